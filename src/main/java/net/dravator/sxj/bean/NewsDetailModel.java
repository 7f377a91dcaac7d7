package net.dravator.sxj.bean;

/**
 * One article; content is Base64 HTML, news_detail the page built from it.
 */
public class NewsDetailModel {
	private String title;
	/**
	 * Still Base64; decode it before building news_detail from it.
	 */
	private String content;
	/** 发布日期 */
	private String publisDate;
	/** 来源 */
	private String source;
	/** 8 hides the source, 4 the title */
	private int moduleType;
	/** a String so it can go straight into setText */
	private String commentCount;
	/** 栏目名称 */
	private String modilarTitle;
	private String imgUrl;
	/** filled locally */
	private String news_detail;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublisDate() {
		return publisDate;
	}

	public String getSource() {
		return source;
	}

	public int getModuleType() {
		return moduleType;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getModilarTitle() {
		return modilarTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Null until setNews_detail is called.
	 */
	public String getNews_detail() {
		return news_detail;
	}

	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}
}

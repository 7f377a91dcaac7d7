package net.dravator.sxj.bean;

/**
 * One atlas on the photo wall; id opens its detail.
 */
public class ImgModel {
	/**
	 * An int here, unlike the String newsId of a saved article.
	 */
	private int id;
	private String title;
	/** 封面 */
	private String imgUrl;
	private int width;
	private int height;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

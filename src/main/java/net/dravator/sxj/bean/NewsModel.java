package net.dravator.sxj.bean;

/**
 * A news item, or a child module whose id becomes the mid of its own list.
 */
public class NewsModel {
	/**
	 * The same field serves as item id and as module id.
	 */
	private int id;
	private String title;
	/** 缩略图 */
	private String imgUrl;
	/** 2 text detail, 4 and 8 rich detail, else a picture list */
	private int moduleType;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getModuleType() {
		return moduleType;
	}
}

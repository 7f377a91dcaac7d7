/*
 * Read-only holder for an atlas header: title, author nickname, date, text, cover URL and picture
 * count, all exposed only through getters.
 */
package net.dravator.sxj.bean;

/**
 * Atlas header; count is the number of its pictures.
 */
public class ShootDetailModle {
	private String title;
	private String nickName;
	private String datetime;
	private String content;
	/** 封面 */
	private String imgUrl;
	private int count;

	public String getTitle() {
		return title;
	}

	public String getNickName() {
		return nickName;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getCount() {
		return count;
	}
}

/*
 * ORM entity for the CollectionNews table. The annotations map each field to a column of the same
 * name, with _id as the key, and getters and setters carry the article's id, column name, title,
 * first image URL and date.
 */
package net.dravator.sxj.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A saved article, one row of the collection table.
 */
@Table(name = "CollectionNews")
public class CollectionNewsModel {
	/**
	 * Key of the row; no getter or setter exposes it.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "newsId")
	private String newsId;
	/** 栏目名称 */
	@Column(name = "newsType")
	private String newsType;
	@Column(name = "title")
	private String title;
	@Column(name = "imageUrlOne")
	private String imageUrlOne;
	@Column(name = "date")
	private String date;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrlOne() {
		return imageUrlOne;
	}

	public void setImageUrlOne(String imageUrlOne) {
		this.imageUrlOne = imageUrlOne;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}

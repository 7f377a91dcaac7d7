package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of the news, module and child-module lists.
 */
public class NewsModelList {
	/** 2002 means success */
	private String status;
	/**
	 * Read only after status equals "2002".
	 */
	private List<NewsModel> data;

	public String getStatus() {
		return status;
	}

	public List<NewsModel> getData() {
		return data;
	}
}

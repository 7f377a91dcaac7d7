package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of the news and atlas comment lists.
 */
public class CommentModelList {
	/** 2002 means success */
	private String status;
	/**
	 * Read only after status equals "2002"; status is a String, so compare it with equals.
	 */
	private List<CommentModel> data;

	public String getStatus() {
		return status;
	}

	public List<CommentModel> getData() {
		return data;
	}
}

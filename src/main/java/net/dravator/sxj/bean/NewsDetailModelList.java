package net.dravator.sxj.bean;

/**
 * Reply of the news detail; data is one object, null for an unknown id.
 */
public class NewsDetailModelList {
	/** 2002 means success */
	private String status;
	private NewsDetailModel data;

	public String getStatus() {
		return status;
	}

	public NewsDetailModel getData() {
		return data;
	}
}

package net.dravator.sxj.bean;

/**
 * Plain reply: status, and in data a message to show on failure.
 */
public class StatusModel {
	/** 2002 means success */
	private String status;
	/**
	 * A plain String, unlike the object or list data of the other replies.
	 */
	private String data;

	public String getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}

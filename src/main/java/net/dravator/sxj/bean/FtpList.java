package net.dravator.sxj.bean;

/**
 * Reply of atlas/GetFtpInfo; data is one object.
 */
public class FtpList {
	/** 2002 means success */
	private String status;
	/**
	 * Each field except id must be Base64-decoded before use.
	 */
	private FtpUploadInfo data;

	public String getStatus() {
		return status;
	}

	public FtpUploadInfo getData() {
		return data;
	}
}

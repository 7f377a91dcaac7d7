package net.dravator.sxj.bean;

/**
 * Where uploads go; every field but id is Base64.
 */
public class FtpUploadInfo {
	/** sent back as serverId */
	private int id;
	private String ip;
	/**
	 * Base64 text like the others, so decode it before parsing it as a number.
	 */
	private String port;
	private String userName;
	private String userPwd;
	/** remote dir */
	private String path;

	public int getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getPath() {
		return path;
	}
}

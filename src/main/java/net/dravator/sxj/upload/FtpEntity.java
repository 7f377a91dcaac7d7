/*
 * Holds the settings for one FTP upload: server address, port, login name and password, plus a
 * directory name. UploadThreadManager reads the address, port and login from it when it connects.
 */
package net.dravator.sxj.upload;

/**
 * FTP 上传信息：服务器、端口、账号及上传目录
 */
public class FtpEntity {

	private String ftpCreateNewDir;
	private String ftpUploadIp;
	/**
	 * Stays 0 until setPort is called; FTPClient.connect receives whatever value is stored here.
	 */
	private int port;
	private String ftpLoginUid;
	private String ftpLoginPwd;

	public String getFtpCreateNewDir() {
		return ftpCreateNewDir;
	}

	public void setFtpCreateNewDir(String ftpCreateNewDir) {
		this.ftpCreateNewDir = ftpCreateNewDir;
	}

	public String getFtpUploadIp() {
		return ftpUploadIp;
	}

	public void setFtpUploadIp(String ftpUploadIp) {
		this.ftpUploadIp = ftpUploadIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getFtpLoginUid() {
		return ftpLoginUid;
	}

	public void setFtpLoginUid(String ftpLoginUid) {
		this.ftpLoginUid = ftpLoginUid;
	}

	public String getFtpLoginPwd() {
		return ftpLoginPwd;
	}

	public void setFtpLoginPwd(String ftpLoginPwd) {
		this.ftpLoginPwd = ftpLoginPwd;
	}
}

/*
 * Pairs a local file path with the remote FTP path it is written to. UploadThreadManager creates
 * the folders in the remote path and then stores the file there.
 */
package net.dravator.sxj.upload;

/**
 * 一个上传任务：本地文件和它在 FTP 上的路径
 */
public class UploadFileEntity {

	private String localFilePath;
	private String remoteFilePath;

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getRemoteFilePath() {
		return remoteFilePath;
	}

	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}
}

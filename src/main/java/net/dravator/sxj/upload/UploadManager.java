/*
 * Builds the remote path by putting the current time in milliseconds before the local file name:
 * remoteDir "pics" with "/sd/a.jpg" at time 1234 gives pics/1234_a.jpg.
 */
package net.dravator.sxj.upload;

import java.io.File;

public class UploadManager {

	/**
	 * 本地文件在 FTP 目录下的路径；文件名前加上时间，同名图片不会互相覆盖
	 */
	public static String getFtpRemotePath(String localPath, String remoteDir) {
		return remoteDir + "/" + System.currentTimeMillis() + "_" + new File(localPath).getName();
	}
}

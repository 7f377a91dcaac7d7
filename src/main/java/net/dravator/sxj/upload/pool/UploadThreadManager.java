/*
 * Uploads files over FTP on a three-thread pool and reports, on the main thread, how many uploads
 * of the current batch have succeeded. addUploadTask adds one to waitCount and queues the task.
 * The worker thread runs upload and then posts the result to the main looper. There, waitCount
 * drops by one and, on success, uploadCount rises and is passed to the listener. Adding a task
 * while waitCount is 0 starts a new batch with the count reset.
 */
package net.dravator.sxj.upload.pool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.sxj.upload.FtpEntity;
import net.dravator.sxj.upload.UploadFileEntity;

/**
 * 上传线程池：文件经 FTP 上传，每传完一个就在主线程报告本批已完成的个数
 */
public class UploadThreadManager {

	/**
	 * At most three uploads run at once; further tasks wait in the pool's queue.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	private UploadCountListener uploadCountListener;
	// 本批还在排队或上传中的个数，为 0 时新加的任务开始新的一批
	private int waitCount = 0;
	/**
	 * Counts only the successful uploads of the current batch. Failures leave it unchanged, so it
	 * can end below the number of tasks queued.
	 */
	private int uploadCount = 0;

	public void addUploadTask(final UploadFileEntity uploadFileEntity, Context context, final FtpEntity ftpEntity) {
		if (waitCount == 0) {
			uploadCount = 0;
		}
		waitCount++;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final boolean success = upload(uploadFileEntity, ftpEntity);
				// 结果交回主线程，监听器在报告时才读取，所以排队后再设置监听也能收到
				handler.post(new Runnable() {
					@Override
					public void run() {
						waitCount--;
						if (success) {
							uploadCount++;
							if (uploadCountListener != null) {
								uploadCountListener.count(uploadCount);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 上传一个文件，远程目录不存在时逐级创建
	 */
	private boolean upload(UploadFileEntity uploadFileEntity, FtpEntity ftpEntity) {
		FTPClient ftpClient = new FTPClient();
		ftpClient.setControlEncoding("UTF-8");
		InputStream in = null;
		try {
			ftpClient.connect(ftpEntity.getFtpUploadIp(), ftpEntity.getPort());
			// A rejected login returns false; the finally block still disconnects.
			if (!ftpClient.login(ftpEntity.getFtpLoginUid(), ftpEntity.getFtpLoginPwd())) {
				return false;
			}
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.enterLocalPassiveMode();
			String remote = uploadFileEntity.getRemoteFilePath();
			String dir = "";
			// Keeps the path up to and including the last slash: "a/b/c.jpg" gives "a/b/", which
			// splits into [a, b], so dir becomes "a/" and then "a/b/". With a leading slash the
			// first name is empty and only adds "/" to dir. A path with no slash creates no
			// folders.
			String[] names = remote.substring(0, remote.lastIndexOf('/') + 1).split("/");
			for (String name : names) {
				dir += name + "/";
				if (name.length() > 0) {
					// The result is not checked, so a folder that already exists does not stop the
					// upload; only the result of storeFile decides success.
					ftpClient.makeDirectory(dir);
				}
			}
			in = new FileInputStream(uploadFileEntity.getLocalFilePath());
			boolean stored = ftpClient.storeFile(remote, in);
			ftpClient.logout();
			return stored;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (ftpClient.isConnected()) {
					ftpClient.disconnect();
				}
			} catch (Exception e) {
			}
		}
	}

	public void setUploadCountListener(UploadCountListener uploadCountListener) {
		this.uploadCountListener = uploadCountListener;
	}

	public interface UploadCountListener {
		/**
		 * @param uploadCount 本批已上传完成的个数
		 */
		void count(int uploadCount);
	}
}

/*
 * Hands an APK url to the system DownloadManager, saving the file in the public Downloads folder
 * under the url's last path segment, and toasts that the download has started; the notification
 * shown on completion is where the user opens the file.
 */
package net.dravator.sxj.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import net.dravator.sxj.dialog.ToastView;

/**
 * 下载安装包: 交给系统下载管理, 下完点通知即可安装
 */
public class DownLoadApk {

	public static void downloadApk(String url, Activity activity) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
				.enqueue(request);
		ToastView.showToast("开始下载" + uri.getLastPathSegment());
	}
}

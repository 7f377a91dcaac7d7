/*
 * Checks for a newer app version on a background BaseAction and, when it finishes, either offers a
 * download dialog or, for a manual check only, toasts that the app is up to date. The two public
 * entry points differ only in the showLatest flag they pass to check. Confirming the dialog hands
 * the offered url to DownLoadApk.
 */
package net.dravator.sxj.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.request.HttpRequestHelper;

/**
 * 版本更新检查：后台请求 general/GetVerInfo，有新版本时提示下载
 */
public class UpdateApkVerUtil {

	/** 启动时检查，已是最新版本时不提示 */
	public void autoUpdateVerCheck(Activity activity) {
		check(activity, false);
	}

	/** 手动检查，已是最新版本时也提示 */
	public void clickUpdateVerCheck(Activity activity) {
		check(activity, true);
	}

	private void check(final Activity activity, final boolean showLatest) {
		// The reply of HttpRequestHelper.updateApp goes to update. onPostExecute then expects
		// getData to hold either an UpdateApkVerinfo or null.
		final BaseAction action = new BaseAction(activity) {
			@Override
			protected void doInbackground() {
				update(HttpRequestHelper.updateApp());
			}
		};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				UpdateApkVerinfo info = (UpdateApkVerinfo) action.getData();
				// The service answers with version info only when an update is offered.
				if (info != null) {
					showUpdateDialog(activity, info);
				} else if (showLatest) {
					ToastView.showToast("已是最新版本");
				}
			}
		});
		action.execute(true);
	}

	private void showUpdateDialog(final Activity activity, final UpdateApkVerinfo info) {
		// Nothing is stored when the user declines, so the next automatic check offers the same
		// version again.
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 V" + info.getVersionName())
				.setMessage(info.getMemo())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownLoadApk.downloadApk(info.getUrl(), activity);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}

/*
 * Shows a confirmation dialog with the given message and plays the url through SysMediaPlayer only
 * if the user chooses to continue; cancel just closes the dialog.
 */
package net.dravator.sxj.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.dravator.sxj.common.SysMediaPlayer;

/**
 * 非WiFi网络提示: 确认后才播放视频
 */
public class UINetWorkAlertView {

	public static void showNetWorkChangedDialog(final Context context,
			String msg, final String url) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SysMediaPlayer.player(url, context);
					}
				}).setNegativeButton("取消", null).show();
	}
}

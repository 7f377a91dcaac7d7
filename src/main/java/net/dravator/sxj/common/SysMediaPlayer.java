/*
 * Hands a media URL to an installed app that handles ACTION_VIEW with type video/mp4; the static
 * player skips empty URLs, while localPlayer parses whatever it receives.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 
 *系统多媒体播放器
 */
public class SysMediaPlayer {
	public static void player(String mediaUrl,Context context) {
		if(TextUtils.isEmpty(mediaUrl)){
			return;
		}
		Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
		mediaIntent.setDataAndType(Uri.parse(mediaUrl), "video/mp4");
		context.startActivity(mediaIntent);
	}
	public void  localPlayer(String mediaUrl,Context context){
		Intent it = new Intent(Intent.ACTION_VIEW);    
		it.setDataAndType(Uri.parse(mediaUrl), "video/mp4");   
		context.startActivity(it);
	}
}

/*
 * Appends the screen width in pixels to an image url as query parameter w.
 */
package net.dravator.sxj.help;

import net.dravator.sxj.application.UIApplication;

/**
 * 按屏幕宽度取图片：在地址后带上屏幕宽度，服务器据此给出合适大小的图片
 */
public class GetScreenSizeImgUrl {

	public static String getScreenSizeImgUrl(String url) {
		int width = UIApplication.application.getResources().getDisplayMetrics().widthPixels;
		// e.g. "a.jpg?id=3" on a 720 px wide screen gives "a.jpg?id=3&w=720", and "a.jpg" gives
		// "a.jpg?w=720".
		return url + (url.contains("?") ? "&" : "?") + "w=" + width;
	}
}

package net.dravator.sxj.help;

import android.content.Context;

/**
 * Sorts screens into classes by width, so the server can pick a fitting splash image.
 */
public class ScreenSize {

	/** Upper widths of the classes 0..3, in pixels. */
	private static final int[] WIDTHS = { 320, 480, 720, 1080 };

	/**
	 * The first class whose width holds the screen's; wider screens get the last class.
	 */
	public static int getScreenSizeIndex(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < WIDTHS.length; i++) {
			// Width 600 gives class 2; 1440 is past every width and gets 3.
			if (width <= WIDTHS[i]) {
				return i;
			}
		}
		return WIDTHS.length - 1;
	}
}

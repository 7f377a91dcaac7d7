package net.dravator.sxj.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUitl {

	/** The screen as a rect from 0,0, in pixels. */
	public static Rect getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels and heightPixels follow the current orientation, so they swap on rotation.
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}

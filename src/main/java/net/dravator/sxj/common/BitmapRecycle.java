package net.dravator.sxj.common;

import android.graphics.Bitmap;

/**
 * A bitmap passed to recycle must not be drawn again afterwards.
 */
public class BitmapRecycle {

	/** Frees the bitmap's pixels; null or already recycled bitmaps are left alone. */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}

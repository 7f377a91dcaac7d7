package net.dravator.sxj.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Decodes image files no larger than needed for the screen.
 */
public class BitmapScaleUtil {

	/**
	 * The image halved in size while it stays at least as big as the screen; null when there is no
	 * such file or it is no image.
	 */
	public static Bitmap scaleBitmapToScreenSize(Context context, String filePath) {
		if (filePath == null || !new File(filePath).exists()) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size, no pixels, to choose the sample.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		// Screen 720x1280, image 3000x4000: halving to 1500x2000 still covers it, 750x1000 does
		// not, so sample is 2.
		while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, options);
	}
}

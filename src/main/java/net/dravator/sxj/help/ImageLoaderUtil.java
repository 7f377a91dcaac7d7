package net.dravator.sxj.help;

import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.imageload.core.ImageLoader;

import java.io.File;

import net.dravator.sxj.application.UIApplication;

/**
 * Shortcuts to the application's image loader.
 */
public class ImageLoaderUtil {

	public static void display(ImageView imageView, String url) {
		display(imageView, url, 0, null);
	}

	public static void display(ImageView imageView, String url, ImageLoader.ImageLoadCallback callback) {
		display(imageView, url, 0, callback);
	}

	/**
	 * defaultResId is shown while loading (0 for nothing); the image is decoded to the screen
	 * width.
	 */
	public static void display(ImageView imageView, String url, int defaultResId,
			ImageLoader.ImageLoadCallback callback) {
		// Taken from the view's resources, so the width follows its current orientation.
		DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
		getLoader().display(imageView, url, defaultResId, dm.widthPixels, callback);
	}

	/** Decoded to the screen's longer side, for pictures shown full size. */
	public static void displayBig(ImageView imageView, String url) {
		DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
		// The longer side, so the image is still sharp after the screen rotates.
		getLoader().display(imageView, url, 0, Math.max(dm.widthPixels, dm.heightPixels), null);
	}

	/** The disk cache file of url; it exists once the image has been loaded. */
	public static String getFileCachePath(String url) {
		return getLoader().getCacheFile(url).getAbsolutePath();
	}

	/** Bytes in the image disk cache. */
	public static long getCacheSize() {
		long size = 0;
		// listFiles gives null when the folder is missing or unreadable; that counts as 0 bytes.
		File[] files = getLoader().getCacheDir().listFiles();
		if (files != null) {
			// Only the folder's direct entries are summed; files inside sub-folders are not
			// counted.
			for (File file : files) {
				size += file.length();
			}
		}
		return size;
	}

	private static ImageLoader getLoader() {
		return UIApplication.application.getImageLoader();
	}
}

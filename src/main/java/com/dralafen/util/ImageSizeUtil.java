/*
 * Derives a decode target size for an ImageView. Width and height are resolved independently, and
 * each is capped at the given maximum.
 */
package com.dralafen.util;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 按控件大小定出图片解码的目标尺寸
 */
public class ImageSizeUtil {

	/**
	 * 依次取控件的实际宽高、布局宽高、最大宽高，都没有时用给定的最大值
	 */
	public static ImageSize defineTargetSizeForView(ImageView imageView, int maxImageWidth, int maxImageHeight) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && params != null) {
			width = params.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		// Anything still not positive, or over the cap, becomes the cap; a 2000 px wide view with
		// a cap of 1080 yields 1080.
		if (width <= 0 || width > maxImageWidth) {
			width = maxImageWidth;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null) {
			height = params.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height > maxImageHeight) {
			height = maxImageHeight;
		}
		return new ImageSize(width, height);
	}

	public static class ImageSize {
		private int width;
		private int height;

		public ImageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}

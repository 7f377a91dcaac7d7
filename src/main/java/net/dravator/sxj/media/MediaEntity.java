/*
 * Pairs a picked image's bitmap with its file path; GetSysMedia can hand over a null path, and
 * then a null bitmap too.
 */
package net.dravator.sxj.media;

import android.graphics.Bitmap;

/**
 * 选取的图片及其本地路径
 */
public class MediaEntity {

	private Bitmap bitmap;
	private String mediaPath;

	public MediaEntity(Bitmap bitmap, String mediaPath) {
		this.bitmap = bitmap;
		this.mediaPath = mediaPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getMediaPath() {
		return mediaPath;
	}
}

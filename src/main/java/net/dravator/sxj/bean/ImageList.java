package net.dravator.sxj.bean;

import android.graphics.Bitmap;

/**
 * A tile of the upload grid: mediaType 3 is the add tile, 2 a picked image.
 */
public class ImageList {
	/**
	 * The adapter never shows the bitmap of a type-3 tile, and it inserts type-2 tiles in front of
	 * that tile.
	 */
	private int mediaType;
	private Bitmap bitmap;
	private String mediaImgPath;
	private String mediaPath;

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setMediaImgPath(String mediaImgPath) {
		this.mediaImgPath = mediaImgPath;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
}

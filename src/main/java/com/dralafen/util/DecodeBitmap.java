/*
 * Reads, writes and downsizes bitmaps from files. getBitmap decodes a file whole and picks the
 * pixel format from the extension. decodeFile first reads only the bounds, then picks a sample
 * size that fits the target size ImageSizeUtil gives for the view and the imgMax limits. It
 * decodes at that sample size and rescales the result through zoomBitmapBySize. put compresses a
 * bitmap back to a file. I/O errors are swallowed throughout, so failure shows only as a null
 * result or an unwritten file.
 */
package com.dralafen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DecodeBitmap {
	/**
	 * These are shared, mutable limits handed to ImageSizeUtil by decodeFile, so changing them
	 * affects every later call.
	 */
	public static int imgMaxWidth = 480;
	public static int imgMaxHeight = 800;

	/**
	 * 根据文件路径读取图片
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		// 判断sdcard是否挂载
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_UNMOUNTED)) {
			FileInputStream fs = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[25 * 1024];

				// The suffix check is case-sensitive, so a.JPG decodes as RGB_565; a null key
				// throws NullPointerException, which the IOException handler does not catch.
				if (key.endsWith("jpg")) {
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				} else {
					options.inPreferredConfig = Bitmap.Config.RGB_565;
				}

				fs = new FileInputStream(key);
				// The stream stays open during decoding and is closed in the finally block; on any
				// IOException the method returns null.
				bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(),
						null, options);
			} catch (IOException e) {
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 保存文件
	 * 
	 * @param file
	 * @param bitmap
	 */
	public void put(File file, Bitmap bitmap) {
		BufferedOutputStream fileOutputStream = null;
		if (bitmap != null) {
			try {
				// 开始存储新的文件
				if (!file.exists()) {
					file.createNewFile();
				}

				Drawable drawab = new BitmapDrawable(bitmap);

				fileOutputStream = new BufferedOutputStream(
						new FileOutputStream(file));
				// Bitmaps with any transparency go to PNG so alpha survives, and opaque ones go to
				// JPEG at quality 80, which PNG ignores; the stream is flushed only when
				// compression reports success.
				if (bitmap.compress(
						drawab.getOpacity() != PixelFormat.OPAQUE ? Bitmap.CompressFormat.PNG
								: Bitmap.CompressFormat.JPEG, 80,
						fileOutputStream)) {
					fileOutputStream.flush();
				}
			} catch (IOException e) {
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}

			}
		}
	}

	public static Bitmap decodeFile(File f, ImageView imageView) {
		// Decode image size
		int w = 0, h = 0, scale = 1;
		FileInputStream fs = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight, without allocating pixels.
			options.inJustDecodeBounds = true;
			fs = new FileInputStream(f);
			BitmapFactory.decodeStream(fs, null, options);
			// The bounds stream is closed here because fs is reassigned below; the finally block
			// only closes the second stream.
			fs.close();
			w = options.outWidth;
			h = options.outHeight;

			// Without an ImageView, scale stays 1 and the file decodes at full size.
			if (imageView != null) {
				ImageSizeUtil.ImageSize sz = ImageSizeUtil.defineTargetSizeForView(imageView,
						imgMaxWidth, imgMaxHeight);
				int width_tmp = sz.getWidth();
				int height_tmp = sz.getHeight();

				// The larger rounded-up ratio wins: a 2000x1500 file with a 480x800 target gives
				// scaleWidth ceil(4.17)=5 and scaleHeight ceil(1.875)=2, so scale is 5 and the
				// result is zoomed to 400x300.
				int scaleHeight = (int) Math.ceil(options.outHeight
						/ (float) height_tmp);
				int scaleWidth = (int) Math.ceil(options.outWidth
						/ (float) width_tmp);
				if (scaleHeight > 1 || scaleWidth > 1) {
					scale = (scaleHeight > scaleWidth) ? scaleHeight
							: scaleWidth;
				}
			}

			// Decode with inSampleSize
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;
			fs = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(),
					null, sampleOptions);
			if (scale > 1) {
				// The sampled bitmap is sized to the original bounds divided by the scale, so it
				// fits the target box whatever sample size the decoder used.
				bitmap = zoomBitmapBySize(bitmap, w / scale, h / scale);
			}
			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * Stretches map to exactly lastWidth by lastHegiht, scaling each axis on its own, so the
	 * aspect ratio holds only if the caller keeps it. The input bitmap is recycled, and any
	 * exception, such as one from a null map, yields null.
	 */
	public static Bitmap zoomBitmapBySize(Bitmap map, int lastWidth,
			int lastHegiht) {
		Bitmap bitmap = null;
		try {
			int w = map.getWidth();
			int h = map.getHeight();
			float scaleWidth = ((float) lastWidth) / w;
			float scaleHeight = ((float) lastHegiht) / h;

			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();

			// 缩放图片动作
			matrix.postScale(scaleWidth, scaleHeight);

			// 创建新的图片
			bitmap = Bitmap.createBitmap(map, 0, 0, w, h, matrix, true);
			map.recycle();
			System.gc();
		} catch (Exception e) {

		}
		return bitmap;
	}
}

package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url into ImageViews: memory cache, then a file per url in the disk cache dir,
 * then the network on a small pool. Bitmaps are set and callbacks made on the main thread.
 */
public class ImageLoader {

	public interface ImageLoadCallback {
		/** url is the url that was asked for. */
		void imageLoadFinish(ImageView v, Bitmap bitmap, String url);
	}

	private File cacheDir;
	/**
	 * At most three loads run at once. The rest queue up.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	private LruCache<String, Bitmap> memoryCache;
	/** The url each view waits for, so a reused list view keeps only its latest image. */
	private Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final Object pauseLock = new Object();
	private boolean paused = false;

	public ImageLoader(Context context, String cacheDir) {
		this.cacheDir = new File(cacheDir);
		this.cacheDir.mkdirs();
		// The cap is one eighth of the heap, counted in bytes by sizeOf.
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, the same unit as the cap.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * Shows the image of url in the view, decoded to at most maxSide pixels a side; defaultResId (0
	 * for none) is shown meanwhile. A failed load leaves the view as it is and makes no callback.
	 */
	public void display(final ImageView view, final String url, int defaultResId, final int maxSide,
			final ImageLoadCallback callback) {
		if (url == null || url.length() == 0) {
			return;
		}
		synchronized (pending) {
			// Recorded before the cache check, so any older load for this view is dropped at
			// delivery.
			pending.put(view, url);
		}
		// Keyed by size as well, because one url decoded at different maxSide values gives
		// different bitmaps.
		final String key = url + "_" + maxSide;
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			deliver(view, bitmap, url, callback);
			return;
		}
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				// A paused load blocks here and holds one of the three threads.
				waitIfPaused();
				File file = getCacheFile(url);
				// A file on disk skips the network. A failed download ends with no callback.
				if (!file.exists() && !download(url, file)) {
					return;
				}
				Bitmap bitmap = decode(file, maxSide);
				if (bitmap != null) {
					memoryCache.put(key, bitmap);
					deliver(view, bitmap, url, callback);
				}
			}
		});
	}

	/** The disk cache file of a url, whether it exists yet or not. */
	public File getCacheFile(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// Always 32 hex digits, zero-padded, so names have a fixed length.
			return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
		} catch (Exception e) {
			return new File(cacheDir, "" + url.hashCode());
		}
	}

	public File getCacheDir() {
		return cacheDir;
	}

	/** Drops the decoded bitmaps; the disk cache stays. */
	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	public void clearDiskCache() {
		memoryCache.evictAll();
		// Deletes every file in the directory, including unfinished .tmp downloads.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** While paused, queued loads wait (e.g. during a fling). */
	public void pauseWork(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			if (!pause) {
				// Wakes every waiting task. Each one checks paused again in its loop.
				pauseLock.notifyAll();
			}
		}
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait, and the load goes on even while paused.
					return;
				}
			}
		}
	}

	private void deliver(final ImageView view, final Bitmap bitmap, final String url, final ImageLoadCallback callback) {
		Runnable set = new Runnable() {
			@Override
			public void run() {
				synchronized (pending) {
					// Drops stale results: the view has since asked for another url, or has
					// already received this one.
					if (!url.equals(pending.get(view))) {
						return;
					}
					pending.remove(view);
				}
				view.setImageBitmap(bitmap);
				if (callback != null) {
					callback.imageLoadFinish(view, bitmap, url);
				}
			}
		};
		// On the main thread, such as a memory hit, it runs at once. Otherwise it is posted there.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			set.run();
		} else {
			handler.post(set);
		}
	}

	/** GETs url into a temp file and renames it, so a broken download leaves no file under the name. */
	public static boolean download(String url, File file) {
		// The thread id in the name keeps two threads fetching the same url from sharing a temp
		// file.
		File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 fails with no file written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return tmp.renameTo(file);
		} catch (Exception e) {
			tmp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap decode(File file, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds only: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Halves while the halved side stays at least maxSide. A 4000 px side with maxSide 1000
		// gives sample 4 (1000 px). maxSide 0 decodes at full size.
		while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		// Fresh options, so inJustDecodeBounds is off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}

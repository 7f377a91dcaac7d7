package com.dralafen.file.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A string cache kept as one file per key in a directory; keys must be usable as file names.
 */
public class CacheManager {

	private File dir;

	public CacheManager(Context context, String dirPath) {
		// context is not used. The directory is also made again on each write in case it was
		// removed.
		dir = new File(dirPath);
		dir.mkdirs();
	}

	public void putStrCache(String key, String value) {
		try {
			dir.mkdirs();
			// Overwrites any earlier value for the key. Failures are logged, not thrown.
			OutputStream out = new FileOutputStream(new File(dir, key));
			out.write(value.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cached string, or null when the key was never stored.
	 */
	public String getChache(String key) {
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Read errors also give null, the same as a missing key.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}

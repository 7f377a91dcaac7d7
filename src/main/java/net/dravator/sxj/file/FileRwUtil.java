package net.dravator.sxj.file;

import android.os.Environment;

import com.imageload.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File reads and writes: downloads, copies and checks.
 */
public class FileRwUtil {

	/**
	 * GETs url into destFilePath, making its folder; true when the whole file was written.
	 */
	public static boolean writeNetWorkFileToDir(String url, String destFilePath) {
		File dest = new File(destFilePath);
		// getParentFile is null for a bare file name, so destFilePath must include a folder.
		dest.getParentFile().mkdirs();
		return ImageLoader.download(url, dest);
	}

	/** Copies a file; false when the source is missing. */
	public static boolean writeFileToDir(String srcFilePath, String destFilePath) {
		try {
			// A missing source throws here and yields false; write closes the input stream.
			return write(new FileInputStream(srcFilePath), destFilePath);
		} catch (Exception e) {
			return false;
		}
	}

	/** The last part of the url's path, e.g. "a.jpg" for "http://host/pics/a.jpg". */
	public static String getFileName(String url) {
		// With no slash the whole url comes back; a trailing slash gives an empty name.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static boolean hasFile(String path) {
		return new File(path).exists();
	}

	/** True when external storage is mounted for writing. */
	public static boolean sdcardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Writes to a temp file first, so a broken write never leaves a partial file under the name.
	 */
	private static boolean write(InputStream in, String destFilePath) throws Exception {
		File dest = new File(destFilePath);
		dest.getParentFile().mkdirs();
		// The .tmp file sits beside dest, so the rename stays within one folder.
		File tmp = new File(destFilePath + ".tmp");
		OutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Both streams are closed even when reading or writing throws.
			out.close();
			in.close();
		}
		// False when the rename fails.
		return tmp.renameTo(dest);
	}
}

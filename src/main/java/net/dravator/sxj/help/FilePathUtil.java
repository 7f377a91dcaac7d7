package net.dravator.sxj.help;

import java.io.File;

import net.dravator.sxj.application.UIApplication;

/**
 * Where the app keeps its files: under the app's external files dir, or its internal one when
 * there is no external storage. Read first in UIApplication.onCreate, after the application is set.
 */
public class FilePathUtil {

	/**
	 * Set once when the class loads; UIApplication.application must be non-null by then.
	 */
	private static final String ROOT = getRoot();

	/** 图片缓存目录 */
	public static final String CACHE_IMG_DIR = ROOT + "cache/img/";
	/** 数据缓存目录 */
	public static final String CACHE_JSON_DIR = ROOT + "cache/json/";
	/** 启动图片文件 */
	public static final String STARTIMG_PIC_CACHE = ROOT + "startimg/start.jpg";
	/** 图片下载目录, ends with "/" */
	public static final String DOWNLOAD_PIC_CACHE = ROOT + "download/";

	private static String getRoot() {
		File dir = UIApplication.application.getExternalFilesDir(null);
		if (dir == null) {
			dir = UIApplication.application.getFilesDir();
		}
		// Ends with "/", so the constants below just append names.
		return dir.getAbsolutePath() + "/";
	}
}

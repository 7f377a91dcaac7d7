package net.dravator.sxj.update;

/**
 * The newer version offered by general/GetVerInfo.
 */
public class UpdateApkVerinfo {
	/**
	 * Shown after a literal "V" in the dialog title, so it should come without its own leading V.
	 */
	private String versionName;
	/** apk 下载地址 */
	private String url;
	/** 更新说明 */
	private String memo;

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}

	public String getMemo() {
		return memo;
	}
}

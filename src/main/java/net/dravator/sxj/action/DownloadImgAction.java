/*
 * Downloads the image at a URL into the picture download folder, using the file name taken from
 * the URL, and reports whether writing succeeded.
 */
package net.dravator.sxj.action;

import android.content.Context;

import net.dravator.sxj.file.FileRwUtil;
import net.dravator.sxj.help.FilePathUtil;

// 下载图片的类
public class DownloadImgAction extends BaseAction {

	//请求图片路径的url
	private String imgUrl;

	public DownloadImgAction(Context context) {
		super(context);
	}

	/**
	 * 设置参数
	 * 
	 * @param imgUrl
	 */
	public void download(String imgUrl) {
		this.imgUrl = imgUrl;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		// 下载保存图片到指定文件路径
		boolean result = FileRwUtil.writeNetWorkFileToDir(imgUrl, FilePathUtil.DOWNLOAD_PIC_CACHE
				+ FileRwUtil.getFileName(imgUrl));
		update(result);
	}

}

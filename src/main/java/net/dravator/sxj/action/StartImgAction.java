/*
 * Manages the start-screen image kept at one cache path: showing it, refreshing it from the server
 * and copying it to the download folder. Each public entry point sets doType and then calls
 * execute(true), and doInbackground branches on that field.
 */
package net.dravator.sxj.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import net.dravator.sxj.bean.StartImgModel;
import net.dravator.sxj.common.SimpleDate;
import net.dravator.sxj.file.FileRwUtil;
import net.dravator.sxj.help.FilePathUtil;
import net.dravator.sxj.help.ScreenSize;
import net.dravator.sxj.media.BitmapScaleUtil;
import net.dravator.sxj.request.HttpRequestHelper;

/**
 * starting psge is loding image
 *
 */
public class StartImgAction extends BaseAction {
	public static final int DO_LOAD = 1;

	public static final int DO_DOWNLOAD = 2;

	public static final int DO_SAVE_LOCAL=3;

	/**
	 * 0 matches no case, so a run before any entry point does nothing.
	 */
	private int doType = 0;

	public StartImgAction(Context context) {
		super(context);
	}

	public void startImageLoad() {
		this.doType = DO_LOAD;
		execute(true);
	}
	public void startImageDownload() {
		this.doType = DO_DOWNLOAD;
		execute(true);
	}
	public void saveLocal(){
		this.doType=DO_SAVE_LOCAL;
		execute(true);
	}

	@Override
	public void doInbackground() {
		switch (doType) {
		case DO_LOAD:
			// Scales the cached file to the screen size and passes the bitmap to update.
			Bitmap bitmap = BitmapScaleUtil.scaleBitmapToScreenSize(context, FilePathUtil.STARTIMG_PIC_CACHE);
			update(bitmap);
			break;
		case DO_DOWNLOAD:
			// The server is asked for an image matching this device's screen size index. An empty
			// or missing URL leaves the cache unchanged, and this branch never calls update.
			StartImgModel startImgModel = HttpRequestHelper.getStartImage(ScreenSize.getScreenSizeIndex(context));
			if (startImgModel!=null) {
				String url = startImgModel.getImgUrl();
				if (!TextUtils.isEmpty(url)) {
					FileRwUtil.writeNetWorkFileToDir(url, FilePathUtil.STARTIMG_PIC_CACHE);
				}
			}
			break;
		case DO_SAVE_LOCAL:
			// The copy is named from the current date plus ".jpg", and update gets whether the
			// write succeeded.
			boolean result = FileRwUtil.writeFileToDir(FilePathUtil.STARTIMG_PIC_CACHE, FilePathUtil.DOWNLOAD_PIC_CACHE+SimpleDate.getCurrentDate()+".jpg");
			update(result);
			break;
		default:
			break;
		}
	}

	public int getDoType() {
		return doType;
	}

	public boolean hasStartImage(){
		return FileRwUtil.hasFile(FilePathUtil.STARTIMG_PIC_CACHE);
	}

}

/*
 * Fetches the FTP upload settings in the background and passes the resulting object to update.
 */
package net.dravator.sxj.action;

import android.content.Context;

import net.dravator.sxj.bean.FtpUploadInfo;
import net.dravator.sxj.request.HttpRequestHelper;

public class FtpAction extends BaseAction {

	public FtpAction(Context context) {
		super(context);
	}

	@Override
	public void doInbackground() { 
		FtpUploadInfo ftpEntity = HttpRequestHelper.getFtpinfo(); 
		update(ftpEntity);	
	}

}

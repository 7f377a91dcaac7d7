/*
 * Clears the image loader's disk cache on the background task, then reports true as the result.
 */
package net.dravator.sxj.action;

import android.content.Context;

import net.dravator.sxj.application.UIApplication;

/**
 * 清除缓存处理
 * 
 */

public class CacheAction extends BaseAction {

	public CacheAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() { 
		UIApplication.application.getImageLoader().clearDiskCache();
		update(true);
	}
}

/*
 * Measures the image cache size in the background and reports it as a formatted string.
 */
package net.dravator.sxj.action;

import android.content.Context;
import android.text.format.Formatter;

import net.dravator.sxj.help.ImageLoaderUtil;

public class CacheSizeAction extends BaseAction { 

	public CacheSizeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() { 
		
		String totalSize ="";
		long cacheSize=ImageLoaderUtil.getCacheSize();
		// A size of zero or less reports an empty string instead of a formatted size.
		if(cacheSize>0)
		{
			totalSize = Formatter.formatFileSize(context, cacheSize);
		}
		update(totalSize);
	}

}

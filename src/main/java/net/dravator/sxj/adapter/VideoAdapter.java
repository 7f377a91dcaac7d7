/*
 * Binds video items into rows through PowerAdapter's column mapping; its only extra behaviour is
 * loading each row's network image through ImageLoaderUtil.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.sxj.bean.VideoModel;
import net.dravator.sxj.help.ImageLoaderUtil;

/**
 * 视频列表: cover picture and title.
 */
public class VideoAdapter extends PowerAdapter<VideoModel> {

	public VideoAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// The field initializer has already run at this point, so the callback registered here is
		// non-null.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
}

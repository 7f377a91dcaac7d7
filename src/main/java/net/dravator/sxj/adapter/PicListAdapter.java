/*
 * Shows news items as picture rows. PowerAdapter fills the columns and images load through
 * ImageLoaderUtil. A view binder attaches a tap handler to the single row view whose id
 * clickViewId returns, and that handler opens the item's detail through TemplateTypes. Subclasses
 * change only which view takes the tap.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.common.TemplateTypes;
import net.dravator.sxj.help.ImageLoaderUtil;

/**
 * 大图列表（图片集）：点击按模块类型打开详情
 */
public class PicListAdapter extends PowerAdapter<NewsModel> {
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				final int position) {
			// The binder is called for each mapped view of a row, and only the view matching
			// clickViewId gets a listener, so the other columns keep plain binding.
			if (itemView.getId() == clickViewId()) {
				// The item is read at bind time and captured, so the listener opens the row it was
				// bound for; rebinding a recycled view replaces that listener.
				final NewsModel newsModel = getItem(position);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TemplateTypes.skipToDetail(v.getContext(), newsModel);
					}
				});
			}
		}

	};

	public PicListAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	/** The button in a row that opens the item. */
	protected int clickViewId() {
		return R.id.ibtnClickActivity;
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
}

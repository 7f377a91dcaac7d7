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
 * 大图+标题列表（景点、农家乐）：点击按模块类型打开详情
 */
public class ScenicAdapter extends PowerAdapter<NewsModel> {
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				final int position) {
			if (itemView.getId() == R.id.ibtnLvyou) {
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

	public ScenicAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};
}

/*
 * Binds ShowLinkedModel items through PowerAdapter with two hooks. Remote images load through
 * ImageLoaderUtil. The ibtnClickActivity view of each row opens that item's template through
 * TemplateTypes.skipToTemplate with a fixed 1.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;
import net.dravator.sxj.help.ImageLoaderUtil;

public class ConverAdapter extends PowerAdapter<ShowLinkedModel> {
	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				final int position) {
			switch (itemView.getId()) {
			case R.id.ibtnClickActivity:
				// A new ItemClick is set on each bind, so a recycled row opens the item now at its
				// position.
				final ShowLinkedModel showLinkedModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(showLinkedModel));
				break;

			default:
				break;
			}
		}

	};

	@SuppressWarnings("rawtypes")
	public ConverAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// The field initializers run after super(...) returns, so viewBinder and
		// adapterLoadNetWorkImgCallBack are already set when they are registered here.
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

    public class ItemClick implements View.OnClickListener{
    	ShowLinkedModel showModel;
		public ItemClick(ShowLinkedModel showModel) {
			super();
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			TemplateTypes.skipToTemplate(v.getContext(), showModel, 1);
		}
    	
    }
}

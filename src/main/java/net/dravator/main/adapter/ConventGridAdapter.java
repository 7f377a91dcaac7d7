/*
 * Binds ShowLinkedModel items through PowerAdapter, loading network images through
 * ImageLoaderUtil. A view binder shows or hides the ivIcon and ivActivityTxt views according to
 * two flags set by isShowImgOrText, and colours the text from the current skin index. ItemClick
 * opens a template by calling TemplateLogic.skipToTemplate through reflection, given by class and
 * method name.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.sxj.activity.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.help.Utils;

public class ConventGridAdapter extends PowerAdapter<ShowLinkedModel> {

	private Context context;
	private boolean isShowImg;
	private boolean isShowTv;

	public ConventGridAdapter(Context context, int resource, int[] to,
			Class<?> processDataType, String[] from) {
		super(context, resource, to, processDataType, from);
		this.context = context;
		// Field initializers have run by the time this body executes, so both callbacks passed
		// here are already set.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);

	}

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			// Each view is picked out by its id; views with other ids keep whatever state the base
			// adapter gave them.
			if (itemView.getId() == R.id.ivIcon) {
				if (isShowImg) {
					((ImageView) itemView).setVisibility(View.VISIBLE);
				} else {
					((ImageView) itemView).setVisibility(View.GONE);
				}

			} else if (itemView.getId() == R.id.ivActivityTxt) {
				((TextView) itemView)
						.setTextColor(context.getResources().getColor(
								Utils.getRegTxtColor(UIApplication.skinIndex)));
				// The skin colour is applied before the visibility check, so a hidden text view is
				// coloured too.
				if (isShowTv) {
					((TextView) itemView).setVisibility(View.VISIBLE);
				} else {
					((TextView) itemView).setVisibility(View.GONE);
				}
			}

		}
	};

	/**
	 * 
	 * @param isShowImg
	 *            是否显示 Img
	 * @param isShowTv
	 *            是否显示 text
	 */
	public void isShowImgOrText(boolean isShowImg, boolean isShowTv) {
		// The list is not refreshed here; the new flags take effect as rows are next bound.
		this.isShowImg = isShowImg;
		this.isShowTv = isShowTv;

	}

	// 加载网络图片
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			// The position argument is not used; only the path and target view matter.
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			// The target is named by string, so renaming that class or method fails at run time,
			// not at compile time.
			Reflection.callSkipToTemplate(
					"net.dravator.main.common.TemplateLogic", "skipToTemplate",
					v.getContext(), showModel, 1);
		}
	}

}

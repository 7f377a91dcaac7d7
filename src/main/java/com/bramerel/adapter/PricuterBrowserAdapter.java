/*
 * Pages through a list of items in a ViewPager, one zoomable photo per page. Each page's image
 * path is read from its item through FieldHelp.getValueByField with fieldKey, so setFieldKey must
 * be called before pages are built or bitmaps are recycled. Loading and freeing bitmaps are handed
 * to the ILifecycleListener, and taps on a photo go to the TouchImageViewListener; either listener
 * may be left unset, in which case that step is skipped. Both views on a page are tagged with the
 * path plus DEFAULT_KEY or IMAGE_KEY, so one path yields two distinct tags.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.annotation.FieldHelp;
import com.bramerel.ui.R;
import com.bramerel.view.PhotoView;
import com.bramerel.view.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class PricuterBrowserAdapter<T> extends PagerAdapter {
	private List<T> alObjects = new ArrayList<T>();

	private LayoutInflater layoutInflater;
	public static final String DEFAULT_KEY = "_default";
	public static final String IMAGE_KEY = "_img";

	public PricuterBrowserAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<T> alData) {
		// Appends rather than replaces: calling setData twice keeps the first list's items in
		// front of the second list's.
		this.alObjects.addAll(alData);
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// Inflated with no parent and then added to the pager by hand a few lines down, because
		// instantiateItem must attach the page itself; destroyItem removes the same view.
		View view = layoutInflater.inflate(R.layout.photo_browser_item, null);
		PhotoView ivPicBrowser = (PhotoView) view
				.findViewById(R.id.ivPicBrowser);
		ivPicBrowser.setOnViewTapListener(onViewTapListener);
		ImageView ivDefaultImg = (ImageView) view
				.findViewById(R.id.ivDefaultImg);
		((ViewPager) collection).addView(view);
		T object = alObjects.get(position);

		String imagePath = FieldHelp.getValueByField(object, fieldKey);
		
		// The tags let the image loader find these views by path, for example a.png gives
		// a.png_default and a.png_img; a null path yields tags starting with null.
		ivDefaultImg.setTag(imagePath + DEFAULT_KEY);
		ivPicBrowser.setTag(imagePath + IMAGE_KEY);

		// Without a lifecycle listener the page shows no picture, because the adapter never loads
		// images itself.
		if (lifecycleListener != null) {
			lifecycleListener.loadImage(imagePath, ivPicBrowser);
		}

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own root view, which is what instantiateItem returns.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No pager state is kept across recreation, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on each
		// notifyDataSetChanged, so pages always match the current list but their images are
		// requested again.
		return POSITION_NONE;
	}

	/**
	 * 回收所有的bitmap
	 */
	public void recycleAdapterBitmap() {
		// Asks the listener to free the bitmap of each item whose path is non-empty; items with an
		// empty or null path are skipped.
		int iLimit = alObjects.size();
		for (int i = 0; i < iLimit; i++) {
			T object = alObjects.get(i);
			String imagePath = FieldHelp.getValueByField(object, fieldKey);
			if (!TextUtils.isEmpty(imagePath)) {
				if (lifecycleListener != null) {
					lifecycleListener.cycleBitmap(imagePath);
				}
			}
		}
	}

	/**
	 * 回收指定路径的bitmap
	 * 
	 * @param recycleImagePath
	 */
	public void recycleAdapterBitmap(String recycleImagePath) {
		// Any exception thrown by the listener is swallowed, so a failed release is silent to the
		// caller.
		try {
			if (!TextUtils.isEmpty(recycleImagePath)) {
				if (lifecycleListener != null) {
					lifecycleListener.cycleBitmap(recycleImagePath);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 图片状态变化接口
	 * 
	 * @param touchImageViewListener
	 */
	public void setTouchImageViewListener(
			TouchImageViewListener touchImageViewListener) {
		this.touchImageViewListener = touchImageViewListener;
	}

	/**
	 * 图片状态变化接口
	 * 
	 */
	public interface TouchImageViewListener {
		/**
		 * 点击事件
		 */
		void onTouchLisener();
	}

	/**
	 * Forwards PhotoView taps to the optional touch listener and drops the tap coordinates.
	 */
	PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {

		@Override
		public void onViewTap(View view, float x, float y) {
			if (touchImageViewListener != null) {
				touchImageViewListener.onTouchLisener();
			}
		}

	};

	private TouchImageViewListener touchImageViewListener;
	private ILifecycleListener lifecycleListener;

	public void setLifecycleListener(ILifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	public interface ILifecycleListener {
		/**
		 * 插入图片控件
		 * 
		 * @param imagePath
		 * @param imageView
		 */
		void loadImage(String imagePath, ImageView imageView);

		/**
		 * 释放图片
		 * 
		 * @param imagePath
		 */
		void cycleBitmap(String imagePath);
	}

	private String fieldKey;

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}

}

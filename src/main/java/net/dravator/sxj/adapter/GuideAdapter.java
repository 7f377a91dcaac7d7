/*
 * PagerAdapter over a fixed list of prebuilt views, one per page. instantiateItem adds the page's
 * view to the container and returns that same view as the page key. isViewFromObject therefore
 * compares by identity, and destroyItem removes the view so it can be added again later.
 */
package net.dravator.sxj.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 新用户向导的翻页适配器，每页是传入的一个View
 */
public class GuideAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public GuideAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Removing the view in destroyItem is what allows this add later, since a view can have
		// only one parent.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

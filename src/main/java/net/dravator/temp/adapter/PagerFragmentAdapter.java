/*
 * Feeds a FragmentPagerAdapter with fragments from a list set by the screen, and takes titles from
 * a parallel list of navigation objects. The page count comes from the fragment list alone; each
 * title is looked up at the same position.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.dravator.sxj.bean.ShowLinkedModel;

/**
 * 分类页面的适配器：每页一个Fragment，页标题取自同位置的导航项（栏目取其标题）。
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<Object> titles;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	public void setTitel(ArrayList<Object> titles) {
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** 没有导航项的页标题为空 */
	@Override
	public CharSequence getPageTitle(int position) {
		// The title list may be shorter than the fragment list: pages past its end, and every page
		// before setTitel is called, get an empty title.
		if (titles == null || position >= titles.size()) {
			return "";
		}
		Object nav = titles.get(position);
		// A ShowLinkedModel gives its title and any other object its string form, so plain String
		// titles also work; a null entry shows as "null".
		return nav instanceof ShowLinkedModel ? ((ShowLinkedModel) nav).getTitle() : String.valueOf(nav);
	}
}

/*
 * Hosts child fragments in a swipeable pager with a tab strip above it, and keeps the host
 * activity's sliding menu in step with the page shown. onCreateView inflates the layout and calls
 * init, which creates the pager adapter and caches the activity. addData must run after that,
 * because it fills that adapter and binds the tab strip. The page listener that addData installs
 * reads count to decide which side menu may be dragged open.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.sxj.activity.R;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.sxj.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;

public class BasePageFragment extends BaseFragment {

	protected UITabViewPager viewPager;
	protected PagerSlidingTabView tabTVNavigation;
	protected ProgressBar proloading = null;
	protected PagerFragmentAdapter pagerFragmentAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_layout, null);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) view
				.findViewById(net.dravator.dangzeng.R.id.tabTVNavigation);
		init();
		return view;
	}

	protected void init() {
		pagerFragmentAdapter = new PagerFragmentAdapter(getFragmentManager());
		// Keeps one page on each side of the current one alive, so a neighbouring tab is ready
		// when swiped to.
		viewPager.setOffscreenPageLimit(1);
		homeActivity = (FragmentHomeActivity) getActivity();
	}
	private FragmentHomeActivity homeActivity;
	/**
	 * Page count from the last non-empty addData call; the page listener compares positions
	 * against count - 1 to detect the last tab.
	 */
	private int count=0;
	public void addData(ArrayList<Fragment> alArrayList,
			ArrayList<Object> alNavigation) {
		if (alArrayList != null && alArrayList.size() > 0) {
			count = alArrayList.size();
			viewPager.removeAllViews();
			pagerFragmentAdapter.setTitel(alNavigation);
			pagerFragmentAdapter.setFragments(alArrayList);
			viewPager.setAdapter(pagerFragmentAdapter);
			tabTVNavigation.setViewPager(viewPager);
			// With a single page there is nothing to swipe between, so both side menus may be
			// dragged open. With more pages only the left menu opens at first, matching page 0.
			if(alArrayList.size()<2){
				homeActivity = (FragmentHomeActivity) getActivity();
				homeActivity.menu.setMode(SlidingMenu.LEFT_RIGHT);
				homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}else{
				homeActivity.menu.setMode(SlidingMenu.LEFT);
				homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}
			// Each pager event is forwarded to the tab strip so its indicator follows the pager.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tabTVNavigation.onPageSelected(position);
					// Edge pages open the menu on their own side, and middle pages turn off
					// above-content dragging so swipes move the pager. With 3 pages, page 0 gives
					// LEFT, page 2 gives RIGHT and page 1 gives no menu drag.
					if (position ==0) {
						homeActivity.menu.setMode(SlidingMenu.LEFT);
						homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					}else if(count-1==position){
						homeActivity.menu.setMode(SlidingMenu.RIGHT);
						homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					
					}else{
						homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
					tabTVNavigation.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					tabTVNavigation.onPageScrollStateChanged(state);
				}
			});

		}else{
			// With no pages, both side menus may be dragged open.
			homeActivity = (FragmentHomeActivity) getActivity();
			homeActivity.menu.setMode(SlidingMenu.LEFT_RIGHT);
			homeActivity.menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public int currentPage(){
		return viewPager.getCurrentItem();
	}
}

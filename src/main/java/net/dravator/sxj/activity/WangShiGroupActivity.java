/*
 * Tabbed news screen that requests categories from "news/GetNewsZgwsModilar" for the fixed siteId
 * "119" and shows them as tabs in a HorizontalSlidingControl, with one WorldNewsFragment per tab
 * in a ViewPager. Tab taps move the pager through selector, and swipes move the tabs through
 * onPageSelected and skipTo. FragmentAdapter reads the same navigationAdapter.getNavs() list as
 * the tabs, so their counts match. initWidget runs before initDate, because the task callbacks
 * touch the progress bar, tab control and pager.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.WangShiAction;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.fragment.WorldNewsFragment;

public class WangShiGroupActivity extends BaseActivity implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener {
	private WangShiAction wangshiAction;
	/**
	 * Visible only while the category request is running.
	 */
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	ViewPager viewpager = null;
	/**
	 * Kept from the "title" extra; it is also passed to the title bar.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_group_activity);
		title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initWidget();
		initDate();
	}

	private void initDate() {
		navigationAdapter = new NavigationAdapter(WangShiGroupActivity.this);
		wangshiAction = new WangShiAction(this);
		wangshiAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = wangshiAction.getData();
				if (object != null) {
					List newsModels = (ArrayList) object;
					// A null or empty category list leaves the tabs and pager without adapters, so
					// the screen shows no pages.
					if (newsModels != null && newsModels.size() != 0) {
						navigationAdapter.setNavs(newsModels);
						horizontalSlidingControl
								.setNavigationAdapter(navigationAdapter);
						// The adapter is created only after setNavs, because it reads the
						// navigation list on each call to getItem and getCount.
						viewpager.setAdapter(new FragmentAdapter(
								getSupportFragmentManager()));
						viewpager.setCurrentItem(0);
					}
				}
			}
		});
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams
				.put("action", "news/GetNewsZgwsModilar");
		requestParams.put("siteId", "119");
		wangshiAction.setRequestParams(requestParams);
		wangshiAction.execute(true);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	public void initWidget() {
		proloading = (ProgressBar) findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void selector(Object navigation, int position) {
		// Ignores a null navigation, so the pager stays on its current page.
		if (navigation != null)
			viewpager.setCurrentItem(position);
	}

	public class ViewPageClickListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			// Moves the tab strip to the page reached by swiping, so the highlighted tab follows
			// the pager.
			horizontalSlidingControl.skipTo(position);
		}
	}

	class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position indexes the same list the tabs were built from, so the index is always
			// within range while that list is unchanged.
			Object navigation = navigationAdapter.getNavs().get(position);
			Fragment fragment = new Fragment();
			if (navigation instanceof NewsModel) {
				NewsModel newsModel = (NewsModel) navigation;
				// The fragment receives the category id as a string, e.g. id 7 gives "7". Entries
				// that are not NewsModel get a blank Fragment.
				fragment = new WorldNewsFragment(newsModel.getId() + "");
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return navigationAdapter.getNavs().size();
		}
	}
}

/*
 * Tabbed screen that requests child categories for the "id" extra from "modilar/GetChildModilar",
 * shows them as tabs in a HorizontalSlidingControl and shows one VideoNewsFragment per tab in a
 * ViewPager. Tabs and pager follow each other both ways: selector moves the pager, and
 * onPageSelected moves the tab strip with skipTo. The pager adapter reads the same
 * navigationAdapter.getNavs() list as the tabs, so page count and tab count match. initWidget must
 * run before initDate, because the task callbacks use the views it looks up.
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
import net.dravator.sxj.fragment.VideoNewsFragment;

public class VideoGroupActivity extends BaseActivity implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener {
	private WangShiAction horizontalAction;
	/**
	 * Shown during the category request and hidden when its result arrives.
	 */
	ProgressBar proloading = null;
	HorizontalSlidingControl horizontalSlidingControl = null;
	NavigationAdapter navigationAdapter = null;
	ViewPager viewpager = null;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_group_activity);
		String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initWidget();
		initDate();
	}

	private void initDate() {
		navigationAdapter = new NavigationAdapter(VideoGroupActivity.this);
		horizontalAction = new WangShiAction(this);
		horizontalAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				if (object != null) {
					List newsModels = (ArrayList) object;
					// Only a non-empty list sets up tabs and pages; otherwise the pager gets no
					// adapter and stays empty.
					if (newsModels != null && newsModels.size() != 0) {
						navigationAdapter.setNavs(newsModels);
						horizontalSlidingControl
								.setNavigationAdapter(navigationAdapter);
						// The pager adapter is created after setNavs, because getItem and getCount
						// read the navigation list on each call.
						viewpager.setAdapter(new VideoFragmentAdapter(
								getSupportFragmentManager()));
						viewpager.setCurrentItem(0);
					}
				}
			}
		});
		// With no extras the id is an empty string; with extras but no "id" key, getString returns
		// null.
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras()
				.getString("id");
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "modilar/GetChildModilar");
		requestParams.put("mid", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);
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

	class VideoFragmentAdapter extends FragmentPagerAdapter {
		public VideoFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// An entry that is not a NewsModel gets a blank Fragment. A NewsModel's id becomes a
			// string through concatenation, e.g. 12 gives "12".
			Object navigation = navigationAdapter.getNavs().get(position);
			Fragment fragment = new Fragment();
			if (navigation instanceof NewsModel) {
				NewsModel newsModel = (NewsModel) navigation;
				fragment = new VideoNewsFragment(newsModel.getId() + "");
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return navigationAdapter.getNavs().size();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void selector(Object navigation, int position) {
		// A null navigation leaves the current page unchanged.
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
			// Keeps the tab strip on the page reached by swiping.
			horizontalSlidingControl.skipTo(position);
		}
	}
}

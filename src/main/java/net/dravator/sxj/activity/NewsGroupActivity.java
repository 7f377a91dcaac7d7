/*
 * Shows one news group as a tab strip above a fragment pager. onCreate sets the title and views,
 * then initDate requests the group's linked items with the action "General/GetShowById" and the id
 * from the extras. A non-empty result becomes the navigation adapter's list, and a
 * NewsFragmentAdapter reading that same list is set on the pager. Tab taps move the pager through
 * selector, and page swipes move the strip through onPageSelected, which keeps the two in step.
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
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;

public class NewsGroupActivity extends BaseActivity implements
		View.OnClickListener, HorizontalSlidingControl.onSelectorNavigationListener
{

	/**
	 * Visible only while the linked-item request is running.
	 */
	ProgressBar proloading = null;
	/** 上面的分类控件 */
	HorizontalSlidingControl horizontalSlidingControl = null;
	/** 导航 */
	NavigationAdapter navigationAdapter = null;

	ViewPager viewpager = null;
	/** 导航页action */
	private ShowLinkedModelAction horizontalAction;
	private String id;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_group_activity);
		title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		// Views must exist before initDate, because its callbacks use proloading, the strip and
		// the pager.
		initWidget();
		initDate();

	}

	/** 处理数据 */
	private void initDate()
	{
		navigationAdapter = new NavigationAdapter(this);
		horizontalAction = new ShowLinkedModelAction(this);
		horizontalAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{
				proloading.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPostExecute()
			{
				proloading.setVisibility(View.GONE);
				Object object = horizontalAction.getData();
				if (null != object)
				{
					// The result is cast to ArrayList. An empty list hides the progress bar but
					// leaves the strip and pager without adapters.
					List items = (ArrayList) object;
					if (items != null && items.size() != 0)
					{
						navigationAdapter.setNavs(items);
						horizontalSlidingControl
								.setNavigationAdapter(navigationAdapter);
						viewpager.setAdapter(new NewsFragmentAdapter(
								getSupportFragmentManager()));
						viewpager.setCurrentItem(0);

					}
				}

			}

		});

		// Without extras the request is sent with an empty id.
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras()
				.getString("id");
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		horizontalAction.setRequestParams(requestParams);
		horizontalAction.execute(true);

	}

	/** 初始化控件 */
	public void initWidget()
	{

		proloading = (ProgressBar) findViewById(R.id.proloading);
		horizontalSlidingControl = (HorizontalSlidingControl) findViewById(R.id.fragment_navigation);
		horizontalSlidingControl.setOnSelectorNavigationListener(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setOnPageChangeListener(new ViewPageClickListener());

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null navigation item is ignored; otherwise the pager moves to the tapped position.
	 */
	@Override
	public void selector(Object navigation, final int position)
	{
		if (navigation == null)
		{
			return;
		}
		viewpager.setCurrentItem(position);

	}

	/**
	 * Reads navigationAdapter's list on every call, so getItem and getCount depend on the list set
	 * in onPostExecute.
	 */
	class NewsFragmentAdapter extends FragmentPagerAdapter
	{

		public NewsFragmentAdapter(FragmentManager fm)
		{
			super(fm);

		}

		@Override
		public Fragment getItem(int position)
		{
			// Each page is the template fragment for its linked item, indexed by the same position
			// as the tab.
			ShowLinkedModel mNavigation = (ShowLinkedModel) navigationAdapter
					.getNavs().get(position);
			return TemplateTypes.skipToTemplate(NewsGroupActivity.this,
					mNavigation, 2);

		}

		@Override
		public int getCount()
		{

			return navigationAdapter.getNavs().size();
		}

	}

	public class ViewPageClickListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		@Override
		public void onPageScrollStateChanged(int state)
		{

		}

		/**
		 * Moves the tab strip to match a swiped page.
		 */
		@Override
		public void onPageSelected(int position)
		{
			horizontalSlidingControl.skipTo(position);
		}
	}
}

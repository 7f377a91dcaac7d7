/*
 * Hosts a swipeable set of fragment pages under a tab strip. onCreate finds the pager, progress
 * bar and tab view, and attaches an empty PagerFragmentAdapter. Subclasses then call addData to
 * fill the adapter and bind the tab view, and currentPage reads the selected index back.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.view.UITabViewPager;

public class BasePageActivity extends BaseActivity
{
	protected PagerFragmentAdapter pagerFragmentAdapter;
	/**显示当前的viewpager*/
	protected UITabViewPager viewPager;
	/**进度条*/
	protected ProgressBar proloading = null;
	private PagerSlidingTabView tabTVNavigation;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// As in FragmentActivity, the layout is in place before BaseActivity.onCreate runs.
		setContentView( R.layout.base_news_page_layout );
		super.onCreate( savedInstanceState );

		viewPager = (UITabViewPager) findViewById( R.id.viewPager );
		proloading = (ProgressBar) findViewById( R.id.proloading );
		tabTVNavigation = (PagerSlidingTabView) findViewById( net.dravator.dangzeng.R.id.tabTVNavigation );

		Log.e( "basepage", "in base pagefragment init^" );
		pagerFragmentAdapter = new PagerFragmentAdapter( getSupportFragmentManager() );
		viewPager.setAdapter( pagerFragmentAdapter );
	}

	/**
	 * Fragments are bound whenever the fragment list is non-null, even if the navigation list is
	 * null or empty.
	 */
	public void addData( ArrayList<Fragment> alArrayList, ArrayList<Object> alNavigation )
	{
		// A null fragment list returns without touching the adapter, the tab view or the listener.
		if ( alArrayList != null )
		{
			pagerFragmentAdapter.setTitel( alNavigation );
			pagerFragmentAdapter.setFragments( alArrayList );
			pagerFragmentAdapter.notifyDataSetChanged();
			// The tab view is bound only after the adapter has been filled and notified.
			tabTVNavigation.setViewPager( viewPager );
			// ViewPager keeps a single page change listener, so each call replaces the previous
			// one. All three callbacks are forwarded so the tab strip follows both swipes and
			// selections.
			viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected( int position )
				{
					tabTVNavigation.onPageSelected( position );
					Log.e( "basepage", "in base pagefragment init position:" + position );
				}

				@Override
				public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
				{
					tabTVNavigation.onPageScrolled( position, positionOffset, positionOffsetPixels );
				}

				@Override
				public void onPageScrollStateChanged( int state )
				{
					tabTVNavigation.onPageScrollStateChanged( state );
				}
			} );

		}
	}

	/**
	 * Zero-based index of the page the pager shows; usable only after onCreate has set viewPager.
	 */
	public int currentPage()
	{
		//获取当前的页面
		return viewPager.getCurrentItem();
	}
}

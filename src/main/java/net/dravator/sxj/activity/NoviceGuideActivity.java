/*
 * Shows a four-page welcome pager, with one inflated page for each image in welcomeIcon and the
 * enter button only on the last page. Tapping enter just closes the guide when skipTag is
 * "skipTag"; otherwise it opens HomeActivity first and then closes.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import net.dravator.sxj.adapter.GuideAdapter;

/**
 * 新用户向导activity
 */
public class NoviceGuideActivity extends BaseActivity implements
		View.OnClickListener
{
	/** 向导翻页控件 */
	private ViewPager guideViewPager;
	/** 导航界面资源id */
	private int[] welcomeIcon =
	{ R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three,
			R.drawable.guide_four };
	/** 界面集合 */
	private ArrayList<View> alViews;

	/**
	 * Launch extras; null when started without any.
	 */
	private Bundle _mBundle;

	/**
	 * 显示标识<br>
	 * skipTag：present跳转过来 <br>
	 * ""新建跳转过来
	 */
	private String skipTag = "";

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Removes the pages from the pager and drops its drawing cache when the screen is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (guideViewPager != null)
		{
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	}

	/** 以RGB_565、可回收的方式读取资源图片 */
	public Drawable readDrawable(Context context, int resId)
	{
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves each
		// full-screen image; the purgeable flags ask the decoder for bitmaps whose pixels can be
		// reclaimed.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 　获取资源图片
		InputStream is = null;
		try
		{
			is = context.getResources().openRawResource(resId);
			return new BitmapDrawable(BitmapFactory.decodeStream(is, null, opt));

		} catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
			// A missing resource gives null, which leaves that page without a background.
			return null;
		} finally
		{
			if (null != is)
			{
				try
				{
					is.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noviceguide);

		_mBundle = getIntent().getExtras();
		if (_mBundle != null)
		{
			// Appending "" turns a missing key into the text "null", so the equals check in
			// onClick never meets null and takes the HomeActivity path.
			skipTag = _mBundle.getString("skipTag") + "";
		}
		initData();
	}

	/** 初始化 */
	public void initData()
	{
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		alViews = new ArrayList<View>();
		alViews.clear();

		LayoutInflater layoutInflater = LayoutInflater.from(this);

		final int size = welcomeIcon.length;
		// Each page is tagged with its index as text; only the last page (i == 3 for four images)
		// shows the enter button and gets the click listener.
		for (int i = 0; i < size; i++)
		{
			int imageId = welcomeIcon[i];
			RelativeLayout view = (RelativeLayout) layoutInflater.inflate(
					R.layout.item_guide_item, null);
			view.setTag(i + "");
			view.setBackgroundDrawable(readDrawable(this, imageId));

			ImageView ivwelcome = (ImageView) view
					.findViewById(R.id.ivEnterApp);
			if (i == (size - 1))
			{
				ivwelcome.setOnClickListener(this);
				ivwelcome.setVisibility(View.VISIBLE);
			} else
			{
				ivwelcome.setVisibility(View.GONE);
			}

			alViews.add(view);
		}

		// The adapter pages through the views built above, in welcomeIcon order, starting from the
		// first.
		GuideAdapter mAdapter = new GuideAdapter(alViews);
		guideViewPager.setAdapter(mAdapter);
		guideViewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ivEnterApp:
			if (skipTag.equals("skipTag"))
			{
				// present跳转 过来
				finishactivity(NoviceGuideActivity.this);
			} else
			{
				// 新建跳转 过来
				launcher(NoviceGuideActivity.this, HomeActivity.class, null);
				finishactivity(NoviceGuideActivity.this);
			}
			break;

		default:
			break;
		}
	}
}

/*
 * Home screen with a right-hand sliding menu, an advertisement slider and a grid of entries.
 * onCreate builds the sliding menu (which also starts an update check), initialises the
 * MessageManager SDK, then runs initView, initData and adaptAdvLayout before binding the grid
 * adapter and its click handler. Grid items come from the "homeItems" application param when it
 * holds any; otherwise they come from a ShowLinkedModelAction request with key "Jiugongge". The
 * slider gets its own list through doInBackground with key "IndexFlash". Grid and slide clicks
 * both go to TemplateTypes.skipToTemplate, and onResume and onPause start and stop the slider's
 * playback.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.ericssonlabs.BarCodeTestActivity;
import com.igexin.slavesdk.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.adapter.IndexGirdAdapter;
import net.dravator.sxj.adv.LargeSlideControl;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.ExitAppEvent;
import net.dravator.sxj.common.TemplateTypes;
import net.dravator.sxj.fragment.RightMenuFragment;
import net.dravator.sxj.request.HttpRequestHelper;
import net.dravator.sxj.update.UpdateApkVerUtil;

public class HomeActivity extends SlidingFragmentActivity implements
		LargeSlideControl.CallBackRequestWebDataListener,
		LargeSlideControl.CallBackViewPagerOnclickListener {
	private LargeSlideControl largeSlideControl;
	public SlidingMenu menu;
	private RightMenuFragment rightMenuFragment;
	private UpdateApkVerUtil updateApkVerUtil;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private GridView homeGridView;
	private IndexGirdAdapter indexGirdAdapter;
	/**
	 * Created only when no cached home items exist. onLoadData dereferences it, so onLoadData may
	 * run only after initData has created it.
	 */
	private ShowLinkedModelAction homeItemAction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		initSldingMenu();
		MessageManager.getInstance().initialize(getApplicationContext());

		initView();
		initData();
		adaptAdvLayout();

		UIApplication.application.setHasOpenApp(true);

		// Must follow initData, which is where indexGirdAdapter is created.
		homeGridView.setAdapter(indexGirdAdapter);
		homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowLinkedModel info = (ShowLinkedModel) indexGirdAdapter
						.getItem(position);
				info.getShowModuleType();
				TemplateTypes.skipToTemplate(HomeActivity.this, info, 1);

			}
		});

	}

	private void initData() {
		indexGirdAdapter = new IndexGirdAdapter(this);
		List<ShowLinkedModel> homeItems = (List<ShowLinkedModel>) UIApplication.application
				.getParam("homeItems");
		// A null or empty cache triggers a network request. Otherwise the grid is filled from the
		// cache and no request is made.
		if (homeItems == null || homeItems.size() <= 0) {
			homeItemAction = new ShowLinkedModelAction(this);
			homeItemAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					Object object = homeItemAction.getData();
					if (object != null) {
						List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) object;
						// A null or empty response leaves the grid unchanged.
						if (allItem != null && allItem.size() != 0) {
							indexGirdAdapter.clear();
							indexGirdAdapter.addList(allItem);
							indexGirdAdapter.notifyDataSetChanged();

						}
					}
				}
			});
			onLoadData();
		} else {
			indexGirdAdapter.clear();
			indexGirdAdapter.addList(homeItems);
			indexGirdAdapter.notifyDataSetChanged();
		}
	}

	private void adaptAdvLayout() {
		Display display = getWindowManager().getDefaultDisplay();
		// The ratio is computed in int arithmetic before widening to double. For example, a width
		// of 1078 gives 1078/4 = 269, then 269*3 = 807, not 808.5, so the slider height is about
		// three quarters of the width, rounded down per step.
		double height = display.getWidth() / 4 * 3;
		largeSlideControl.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, (int) height));
	}

	private void initView() {
		largeSlideControl = (LargeSlideControl) findViewById(R.id.adv);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// A full-size background image is added to the slider's pager before execute is called
		// below.
		largeSlideControl.getViewPager().addView(imageView);
		btnLeft = (ImageButton) findViewById(R.id.btnBack);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						BarCodeTestActivity.class);
				HomeActivity.this.startActivity(intent);
				HomeActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_out);
			}
		});
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSecondaryMenu();
			}
		});
		homeGridView = (GridView) findViewById(R.id.gridViewMain);

		// Both listeners are attached before execute, so the slider can call doInBackground and
		// callback on this activity.
		largeSlideControl.setCallBackRequestWebDataListener(this);
		largeSlideControl.setViewPagerOnclickListener(this);
		largeSlideControl.execute();

	}

	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		homeItemAction.setRequestParams(requestParams);
		homeItemAction.execute(true);
	}

	public void initSldingMenu() {
		menu = getSlidingMenu();
		// RIGHT mode is paired with the secondary menu set below, and that menu is what the right
		// button opens.
		menu.setMode(SlidingMenu.RIGHT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);

		setBehindContentView(R.layout.left_menu);

		rightMenuFragment = new RightMenuFragment();
		menu.setSecondaryMenu(R.layout.right_menu);

		// The fragment fills the right_menu_frame container, which comes from the right_menu
		// layout set just above.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, rightMenuFragment).commit();

		updateApkVerUtil = new UpdateApkVerUtil();
		// The update check is started on every onCreate, as part of menu setup.
		updateApkVerUtil.autoUpdateVerCheck(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public static void launcher(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// When exit() returns false, the back key is consumed and nothing else happens.
			// Otherwise the application's onTerminate is called directly, the activity finishes,
			// and the key still passes to super.
			if (!ExitAppEvent.exit()) {
				return true;
			}
			UIApplication.application.onTerminate();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callback(int position) {
		// Clicks are ignored when the slide list is null or empty. Elements are cast to
		// ShowLinkedModel and indexed by the pager position.
		List<Object> list = largeSlideControl.getAlAdvertinfos();
		if (list != null) {
			if (list.size() > 0) {
				ShowLinkedModel showModel = (ShowLinkedModel) list
						.get(position);
				TemplateTypes.skipToTemplate(this, showModel, 1);
			}
		}

	}

	@Override
	public List<ShowLinkedModel> doInBackground() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "IndexFlash");
		return HttpRequestHelper.getShowLinkedModelList(requestParams);
	}

	@Override
	public void onPostExecute() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Slider playback runs only while the activity is in the foreground.
		largeSlideControl.executeStartPlay();
	}

	@Override
	public void onPause() {
		// Playback is stopped before super.onPause is called.
		largeSlideControl.executeStopPlay();
		super.onPause();
	}

}

/*
 * Main screen with left and right sliding menus around a UIMainFragmentView that holds the current
 * content. Picking a left-menu item only records it and its title. closeMenu swaps the content
 * when the menu closes, and currId keeps the same item from loading twice. onResume rebuilds the
 * home screen once when UIMainApplication.isChangeApp is set, and onDestroy stops location and may
 * clear the stored user.
 */
package net.dravator.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.igexin.slavesdk.MessageManager;

import net.dravator.main.application.UIMainApplication;
import net.dravator.main.fragment.LeftMenuFragment;
import net.dravator.sxj.fragment.RightMenuFragment;
import net.dravator.main.fragment.UIMainFragmentView;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.common.ExitAppEvent;
import net.dravator.sxj.common.MyLocationUtil;
import net.dravator.sxj.file.SharedPreferencesBase;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.update.UpdateApkVerUtil;
import net.dravator.zssm.share.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 主框架页面<br>
 * 
 */
public class FragmentHomeActivity extends SlidingFragmentActivity {

	/** Fragment信息 */
	public LeftMenuFragment leftMenuFragment;

	/** 栏目标题 */
	public String columnTitle = "";
	/**
	 * Id of the item whose fragment is shown. It stays -1 until the first switch, so the first
	 * picked item is loaded unless its id is also -1.
	 */
	private int currId = -1;
	public int currSkin = -1;
	/**
	 * Last item picked in the left menu; while it is null, closeMenu does nothing.
	 */
	public ShowLinkedModel itemModel = null;
	UIMainFragmentView mainFragmentView;
	public SlidingMenu menu;
	private RightMenuFragment rightMenuFragment;
	private MyLocationUtil locationUtil;

	/** 后台自动检测更新 */
	private UpdateApkVerUtil updateApkVerUtil;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIApplication.application.setHasOpenApp(true);
		MessageManager.getInstance().initialize(getApplicationContext());
	    locationUtil = new MyLocationUtil(this);
		locationUtil.startLocation();
		// 取得首页title
		columnTitle = SharedPreferencesBase.getInstance(this).getStrParams("homeTitle", getResources().getString(R.string.app_name));
		setBehindContentView(net.dravator.dangzeng.R.layout.left_menu);
		// initSldingMenu assigns menu, so it must run before setSecondaryMenu and
		// setMenuCloseListener below use it.
		initSldingMenu();
		setContentView(net.dravator.sxj.activity.R.layout.fragment_home_activity);
		mainFragmentView = (UIMainFragmentView) findViewById(net.dravator.dangzeng.R.id.mainFragmentView);

		// left menu
		leftMenuFragment = new LeftMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(net.dravator.dangzeng.R.id.left_menu_frame, leftMenuFragment).commit();

		// right menu
		menu.setSecondaryMenu(net.dravator.dangzeng.R.layout.right_menu);
		rightMenuFragment = new RightMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(net.dravator.dangzeng.R.id.right_menu_frame, rightMenuFragment).commit();

		leftMenuFragment.setItemChangeListener(new OnItemChangeListener());

		setMenuCloseListener();

		// 后台自动检测更新
		updateApkVerUtil = new UpdateApkVerUtil();
		updateApkVerUtil.autoUpdateVerCheck(this);
	}

	public void initSldingMenu() {
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(net.dravator.dangzeng.R.dimen.shadow_width);
		menu.setShadowDrawable(net.dravator.dangzeng.R.drawable.shadow);
		menu.setBehindOffsetRes(net.dravator.dangzeng.R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
	}

	/**
	 * context is cast to Activity for the transition, so passing any other Context throws
	 * ClassCastException after the activity has been started.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent( context, FragmentHomeActivity.class );
		context.startActivity( intent );
		( (Activity) context ).overridePendingTransition( net.dravator.sxj.activity.R.anim.push_left_in, net.dravator.sxj.activity.R.anim.push_out );
	}

	/**
	 * String titles passed here are ignored; the page title is shown through mainFragmentView
	 * instead.
	 */
	public void setTitle(String str) {
	}

	/**
	 * Both close callbacks call closeMenu, so it may run twice for one close. The currId check
	 * there keeps the fragment from being replaced twice.
	 */
	public void setMenuCloseListener() {
		menu.setOnClosedListener(new OnMenuClosedListener());

		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				closeMenu();
			}
		});

	}

	public class OnItemChangeListener implements LeftMenuFragment.ItemChangeListener {

		@Override
		public void onItemChange(ShowLinkedModel model) {
			// Items with an empty title are ignored. For type "700001", columnTitle is kept and
			// the image title is set only when columnTitle is empty. Example: with item 5 shown,
			// picking item 5 again updates itemModel but does not reset the title.
			if (!TextUtils.isEmpty(model.getTitle())) {
				// 700001类型只在当前columnTitle为空的时候设置资源图片
				if ( "700001".equals(model.getShowModuleType())) {
					if (TextUtils.isEmpty(columnTitle)) {
						mainFragmentView.setTitle(net.dravator.sxj.activity.R.drawable.xj_title);
					}
				} else {
					columnTitle = model.getTitle();
				}
				itemModel = model;
				if (currId != model.getId()) {
					resetTitle();
				}
			}
		}

	}

	/**
	 * 使标题回到首页的标题
	 */
	public void resetTitle() {
		mainFragmentView.setPageTitle(columnTitle);
	}

	public class OnMenuClosedListener implements SlidingMenu.OnClosedListener {

		@Override
		public void onClosed() {
			closeMenu();
		}

	}

	private void closeMenu() {
		if ( itemModel != null)
		{
			if (currId != itemModel.getId()) {
				mainFragmentView.changeFragment(itemModel);
				currId = itemModel.getId();
			}

			// "11004" gets both menus with edge dragging. "15001" and "700001" keep the current
			// settings. "13006" turns dragging off over the content. Any other type gets both
			// menus with dragging anywhere.
			if ( "11004".equals(itemModel.getShowModuleType()) )
			{
				menu.setMode(SlidingMenu.LEFT_RIGHT);
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			} else if (!"15001".equals(itemModel.getShowModuleType()))
			{
				if ( "700001".equals(itemModel.getShowModuleType()) )
				{
					// 保持当前的滑动模式
				} else if ("13006".equals(itemModel.getShowModuleType())) {
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

				} else
				{
					menu.setMode(SlidingMenu.LEFT_RIGHT);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
			}


		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Only request code 1 returning extras refreshes the user name in the right menu.
		if (requestCode == 1 && data != null && data.getExtras() != null) {
			rightMenuFragment.setUserName();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		if (UIMainApplication.isChangeApp)
		{
			changeHome();
			UIMainApplication.isChangeApp = false;
		}
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 后退键按下，模拟返回
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu.isMenuShowing()) {
				menu.toggle();
				return flag;
			}
			if (!ExitAppEvent.exit())
				return flag;

			SharedPreferencesBase.getInstance(this).saveParams( "initInfo", "" );
			UIApplication.application.onTerminate();

			this.finish();
			overridePendingTransition(0, net.dravator.dangzeng.R.anim.shrink_fade_out);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			menu.showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}


	public String getColumnTitle() {
		return columnTitle;
	}

	public void changeHome() {
		// Unlike onCreate, the fallback title here is an empty string.
		columnTitle = SharedPreferencesBase.getInstance(this).getStrParams("homeTitle", "");
		mainFragmentView.setPageTitle(columnTitle);
		// The right button is disabled, both menus are rebuilt and the current fragment is dropped
		// before the home page is built again; cached images are then released.
		mainFragmentView.getBtnRight().setEnabled(false);
		leftMenuFragment.changeLeftMenu();
		rightMenuFragment.changeRightMenu();
		mainFragmentView.setCurrentFragment(null);
		mainFragmentView.initHomePage();

		UIApplication.getInstance().getImageLoader().clearMemoryCache();
		System.gc();
	}


	@Override
	public void onDestroy() {
		// 停止定位
		Log.v("DEG", "应用退出了");
		locationUtil.stopListener();


		if ( UIApplication.getInstance().getUserModel() != null)
		{
			UserModel userModel = UIApplication.getInstance().getUserModel();
			// For a user of level 2, the stored name, id, email, phone and level are removed and
			// the in-memory user is cleared.
			if (userModel.getLevel() == 2)
			{
				SharedPreferencesDao.removeUserName(this);
				SharedPreferencesDao.removeUserId(this);
				SharedPreferencesDao.removeUserEmail(this);
				SharedPreferencesDao.removeUserPhone(this);
				SharedPreferencesDao.removeUserLevel(this);
				UIApplication.getInstance().setUserModel(null);
			}

		}

		super.onDestroy();

		UIApplication.getInstance().getImageLoader().clearMemoryCache();
	}

}

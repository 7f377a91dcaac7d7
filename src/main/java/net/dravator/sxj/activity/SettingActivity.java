/*
 * Settings screen that shows the cache size and app version, turns push messages on or off, clears
 * the cache, checks for updates, opens other screens, and shows or removes the logged-in user.
 * initWdiget wires every view and background action once from onCreate, and one onClick switch
 * handles all button clicks. settingNickName runs on each onResume and after logout, so the name
 * label and exit button follow the application-wide UserModel. While the cache is being cleared,
 * viewClickState turns off every button until the clear action reports back.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import net.dravator.sxj.common.PackageUtil;
import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.CacheAction;
import net.dravator.sxj.action.CacheSizeAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.help.ShareUtil;
import net.dravator.sxj.push.PushAcceptMsg;
import net.dravator.sxj.update.UpdateApkVerUtil;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UIExitUserView;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	private UIExitUserView exitUserView;
	
	private CacheSizeAction cacheSizeAction;

	private CacheAction cacheAction;

	private TextView tvCacheSize;
	private ImageButton ibtnPush;
	private ImageButton itbnLogin;
	private ImageButton itbnShare;
	private ImageButton itbnClearCache;
	private ImageButton itbnUpdateVer;
	private ImageButton itbnSuggess;
	private ImageButton itbnAbout;
	private ImageButton itbnYinDao;
	private ImageButton ibtnExitUser;
	
	private TextView tvAppVer;

	private TextView tvUserName;
	
	private ScrollView scrollView;

	private UpdateApkVerUtil updateApkVerUtil;

	private PushAcceptMsg pushAcceptMsg;

	private UIAlertView alertView;

	/**
	 * Set to true when the user logs out through exitUserView.
	 */
	private boolean update = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		showLeftButton("设 置",R.xml.white_back_click);
		initWdiget();
		initGestureEvent(scrollView,this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingNickName();
	}

	public void initWdiget() {
		exitUserView = (UIExitUserView)findViewById(R.id.exitUserView);
		exitUserView.setExitUserListener(new UIExitUserView.IExitUserListener() {
			
			@Override
			public void exit() {
				// Logout clears the stored name, id and email, then nulls the shared UserModel so
				// settingNickName takes its logged-out branch and hides the exit button.
				SharedPreferencesDao.removeUserName(SettingActivity.this);
				SharedPreferencesDao.removeUserId(SettingActivity.this);
				SharedPreferencesDao.removeUserEmail(SettingActivity.this);
				update = true;
				UIApplication.application.setUserModel(null);
				settingNickName();
				exitUserView.hiden();
			}
		});
		
		cacheSizeAction = new CacheSizeAction(this);
		cacheSizeAction.setTaskListener(new BaseAction.TaskListener(){

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// String concatenation turns whatever object the size action returns into its
				// toString text for the label.
				Object object = cacheSizeAction.getData();
				tvCacheSize.setText(object+"");
			}
			
		});
		cacheSizeAction.execute(true);
		
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);

		ibtnPush = (ImageButton) findViewById(R.id.ibtnPush);
		ibtnPush.setOnClickListener(this);

		itbnLogin = (ImageButton) findViewById(R.id.itbnLogin);
		itbnLogin.setOnClickListener(this);

		itbnShare = (ImageButton) findViewById(R.id.itbnShare);
		itbnShare.setOnClickListener(this);

		itbnClearCache = (ImageButton) findViewById(R.id.itbnClearCache);
		itbnClearCache.setOnClickListener(this);

		itbnUpdateVer = (ImageButton) findViewById(R.id.itbnUpdateVer);
		itbnUpdateVer.setOnClickListener(this);

		itbnSuggess = (ImageButton) findViewById(R.id.itbnSuggess);
		itbnSuggess.setOnClickListener(this);

		itbnAbout = (ImageButton) findViewById(R.id.itbnAbout);
		itbnAbout.setOnClickListener(this);
		
		itbnYinDao = (ImageButton) findViewById(R.id.itbnYinDao);
		itbnYinDao.setOnClickListener(this);
		
		ibtnExitUser = (ImageButton) findViewById(R.id.ibtnExitUser);
		ibtnExitUser.setOnClickListener(this);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		
		tvAppVer = (TextView) findViewById(R.id.tvAppVer);
		tvAppVer.setText("V " + PackageUtil.getPackageInfo().versionName);
		
		tvUserName = (TextView) findViewById(R.id.tvUserName);

		updateApkVerUtil = new UpdateApkVerUtil();

		pushAcceptMsg = new PushAcceptMsg();

		// The push button's tag holds its current on/off state as a Boolean; onClick casts it
		// back, so it is set here before any click can happen.
		boolean acceptMsg = pushAcceptMsg.isAcceptMsg(this);
		if (acceptMsg) {
			ibtnPush.setBackgroundResource(R.drawable.push_on);
			ibtnPush.setTag(true);
		} else {
			ibtnPush.setBackgroundResource(R.drawable.push_off);
			ibtnPush.setTag(false);
		}

		alertView = (UIAlertView) findViewById(R.id.alertView);

		cacheAction = new CacheAction(this);
		cacheAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Buttons are disabled while clearing, so a second clear or another action cannot
				// start until onPostExecute turns them back on.
				viewClickState(false);
				alertView.showProgress(R.string.clear_cache_progress);
			}

			@Override
			public void onPostExecute() {

				alertView
						.show(R.drawable.request_success, R.string.clear_cache_success);
				// The size label is set to a fixed zero text rather than being measured again.
				tvCacheSize.setText("0.00M");
				viewClickState(true);
			}
		});

	}

	/**
	 * Toggles clickability of the nine image buttons together; the scroll view and text views are
	 * not affected.
	 */
	public void viewClickState(boolean state) {
		ibtnPush.setClickable(state);
		itbnLogin.setClickable(state);
		itbnShare.setClickable(state);
		itbnClearCache.setClickable(state);
		itbnUpdateVer.setClickable(state);
		itbnSuggess.setClickable(state);
		itbnAbout.setClickable(state);
		itbnYinDao.setClickable(state);
		ibtnExitUser.setClickable(state);
	}

	/**
	 * Logged in shows the user name in blue with the exit button visible; logged out shows the
	 * login prompt in the list text color and removes the exit button from the layout.
	 */
	public void settingNickName() {
		UserModel userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserName.setTextColor(getResources().getColor(R.color.blue));
			tvUserName.setText(userEntity.getUserName());
			ibtnExitUser.setVisibility(View.VISIBLE);
		} else {
			tvUserName.setTextColor(getResources().getColor(R.color.list_news_txt_color));
			ibtnExitUser.setVisibility(View.GONE);
			tvUserName.setText(R.string.login_label);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.itbnLogin:
			// When a user is already logged in, this click does nothing.
			if (UIApplication.application.getUserModel() == null) {
				LoginActivity.launcher(this);
			}
			break;
		case R.id.itbnShare:
			ShareUtil.getStance(this).shareSoft();
			break;
		case R.id.ibtnPush:
			// Flips the stored state: a tag of true switches the drawable to push_off, stores
			// false and passes false to pushAccept, and the reverse for false.
			boolean push = (Boolean) ibtnPush.getTag();
			if (push) {
				ibtnPush.setBackgroundResource(R.drawable.push_off);
			} else {
				ibtnPush.setBackgroundResource(R.drawable.push_on);
			}
			ibtnPush.setTag(!push);
			pushAcceptMsg.pushAccept(this, !push);
			break;
		case R.id.itbnClearCache:
			cacheAction.execute(true);
			break;
		case R.id.itbnUpdateVer:
			updateApkVerUtil.clickUpdateVerCheck(this);
			break;
		case R.id.itbnSuggess:
			SuggessActivity.launcher(this);
			break;
		case R.id.itbnAbout:
			AboutActivity.launcher(this,AboutActivity.class,null);
			break;
		case R.id.itbnYinDao:
			Bundle exBundle = new Bundle();
			// The guide screen is launched with a "skipTag" extra.
			exBundle.putString("skipTag", "skipTag");
			launcher(this,NoviceGuideActivity.class,exBundle);
			break;
		case R.id.ibtnExitUser:
			exitUserView.show();
			break;
		}

	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The back key and the left title button both go through back() and return true to mark
		// the event handled.
		back();
		return true;
	}

	@Override
	public boolean onClickLeft() {
		back();
		return true;
	}
	
	public void back() {
		finishactivity(this);
	}	
	
}

/*
 * Builds the right-side menu panel: onCreateView inflates the layout, caches its widgets and makes
 * the fragment the click handler for the head button and four menu rows. onActivityCreated shows
 * the app version, restores a saved account from preferences into the application-wide user model
 * and, when online, starts a weather request whose callback shows the first entry. onResume and
 * changeRightMenu re-read that shared user model to switch between the logged-in name and icon and
 * the login prompt. Clicks route to login, the weather screen (handing over the fetched list
 * through an application param), a web page, collections or settings.
 */
package net.dravator.sxj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.WeatherAction;
import net.dravator.sxj.activity.CollectionNewsActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.SettingActivity;
import net.dravator.sxj.activity.WapDetailActivity;
import net.dravator.sxj.activity.WeatherActivity;
import net.dravator.sxj.adapter.WeatherAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.bean.WeatherModel;
import net.dravator.sxj.common.PackageUtil;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.help.LoginHelper;

/**
 * 右侧的Fragment
 * 
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * Shows either the account name or the login prompt string; written by onActivityCreated and
	 * setUserName.
	 */
	private TextView tvUserLogin;
	private LinearLayout llSettingLayout;
	private LinearLayout llWeatherLayout;
	private LinearLayout llCollectionLayout;
	private LinearLayout llWeiboLayout;
	/**
	 * Its background is switched by setUserName, and a click on it starts the login flow.
	 */
	private ImageButton ibtnUserHead;
	//当前的天气
	private TextView tvWeather;
	private ImageView ivWeatherImg;
	//版本信息
	private TextView  tvAppVer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("DEG", "view布局的生成");
		// Inflated with a null parent, so the view is not attached here; the returned view is
		// attached by the fragment framework.
		View view = inflater.inflate(R.layout.right_menu_layout, null);
		
		tvAppVer= (TextView) view.findViewById(R.id.tvAppVer);

		tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);

		llSettingLayout = (LinearLayout) view
				.findViewById(R.id.llSettingLayout);
		// Every row uses this fragment as listener, so a new clickable row also needs a matching
		// case in onClick.
		llSettingLayout.setOnClickListener(this);

		llWeatherLayout = (LinearLayout) view
				.findViewById(R.id.llWeatherLayout);
		llWeatherLayout.setOnClickListener(this);

		llCollectionLayout = (LinearLayout) view
				.findViewById(R.id.llCollectionLayout);
		llCollectionLayout.setOnClickListener(this);

		ibtnUserHead = (ImageButton) view.findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);

		tvWeather = (TextView) view.findViewById(R.id.tvWeather);
		ivWeatherImg = (ImageView) view.findViewById(R.id.ivWeatherImg);

		llWeiboLayout = (LinearLayout) view.findViewById(R.id.llWeiboLayout);
		llWeiboLayout.setOnClickListener(this);
		return view;
	}
   
	/**
	 * Kept as a field so the anonymous listener can read getData from the same action instance.
	 */
	private WeatherAction weatherAction;
	/**
	 * Last weather list; null while offline or before the request finishes, and passed as-is to
	 * the weather screen on click.
	 */
	private ArrayList<WeatherModel> arrayList;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("DEG", "右边侧边栏数据的填充");
		//版本信息
		tvAppVer.setText("V "+PackageUtil.getPackageInfo().versionName+" 版本");

		// A null or empty name means no saved login, and the application user model is then left
		// untouched.
		String account = SharedPreferencesDao.getUserName(getActivity());

		if (!TextUtils.isEmpty(account)) {
			UserModel userEntity = new UserModel();
			userEntity.setUserName(account);
			userEntity.setUserId(SharedPreferencesDao.getUserId(getActivity()));
			userEntity
					.setEmail(SharedPreferencesDao.getUserEmail(getActivity()));
			// Publishes the restored user so the setUserName call in onResume shows the name and
			// success icon.
			UIApplication.application.setUserModel(userEntity);
			tvUserLogin.setText(userEntity.getUserName());
		}

		// Offline no request is made, so arrayList stays null and the weather text keeps its
		// layout default.
		if (UIApplication.application.isHasNetWork()) {
			weatherAction = new WeatherAction(getActivity());
			weatherAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {

					Object object = weatherAction.getData();
					if (object != null) {
						// Unchecked cast that relies on the action returning an ArrayList of
						// WeatherModel.
						arrayList = (ArrayList<WeatherModel>) object;
						if (arrayList != null && arrayList.size() > 0) {
							// Only index 0 is shown as current weather; for a three-entry list the
							// other two are kept for the weather screen.
							WeatherModel weatherItemEntity = arrayList.get(0);
							setCurrentWeather(weatherItemEntity);
						}
					}
				}
			});

			// Started only after the listener is set, so the result always has a callback to
			// reach.
			weatherAction.getWeatherinfo();
		}
	}
    //设置当前天气的显示
	public void setCurrentWeather(WeatherModel weatherItemEntity) {
		tvWeather.setText("天气" + weatherItemEntity.getTemp());
		WeatherAdapter.setWeatherImg(ivWeatherImg, weatherItemEntity.getImg());
	}

	/**
	 * A null user model shows the login string and the clickable head resource; otherwise the user
	 * name and the success drawable.
	 */
	public void setUserName() {
		UserModel userEntity = UIApplication.application.getUserModel();
		if (userEntity != null) {
			tvUserLogin.setText(userEntity.getUserName());
			ibtnUserHead.setBackgroundResource(R.drawable.login_success);
		} else {
			tvUserLogin.setText(R.string.user_login);
			ibtnUserHead.setBackgroundResource(R.xml.user_head_click);
		}
	}

	/** 切换应用后刷新右侧菜单的用户 */
	public void changeRightMenu() {
		setUserName();
	}

	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the login screen refreshes the name and icon.
		setUserName();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.ibtnUserHead:
			LoginHelper.login(getActivity(), true);
			break;
			
		case R.id.llWeatherLayout:
			// Stores the list under key "weather" before launching; it can be null if the weather
			// has not loaded yet.
			UIApplication.application.setParam("weather", arrayList);
			WeatherActivity.weatherLaucher(getActivity());
			break;
		case R.id.llWeiboLayout:
			WapDetailActivity.wapLauncher(getActivity(), "仙居微博",
					"http://weibo.example/u/1000000000");
			break;
		case R.id.llCollectionLayout:
			// Collections and settings use the shared launcher with the target class and null
			// extras.
			CollectionNewsActivity.launcher(
					getActivity(),
					CollectionNewsActivity.class, 
					null);
			break;
		case R.id.llSettingLayout:
			SettingActivity.launcher(getActivity(), SettingActivity.class, null);
			break;
		default:
			break;
		}
	};
}

/*
 * Shows a weather forecast: a header for the first day and a grid with all entries. Data comes
 * from a list cached in the application under "weather" if present. Otherwise it is fetched
 * through WeatherAction when the network is up, or a network-error alert is shown. Both paths end
 * in setWeather, which fills the grid adapter, the header text, the icon and the background.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.WeatherAction;
import net.dravator.sxj.adapter.WeatherAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.WeatherModel;
import net.dravator.sxj.common.SubStringUtil;
import net.dravator.sxj.view.UIAlertView;

public class WeatherActivity extends BaseActivity {

	private UIAlertView alertView;
	private TextView tvWeather, tvWeatherNum;
	private ImageView ivWeatherImg;
	private RelativeLayout rlWeatherLayout;
	private GridView weatherGridView;
	private WeatherAdapter weatherAdapter;
	private LinearLayout llWeatherLayout;
	private WeatherAction weatherAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		showLeftButton("天气", R.xml.back_wihte_click);
		setTitleTextColor(Color.parseColor("#FFFFFF"));
		setTitleBackgroundColor(Color.parseColor("#00000000"));
		initWidget();
		// Must follow initWidget, which assigns rlWeatherLayout; before that call the field is
		// still null.
		initGestureEvent(rlWeatherLayout,this);
	}

	public void initWidget() {
		llWeatherLayout = (LinearLayout) findViewById(R.id.llWeatherLayout);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		tvWeather = (TextView) findViewById(R.id.tvWeather);
		tvWeatherNum = (TextView) findViewById(R.id.tvWeatherNum);
		ivWeatherImg = (ImageView) findViewById(R.id.ivWeatherImg);
		rlWeatherLayout = (RelativeLayout) findViewById(R.id.rlWeatherLayout);
		weatherGridView = (GridView) findViewById(R.id.weatherGridView);
		weatherAdapter = new WeatherAdapter(this, R.layout.weather_item_layout,
				new int[] { R.id.tvWeek, R.id.tvWeatherNum, R.id.tvWeather,
						R.id.ivWeathreImg, R.id.lineView }, WeatherModel.class,
				new String[] { "week", "temp", "weather" });
		weatherGridView.setAdapter(weatherAdapter);
		// A list already stored under "weather" in the application is used directly, with no
		// network request.
		Object object = UIApplication.application.getParam("weather");
		if (object != null) {
			@SuppressWarnings("unchecked")
			ArrayList<WeatherModel> arrayList = (ArrayList<WeatherModel>) object;
			setWeather(arrayList);
		} else {
			if (UIApplication.application.isHasNetWork()) {
				weatherAction = new WeatherAction(this);
				// onPostExecute hides the whole weather area when the action returns no data, and
				// otherwise shows it and fills it.
				weatherAction.setTaskListener(new BaseAction.TaskListener() {

					@Override
					public void onPreExecute() {

					}

					@Override
					public void onPostExecute() {
						Object object = weatherAction.getData();
						if (object != null) {
							llWeatherLayout.setVisibility(View.VISIBLE);
							@SuppressWarnings("unchecked")
							ArrayList<WeatherModel> arrayList = (ArrayList<WeatherModel>) object;
							setWeather(arrayList);
						} else {
							llWeatherLayout.setVisibility(View.GONE);
						}
					}
				});
				weatherAction.getWeatherinfo();
			} else {
				alertView.show(R.drawable.network_error,
						R.string.network_error);
			}
		}
	}

	/**
	 * Every entry goes to the grid, and the first entry fills the header: condition text, icon,
	 * background and the temperature text before the first "~". A null or empty list changes
	 * nothing. An exception stops filling part way and leaves the llWeatherLayout visibility as it
	 * was.
	 */
	public void setWeather(ArrayList<WeatherModel> arrayList) {
		if (arrayList != null && arrayList.size() > 0) {
			try {
				WeatherModel weatherItemEntity = arrayList.get(0);
				weatherAdapter.addAll(arrayList, true);
				tvWeather.setText(weatherItemEntity.getWeather());
				WeatherAdapter.setWeatherImg(ivWeatherImg,
						weatherItemEntity.getWeather());
				int end = SubStringUtil.indexOf(weatherItemEntity.getTemp(),
						"~");
				setWeatherLayout(rlWeatherLayout,
						weatherItemEntity.getWeather());
				tvWeatherNum.setText(SubStringUtil.subString(
						weatherItemEntity.getTemp(), 0, end));
				llWeatherLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Checks run in order and the first match wins, so "小雨转阴" gets yu_bg because "雨" is tested
	 * before "阴". "多云" and "晴" share qing_bg, and text matching none keeps the current background.
	 */
	public static void setWeatherLayout(RelativeLayout layout,
			String weatherStr) {
		if (weatherStr.contains("多云")) {
			layout.setBackgroundResource(R.drawable.qing_bg);
		} else if (weatherStr.contains("雨")) {
			layout.setBackgroundResource(R.drawable.yu_bg);
		} else if (weatherStr.contains("晴")) {
			layout.setBackgroundResource(R.drawable.qing_bg);
		} else if (weatherStr.contains("阴")) {
			layout.setBackgroundResource(R.drawable.yin_bg);
		}
	}

	/**
	 * 天气启动器
	 * 
	 * @param cxt
	 */
	public static void weatherLaucher(Context cxt) {
		// No extras are needed; the activity gets its data from the application cache or from
		// WeatherAction.
		Bundle b = new Bundle();
		launcher(cxt, WeatherActivity.class, b);
	}
}

package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.WeatherModel;

/**
 * 天气预报: one cell a day with its weather picture; cells are split by a line.
 */
public class WeatherAdapter extends PowerAdapter<WeatherModel> {

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.ivWeathreImg:
				// getWeather() must not be null, because setWeatherImg calls contains on it.
				setWeatherImg((ImageView) itemView, getItem(position).getWeather());
				break;
			case R.id.lineView:
				// No line after the last day.
				itemView.setVisibility(position == getCount() - 1 ? View.INVISIBLE
						: View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	public WeatherAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setViewBinder(viewBinder);
	}

	/**
	 * Picture for a weather text such as "小雨" or "多云": rain and snow come first, then overcast
	 * and sun; anything else shows the cloud.
	 */
	public static void setWeatherImg(ImageView imageView, String weather) {
		// The order of checks decides mixed texts: one with both 雨 and 雪 shows rain, and one with
		// 阴 and 晴 shows overcast. weather must not be null.
		int res = R.drawable.media_weather_cloud;
		if (weather.contains("雨")) {
			res = R.drawable.media_weather_rain;
		} else if (weather.contains("雪")) {
			res = R.drawable.media_weather_snow;
		} else if (weather.contains("阴")) {
			res = R.drawable.media_weather_overcast;
		} else if (weather.contains("晴")) {
			res = R.drawable.media_weather_sun;
		}
		imageView.setImageResource(res);
	}
}

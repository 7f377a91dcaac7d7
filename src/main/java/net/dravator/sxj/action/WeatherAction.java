/*
 * Fetches weather entries with no parameters: getWeatherinfo calls execute(true), and
 * doInbackground passes the returned list to update.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.List;

import net.dravator.sxj.bean.WeatherModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class WeatherAction extends BaseAction {

	public WeatherAction(Context context) {
		super(context);
	}

	public void getWeatherinfo() {
		execute(true);
	}

	@Override
	protected void doInbackground() {
		List<WeatherModel> weatherModels=HttpRequestHelper.getWeatherinfo();
		update(weatherModels);
	}

}

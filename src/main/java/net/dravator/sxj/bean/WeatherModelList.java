package net.dravator.sxj.bean;

import java.util.List;

/**
 * Reply of general/GetWeather; the first item is today.
 */
public class WeatherModelList {
	/** 2002 means success */
	private String status;
	/**
	 * Null when the reply has no "data" key; check it before reading item 0.
	 */
	private List<WeatherModel> data;

	public String getStatus() {
		return status;
	}

	public List<WeatherModel> getData() {
		return data;
	}
}

/*
 * Holds one forecast day as text fields; week has no getter, so callers can read only weather,
 * temp and img.
 */
package net.dravator.sxj.bean;

/**
 * One forecast day; temp reads like "12~20".
 */
public class WeatherModel {
	private String week;
	private String weather;
	private String temp;
	private String img;

	public String getWeather() {
		return weather;
	}

	public String getTemp() {
		return temp;
	}

	public String getImg() {
		return img;
	}
}

/*
 * Stores and reads back the time of the last list refresh in the private refresh_date preferences
 * under update_date, formatted as year/month/day hour:minute:second with two-digit time fields.
 */
package com.example.listviewrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 获取及保存刷新时间
 * 
 * 
 */
public class RefreshTime {

	/**
	 * 获取当前刷新时间
	 * 
	 * @return
	 */
	private static String getDate() {
		String dateStr = "";
		final Calendar c = Calendar.getInstance();
		dateStr += c.get(Calendar.YEAR) + "/";
		// Calendar months count from 0, hence the +1; month and day are not zero-padded.
		dateStr += (c.get(Calendar.MONTH) + 1) + "/";
		dateStr += c.get(Calendar.DAY_OF_MONTH) + " ";
		String dateText = formatDate(c.get(Calendar.HOUR_OF_DAY) + "");
		dateStr += dateText + ":";
		dateText = formatDate(c.get(Calendar.MINUTE) + "");
		dateStr += dateText + ":";
		dateText = formatDate(c.get(Calendar.SECOND) + "");
		dateStr += dateText;
		return dateStr;
	}

	/**
	 * Pads values one character long: 7 becomes 07, while 12 and the empty string pass through
	 * unchanged.
	 */
	private static String formatDate(String src) {
		if (!TextUtils.isEmpty(src) && src.length() == 1)
			return "0" + src;
		return src;
	}

	/**
	 * The time of the last refresh that was recorded, or the current time before the first one.
	 */
	public static String beforeUpdateDate(Context context) {
		return context.getSharedPreferences("refresh_date", Context.MODE_PRIVATE)
				.getString("update_date", getDate());
	}

	/**
	 * 刷新后记录当前时间
	 * 
	 * @param context
	 */
	public static void currentUpdateData(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"refresh_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedEdit = sharedPreferences.edit();
		sharedEdit.putString("update_date", getDate());
		// commit writes synchronously, so the new time is stored by the time this returns.
		sharedEdit.commit();
	}
}

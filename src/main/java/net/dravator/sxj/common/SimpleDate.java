/*
 * Formats the current moment as text, building a new SimpleDateFormat on every call, so the two
 * methods share no formatter state between calls or threads.
 */
package net.dravator.sxj.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public class SimpleDate {

	/** e.g. 20240315 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/** e.g. 03-15 */
	public static String getMonthDayDate() {
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
	}
}

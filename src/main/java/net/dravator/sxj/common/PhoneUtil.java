/*
 * Reads the OS version and device model from Build, and the IMEI and IMSI from a TelephonyManager.
 * The TelephonyManager is cached in a static field by whichever getter first needs it.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil {
	static TelephonyManager telephonyManager;

	/**
	 * 系统版本号
	 */
	public static String getPhoneOs() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI码
	 */
	public static String getIMEI(Context mContext) {
		if (null == telephonyManager) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取IMSI码
	 */
	public static String getPhoneIMSI(Context mContext) {
		if (null == telephonyManager) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// getSubscriberId returns null when the value is unavailable, for example when there is no
		// SIM.
		return telephonyManager.getSubscriberId();
	}
}

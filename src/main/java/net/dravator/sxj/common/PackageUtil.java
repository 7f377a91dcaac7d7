/*
 * Returns the running app's PackageInfo through UIApplication.application, or null if the package
 * manager cannot find it. The flags value 0 requests no extra details, and the call requires that
 * the application has been created.
 */
package net.dravator.sxj.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.sxj.application.UIApplication;

public class PackageUtil {

	/** 获取应用程序的PakcageInfo */
	public static PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			PackageManager pm = UIApplication.application.getPackageManager();
			pi = pm.getPackageInfo(UIApplication.application.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}
}

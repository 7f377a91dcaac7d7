/*
 * Reads the active network from the system connectivity service through the application context.
 * Both public methods treat a missing active network, or one that is not connected, as offline.
 */
package net.dravator.sxj.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.dravator.sxj.application.UIApplication;

/**
 * The device's connection state, read through the application.
 */
public class NetWork {

	public static boolean getNetworkStatus() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	/**
	 * 1: WiFi, 0: no network, 2: mobile data.
	 */
	public static int isWifiOr2GNetWork() {
		NetworkInfo info = getActiveNetwork();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than WiFi counts as 2, not only mobile data.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) UIApplication.application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}

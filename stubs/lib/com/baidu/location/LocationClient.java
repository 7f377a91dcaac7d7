// Stand-in for the Baidu location SDK's LocationClient: no GPS or network lookup. A started client
// reports, on each requestLocation(), the fix set in the system property "baidu.location"
// ("lat,lng,city,address") or a default one in Xianju, on the main thread like the SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private static final String DEFAULT_FIX = "28.8469,120.7287,台州市,浙江省台州市仙居县";
	private Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored. The SDK applies it, for instance the coordinate type and scan span,
	 * to later fixes.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** 0 when a fix is on its way, 1 when the client is not started (as the SDK answers). */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!started) {
					return;
				}
				String[] parts = System.getProperty("baidu.location", DEFAULT_FIX).split(",", 4);
				BDLocation location = new BDLocation();
				location.latitude = Double.parseDouble(parts[0].trim());
				location.longitude = Double.parseDouble(parts[1].trim());
				location.city = parts.length > 2 ? parts[2] : "";
				location.addrStr = parts.length > 3 ? parts[3] : "";
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}

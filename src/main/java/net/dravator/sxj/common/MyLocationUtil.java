/*
 * Wraps the location client. The constructor asks for bd09ll coordinates and registers an inner
 * listener; startLocation starts the client and requests a fix; stopListener unregisters the
 * listener and stops the client. Each fix received replaces the stored bdLocation, shows the city
 * and address in a toast, and is passed on to an optional outside listener set by
 * setMylocationListener. requestLocation and unRequestLocation act only while the client is
 * started.
 */
package net.dravator.sxj.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.dravator.sxj.dialog.ToastView;

public class MyLocationUtil {
	public LocationClient mLocationClient = null;
	private BDLocationListener mylocationListener;
	private MyLocationListener locationListener = new MyLocationListener();
	/**
	 * Starts as an empty BDLocation, so getBdLocation returns an object rather than null before
	 * the first fix.
	 */
	private BDLocation bdLocation = new BDLocation();

	public MyLocationUtil(Context appContext) {
		mLocationClient = new LocationClient(appContext);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(locationListener);
	}

	/**
	 * Starts the client and asks for a first fix.
	 */
	public void startLocation() {
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	public void stopListener() {
		mLocationClient.unRegisterLocationListener(locationListener);
		mLocationClient.stop();
	}

	public void requestLocation() {
		if (null != mLocationClient) {
			if (mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			}
		}
	}
	public void unRequestLocation() {
		if (null != mLocationClient) {
			if (mLocationClient.isStarted()) {
				// This only removes the listener; the client keeps running until stopListener is
				// called.
				mLocationClient.unRegisterLocationListener(locationListener);
			}
		}
	}
	public BDLocation getBdLocation() {
		return bdLocation;
	}
	
	public void setMylocationListener(BDLocationListener mylocationListener) {
		this.mylocationListener = mylocationListener;
	}
	public void setBdLocation(BDLocation bdLocation) {
		this.bdLocation = bdLocation;
	}
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				bdLocation = location;
				ToastView.showToast(bdLocation.getCity() + " "
						+ bdLocation.getAddrStr());
				if (mylocationListener != null) {
					mylocationListener.onReceiveLocation(location);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				bdLocation = poiLocation;
				if (mylocationListener != null) {
					mylocationListener.onReceiveLocation(poiLocation);
				}
			}
		}

	}
}

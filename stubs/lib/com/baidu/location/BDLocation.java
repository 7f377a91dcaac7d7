// Stand-in for the Baidu location SDK's BDLocation: one fix, filled by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	String city;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}
}

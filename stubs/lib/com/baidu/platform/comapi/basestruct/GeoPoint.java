// Stand-in for the Baidu map SDK's GeoPoint: a position in microdegrees.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
	/**
	 * Both coordinates are dropped, whereas the SDK's GeoPoint keeps them for getLatitudeE6 and
	 * getLongitudeE6.
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}
}

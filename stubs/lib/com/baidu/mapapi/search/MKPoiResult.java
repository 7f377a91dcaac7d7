// Stand-in for the Baidu map SDK's MKPoiResult: the result of a stand-in POI search.
package com.baidu.mapapi.search;

public class MKPoiResult {
	private int numPois;

	MKPoiResult(int numPois) {
		this.numPois = numPois;
	}

	public int getNumPois() {
		return numPois;
	}
}

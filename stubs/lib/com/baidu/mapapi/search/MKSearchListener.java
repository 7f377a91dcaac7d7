// Stand-in for the Baidu map SDK's MKSearchListener (POI results only); error 0 means success.
package com.baidu.mapapi.search;

public interface MKSearchListener {

	void onGetPoiResult(MKPoiResult result, int type, int error);
}

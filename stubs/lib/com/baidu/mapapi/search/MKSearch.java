// Stand-in for the Baidu map SDK's MKSearch: nothing is asked remotely. A nearby search counts the
// POIs a small in-memory list holds for the keyword and reports them on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	public static final int TYPE_POI_LIST = 11;
	private static final HashMap<String, String[]> POIS = new HashMap<String, String[]>();
	static {
		POIS.put("美食", new String[] { "仙居土菜馆", "神仙居农家乐", "杨梅山庄餐厅" });
		POIS.put("酒店", new String[] { "仙居宾馆", "神仙居大酒店" });
		POIS.put("银行", new String[] { "中国银行仙居支行", "工商银行仙居支行", "农业银行仙居支行", "仙居农商银行" });
		POIS.put("医院", new String[] { "仙居县人民医院", "仙居县中医院" });
		POIS.put("超市", new String[] { "仙居华联超市", "世纪联华" });
		POIS.put("加油站", new String[] { "中石化仙居加油站" });
		POIS.put("景点", new String[] { "神仙居景区", "景星岩", "公盂岩" });
		POIS.put("公交站", new String[] { "仙居汽车站", "县政府站", "人民广场站" });
	}
	private Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** 0 when the search is on its way. */
	public int poiSearchNearBy(String key, GeoPoint point, int radius) {
		// The point and radius are ignored; the SDK searches around the point within radius
		// metres.
		String[] pois = POIS.get(key);
		final MKPoiResult result = new MKPoiResult(pois == null ? 0 : pois.length);
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onGetPoiResult(result, TYPE_POI_LIST, 0);
			}
		});
		return 0;
	}
}

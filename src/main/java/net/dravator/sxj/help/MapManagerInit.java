package net.dravator.sxj.help;

import android.content.Context;

import com.baidu.mapapi.BMapManager;

/**
 * Starts the Baidu map manager once for the app; map views and POI searches need it first.
 */
public class MapManagerInit {
	// 百度地图 key
	private static final String MAP_KEY = "";
	/**
	 * Created and initialised in the constructor, so it is never null after it.
	 */
	private BMapManager mapManager;

	public MapManagerInit(Context context) {
		mapManager = new BMapManager(context);
		mapManager.init(MAP_KEY);
	}

	public BMapManager getMapManager() {
		return mapManager;
	}
}

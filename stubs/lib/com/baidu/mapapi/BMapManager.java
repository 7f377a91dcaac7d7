// Stand-in for the Baidu map SDK's BMapManager: there is no map engine or key check, so init
// always succeeds.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String strKey) {
		return true;
	}
}

package net.dravator.sxj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.common.MyLocationUtil;
import net.dravator.sxj.help.MapManagerInit;

/**
 * Map screen base: locates the user, centres the map there and searches POIs around that point.
 */
public abstract class MapBaseActivity extends Activity {
	// 周边搜索半径(米)
	private static final int SEARCH_RADIUS = 2000;
	private MyLocationUtil locationUtil;
	private MKSearch mkSearch;
	private GeoPoint myPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager must be up before the layout's MapView is made.
		UIApplication application = UIApplication.getInstance();
		// Created once for the app and reused by later map screens.
		if (application.getMapManagerInit() == null) {
			application.setMapManagerInit(new MapManagerInit(application));
		}
		setContentView(getContentView());
		mkSearch = new MKSearch();
		mkSearch.init(application.getMapManagerInit().getMapManager(), new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
				// Any non-zero error is reported as zero results.
				searchResult(error == 0 ? result.getNumPois() : 0);
			}
		});
		locationUtil = new MyLocationUtil(getApplicationContext());
		locationUtil.setMylocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Read before myPoint is overwritten.
				boolean first = myPoint == null;
				// Degrees to integer microdegrees: 39.9 becomes 39900000.
				myPoint = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				// Only the first fix moves the map and starts the subclass's work.
				if (first) {
					moveToLocation();
					location();
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		locationUtil.startLocation();
	}

	public abstract View getContentView();

	public abstract MapView getMapView();

	/** Called after the first own-position fix. */
	public abstract void location();

	/** Called with the number of POIs a rimSearch found. */
	public abstract void searchResult(int count);

	/** Searches the keyword around the user's position. */
	void rimSearch(String keyword) {
		// myPoint is null until the first location fix arrives.
		mkSearch.poiSearchNearBy(keyword, myPoint, SEARCH_RADIUS);
	}

	/** Centres the map on the user again; nothing happens before the first fix. */
	void moveToLocation() {
		if (myPoint != null) {
			getMapView().getController().animateTo(myPoint);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMapView().onResume();
	}

	@Override
	protected void onPause() {
		// The map pauses before the activity and resumes after it.
		getMapView().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is destroyed.
		locationUtil.stopListener();
		getMapView().destroy();
		super.onDestroy();
	}
}

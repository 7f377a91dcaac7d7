/*
 * Shows a map screen that searches around the keyword passed in the "key" extra. MapBaseActivity
 * builds the screen from getContentView and getMapView. Its location callback, like the refresh
 * button, runs search(). search() shows progress, disables refresh and calls rimSearch.
 * searchResult turns refresh back on and reports the count. Other screens open it through
 * mapLaucher.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;

import net.dravator.sxj.R;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.view.UIAlertView;

public class NearbyMapActivity extends MapBaseActivity implements View.OnClickListener {
	protected ImageButton btnBack;
	protected ImageButton btnRight;
	private Button btnLocation;
	private MapView nearByMapView;
	/**
	 * getStringExtra replaces this default with null when the intent has no "key" extra.
	 */
	private String key = "";
	protected RelativeLayout rlTitleLayout;
	private UIAlertView alertView;
	private TextView tvTitle;
	public static final String REFRESH_MAP_ACTION = "com.baidu.map.refresh";
	public ArrayList<View> mapViewList = new ArrayList();

	@Override
	public View getContentView() {
		View view = getLayoutInflater().inflate(R.layout.nearby_map_activity, null);
		// The key is read while the view is built, so it is set before any search can use it.
		key = getIntent().getStringExtra("key");
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(key);
		btnBack = (ImageButton) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnRight = (ImageButton) view.findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.wap_refresh_click);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnLocation = (Button) view.findViewById(R.id.btnLocation);
		btnLocation.setOnClickListener(this);
		nearByMapView = (MapView) view.findViewById(R.id.nearByMapView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		return view;
	}

	@Override
	public void location() {
		search();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void search() {
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.searching);
			rimSearch(key);
			// Refresh stays unclickable until searchResult turns it back on. The offline branch
			// below does not disable it.
			btnRight.setClickable(false);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	public static void mapLaucher(Context context, String key) {
		Bundle bundle = new Bundle();
		// The bundle key must match the "key" extra that getContentView reads.
		bundle.putString("key", key);
		BaseActivity.launcher(context, NearbyMapActivity.class, bundle);
	}

	@Override
	public MapView getMapView() {
		return nearByMapView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			BaseActivity.finishactivity(this);
			break;
		case R.id.btnRight:
			search();
			break;
		case R.id.btnLocation:
			moveToLocation();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling from also running after finishactivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.finishactivity(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void searchResult(int count) {
		btnRight.setClickable(true);
		// The count is placed inside a fixed message; for example, a count of 3 gives "共搜到3结果".
		alertView.show(R.drawable.request_success, "共搜到" + count + "结果");
	}

}

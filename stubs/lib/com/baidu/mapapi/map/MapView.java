// Stand-in for the Baidu map SDK's MapView: no tiles; a plain view that marks its centre with a
// dot once the map has been moved there.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends View {
	GeoPoint center;
	private MapController controller = new MapController(this);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLUE);
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * These do nothing because no map engine runs; the SDK's MapView pauses, resumes and frees its
	 * engine here.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (center != null) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, 12, paint);
		}
	}
}

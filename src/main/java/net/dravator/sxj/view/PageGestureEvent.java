/*
 * Detects horizontal flings on a view and reports their direction to one listener without taking
 * the touches from the view. setGestureTouchView stores the listener and installs a touch listener
 * that feeds every event to the GestureDetector. onFling then accepts a motion only if it is long
 * enough and mostly horizontal.
 */
package net.dravator.sxj.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 左右滑动手势：只监听，不拦截控件本身的触摸。
 */
public class PageGestureEvent {

	private GestureDetector gestureDetector;
	private GestureOrientationListener orientationListener;
	/** 最小横向滑动距离 */
	private float minDistance;

	public PageGestureEvent(Activity activity) {
		// Converts 80 dp to pixels: at density 2 a fling must move more than 160 px.
		minDistance = 80 * activity.getResources().getDisplayMetrics().density;
		gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null || orientationListener == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// 横向为主的滑动才算：true 从右向左，false 从左向右
				if (Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(dy) * 2) {
					orientationListener.orientation(dx < 0);
				}
				return false;
			}
		});
	}

	public void setGestureTouchView(View view, GestureOrientationListener listener) {
		orientationListener = listener;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning false leaves the event to the view itself, so its own scrolling and
				// clicks keep working.
				return false;
			}
		});
	}

	public interface GestureOrientationListener {
		public void orientation(boolean orientation);
	}
}

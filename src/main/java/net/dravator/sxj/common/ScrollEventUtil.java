/*
 * Tracks touch direction in static state. ACTION_DOWN records the start point and clears
 * scrollDown, and each ACTION_MOVE sets the flag by comparing the current position with that start
 * point.
 */
package net.dravator.sxj.common;

import android.view.MotionEvent;

/**
 * 触屏Touch事件统计
 */
public class ScrollEventUtil {

	/**上移、下移状态值：true：下移；false：上移*/
	public static boolean scrollDown = false;
	
	private static float mLastMotionX = 0;
	private static float mLastMotionY = 0;
	
	/**
	 * 活动dispatchTouchEvent()方法
	 * @param ev
	 */
	public static void dispatchTouchEvent(MotionEvent ev){
		int action = ev.getAction();
		 float x = ev.getX();
         float y = ev.getY();
         
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;//按下时横坐标保存
        	mLastMotionY = y;//按下时纵坐标保存
        	scrollDown = false;
			break;
			
        case MotionEvent.ACTION_MOVE:
        	final float xDiff = Math.abs(x - mLastMotionX);//左右偏移量度
        	final float yDiff = Math.abs(y - mLastMotionY);//上下偏移量度
        	// Only moves that are more vertical than horizontal change the flag. For example,
        	// starting at (100,100), a move to (110,160) sets scrollDown true, while a move to
        	// (160,110) leaves it unchanged.
        	if (yDiff > xDiff) {//上下滑动大于左右滑动,判断是上下移动
        		if (y > mLastMotionY){
        			scrollDown = true;
        		} else {
        			scrollDown = false;
        		}
        	}
			break;
		}
	}
	
}

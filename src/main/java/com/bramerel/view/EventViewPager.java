/*
 * Pager used for zoomable pictures; its interception check is wrapped so that a failing check
 * falls through to the child instead of breaking touch dispatch.
 */
package com.bramerel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：双指缩放图片时 ViewPager 拦截事件会因手指序号越界抛异常，这里忽略它
 */
public class EventViewPager extends ViewPager {

	public EventViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Not intercepting leaves the event with the child, such as a zooming PhotoView.
			return false;
		}
	}
}

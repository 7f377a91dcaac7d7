/*
 * ViewPager with only the layout constructor, so it can be declared in XML; it adds no behaviour
 * of its own.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 分类标签下的页面容器；标签条由页面切换事件带动。
 */
public class UITabViewPager extends ViewPager {

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

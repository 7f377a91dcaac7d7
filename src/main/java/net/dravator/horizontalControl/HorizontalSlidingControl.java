/*
 * A horizontally scrolling tab bar. setNavigationAdapter builds one child per adapter item inside
 * a single LinearLayout, and skipTo marks one tab selected and scrolls it toward the center. A tap
 * selects that tab, then reports the adapter's item and position to the listener.
 * setNavigationAdapter selects tab 0 without notifying the listener.
 */
package net.dravator.horizontalControl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滑动的分类导航栏
 */
public class HorizontalSlidingControl extends HorizontalScrollView {

	public interface onSelectorNavigationListener {
		void selector(Object navigation, int position);
	}

	private LinearLayout container;
	private NavigationAdapter navigationAdapter;
	private onSelectorNavigationListener listener;

	public HorizontalSlidingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		// A wrap-content width lets the row grow past the screen, which is what makes it scroll.
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnSelectorNavigationListener(onSelectorNavigationListener listener) {
		this.listener = listener;
	}

	/** 按适配器生成标签，选中第一个 */
	public void setNavigationAdapter(NavigationAdapter adapter) {
		navigationAdapter = adapter;
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so every tab is a fresh view.
			View tab = adapter.getView(i, null, container);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					skipTo(position);
					if (listener != null) {
						listener.selector(navigationAdapter.getItem(position), position);
					}
				}
			});
			container.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Selects the first tab visually only; the listener is not called.
		skipTo(0);
	}

	/** 选中某个标签并滚动到可见处 */
	public void skipTo(int position) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View tab = container.getChildAt(i);
			// Only TextView tabs get their color changed; other views carry just the selected
			// state.
			tab.setSelected(i == position);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(i == position ? Color.parseColor("#D9232D")
						: Color.parseColor("#333333"));
			}
		}
		final View tab = container.getChildAt(position);
		// Posted so the scroll runs after layout, when the tab's left edge and width are known.
		post(new Runnable() {
			@Override
			public void run() {
				// Centers the tab. A tab at left 500, width 100, in a 400 wide bar scrolls to 500
				// - (400 - 100) / 2 = 350; the scroll view clamps targets past either end.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}
}

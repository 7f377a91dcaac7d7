/*
 * Horizontal strip of page-title tabs that follows a ViewPager. setViewPager builds one TextView
 * per adapter page, and clicking a tab moves the pager to that index. The host forwards page
 * events: onPageScrolled stores the position and scroll fraction and redraws, onPageSelected
 * recolours the tabs and centres the chosen one, and onPageScrollStateChanged snaps back to the
 * settled page. onDraw reads the shared currentPosition and currentPositionOffset to place the
 * underline. setViewPager must run before onPageScrollStateChanged, because that method reads
 * pager, and the pager must already have its adapter.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面上方的分类标签条：每页一个标签（页标题），点标签翻到该页；
 * 标签下的指示条随页面滑动移动，选中的标签变色并滚到可见处。
 * 页面事件由宿主的OnPageChangeListener转给它。
 */
public class PagerSlidingTabView extends HorizontalScrollView {

	/**
	 * COLOR_NORMAL colours unselected tab text; COLOR_SELECTED colours the selected tab's text and
	 * also the indicator bar.
	 */
	private static final int COLOR_NORMAL = Color.parseColor("#FF333333");
	private static final int COLOR_SELECTED = Color.parseColor("#FF1976D2");

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition;
	private float currentPositionOffset;
	private Paint indicatorPaint = new Paint();
	/**
	 * Indicator thickness in pixels: 3dp times the screen density, so a density of 2.0 gives 6 px.
	 */
	private int indicatorHeight;

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab container to the full width when the tabs are narrower than the view,
		// so the weight of 1 on each tab can share out the spare space.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// Without this the view skips onDraw, and the indicator bar would never be painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(COLOR_SELECTED);
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	/** 按pager当前的适配器生成标签 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Drops old tabs so a second call rebuilds the strip instead of adding a duplicate set.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 12dp of horizontal padding on each side of a title, converted to pixels.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, 0, pad, 0);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabView.this.pager.setCurrentItem(position);
				}
			});
			// WRAP_CONTENT width with weight 1 lets short titles spread evenly over the strip;
			// when the titles are too wide in total, the strip scrolls instead.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, 1));
		}
		// Starts the indicator exactly under the pager's current page, with no scroll fraction
		// left over.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		// Applies the selected colour and scroll position for the starting page.
		onPageSelected(currentPosition);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		invalidate();
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab sits in the middle: with the tab at left 300 and width 100 in a
			// 400-wide view, the target is 300 - 150 = 150, showing 150..550 with the tab at
			// 300..400.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once scrolling stops, snaps to the settled page and clears the fraction so the bar
			// rests fully under one tab.
			currentPosition = pager.getCurrentItem();
			currentPositionOffset = 0;
			invalidate();
		}
	}

	/** 指示条：在当前标签和下一个标签之间按滑动比例插值 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		// Nothing is drawn before any tabs exist or when the position has no tab.
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Moves both edges toward the next tab by the fraction: current 100..200, next 200..300
		// and offset 0.25 give 125..225.
		if (next != null && currentPositionOffset > 0) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// The bar fills the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}

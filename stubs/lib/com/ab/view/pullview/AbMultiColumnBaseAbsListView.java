// Small working replacement of AndBase's com.ab.view.pullview.AbMultiColumnBaseAbsListView (the
// multi-column "waterfall" list): columns of LinearLayouts in a ScrollView, only what the app uses.
package com.ab.view.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-column list: each adapter item is put in the column that is shortest at that moment. New
 * items are appended on notifyDataSetChanged; fewer items than shown (a clear) rebuild the columns.
 */
public class AbMultiColumnBaseAbsListView extends ScrollView {

	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState);

		void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount);
	}

	private static final int COLUMN_COUNT = 2;

	/** Vertical content: subclasses add a header before and a footer after the columns. */
	protected LinearLayout contentLayout;
	private LinearLayout columnsLayout;
	private int[] columnHeights = new int[COLUMN_COUNT];
	private List<View> itemViews = new ArrayList<View>();
	private ListAdapter adapter;
	private OnScrollListener onScrollListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private int lastScrollY;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	// A fling has ended when the scroll position stops changing.
	private Runnable idleCheck = new Runnable() {
		@Override
		public void run() {
			if (lastScrollY == getScrollY()) {
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			} else {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	public AbMultiColumnBaseAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		columnsLayout = new LinearLayout(context);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			columnsLayout.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		contentLayout.addView(columnsLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fillColumns();
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	private void fillColumns() {
		int count = adapter.getCount();
		if (count < itemViews.size()) {
			for (int i = 0; i < COLUMN_COUNT; i++) {
				((LinearLayout) columnsLayout.getChildAt(i)).removeAllViews();
				columnHeights[i] = 0;
			}
			itemViews.clear();
		}
		int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / COLUMN_COUNT;
		for (int i = itemViews.size(); i < count; i++) {
			int column = 0;
			for (int c = 1; c < COLUMN_COUNT; c++) {
				if (columnHeights[c] < columnHeights[column]) {
					column = c;
				}
			}
			LinearLayout columnLayout = (LinearLayout) columnsLayout.getChildAt(column);
			View view = adapter.getView(i, null, columnLayout);
			columnLayout.addView(view);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			columnHeights[column] += view.getMeasuredHeight();
			itemViews.add(view);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setScrollState(OnScrollListener.SCROLL_STATE_FLING);
			lastScrollY = -1;
			postDelayed(idleCheck, 50);
		}
		return super.onTouchEvent(ev);
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (onScrollListener != null) {
				onScrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Items are counted in adapter order; an item is visible when it crosses the window.
			int first = -1;
			int visible = 0;
			for (int i = 0; i < itemViews.size(); i++) {
				View view = itemViews.get(i);
				int top = columnsLayout.getTop() + view.getTop();
				if (top + view.getHeight() > t && top < t + getHeight()) {
					if (first < 0) {
						first = i;
					}
					visible++;
				}
			}
			onScrollListener.onScroll(this, Math.max(first, 0), visible, itemViews.size());
		}
	}
}

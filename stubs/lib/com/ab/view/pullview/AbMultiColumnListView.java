// Small working replacement of AndBase's com.ab.view.pullview.AbMultiColumnListView: the
// multi-column list with pull-down refresh and load-more at the bottom.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pulling down at the top past the header height and letting go refreshes; reaching the bottom, or
 * tapping the footer, loads more. The owner stops each with stopRefresh / stopLoadMore.
 */
public class AbMultiColumnListView extends AbMultiColumnBaseAbsListView {

	public interface AbOnListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView headerView;
	private TextView footerView;
	private AbOnListViewListener listViewListener;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loading = false;
	private int refreshHeight;
	private float lastY = -1;

	public AbMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		contentLayout.addView(headerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		contentLayout.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
	}

	public void setAbOnListViewListener(AbOnListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Shows the header as refreshing and asks the listener for a refresh. */
	public void startRefresh() {
		refreshing = true;
		setHeaderHeight(refreshHeight);
		headerView.setText("正在刷新...");
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		headerView.setText("下拉刷新");
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loading && !refreshing) {
			loading = true;
			footerView.setText("正在加载...");
			if (listViewListener != null) {
				listViewListener.onLoadMore();
			}
		}
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		headerView.getLayoutParams().height = Math.max(height, 0);
		headerView.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN || lastY == -1) {
			lastY = ev.getRawY();
		}
		if (action == MotionEvent.ACTION_MOVE) {
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerView.getLayoutParams().height;
			// At the top a downward pull (or easing back a pull) moves the header, not the list.
			if (!refreshing && getScrollY() == 0 && (dy > 0 || height > 0)) {
				setHeaderHeight((int) (height + dy / 2));
				headerView.setText(height + dy / 2 > refreshHeight ? "松开刷新" : "下拉刷新");
				return true;
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastY = -1;
			if (!refreshing && headerView.getLayoutParams().height > 0) {
				if (headerView.getLayoutParams().height > refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t > oldt && t + getHeight() >= contentLayout.getHeight()) {
			startLoadMore();
		}
	}
}

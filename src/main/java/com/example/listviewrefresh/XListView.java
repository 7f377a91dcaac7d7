/*
 * A ListView with a pull-down header and a load-more footer. onTouchEvent grows the header content
 * with the finger and, on release, starts a refresh once it is pulled past headerHeight. The
 * footer starts a load when it is clicked or when scrolling stops at the last row. refreshing and
 * loadingMore stop each action from firing again until the owner calls stopRefresh or
 * stopLoadMore. The IXListViewListener receives onRefresh and onLoadMore. The footer view is added
 * on the first setAdapter call.
 */
package com.example.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉刷新、上拉加载的ListView：头部下拉松开后刷新，底部点击或滚动到底时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header states change only the hint text and progress visibility; READY means that releasing
	 * now would refresh.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** 下拉距离与头部高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener xListViewListener;

	private View headerView;
	private View headerContent;
	private TextView tvHeaderHint;
	private TextView tvHeaderTime;
	private View headerProgress;
	/**
	 * Pixel height the header must pass to arm a refresh, and the height it is held at while
	 * refreshing.
	 */
	private int headerHeight;

	private View footerView;
	private View footerContent;
	private TextView tvFooterHint;
	private View footerProgress;
	/**
	 * Guards the one-time addFooterView in setAdapter.
	 */
	private boolean footerReady = false;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * Raw Y of the previous touch event; -1 means none is recorded yet, so the next move starts
	 * from its own position with a zero delta.
	 */
	private float lastY = -1;

	/** addXHeadView加入的头部视图 */
	private ArrayList<View> xHeadViews = new ArrayList<View>();

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		tvHeaderHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		tvHeaderTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = context.getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		// Starts collapsed; the header row is always in the list but shows nothing until pulled.
		setVisibleHeight(0);
		// Added as not selectable, so the header row is not treated as a list item.
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		tvFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		// Hides the footer content; the footer view itself is added only in setAdapter.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图放在所有头部之后，只加一次
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		xListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// INVISIBLE keeps the content's height in layout; pulling is turned off separately by the
		// flag.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 显示或隐藏底部“加载更多”
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			footerContent.setVisibility(View.VISIBLE);
			setFooterLoading(false);
			// Clicks go through startLoadMore, which ignores them while a load is running.
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerContent.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
			// Setting a null listener leaves the view clickable, so clickability is cleared
			// explicitly.
			footerView.setClickable(false);
		}
	}

	public void showLoadMore() {
		setPullLoadEnable(true);
	}

	/**
	 * 显示刷新中的头部并开始刷新
	 */
	public void startPullRefresh() {
		// Set even when the header is disabled, so stopRefresh still resets the state afterwards.
		refreshing = true;
		if (pullRefreshEnable) {
			setHeaderState(STATE_REFRESHING);
			// Held open at exactly headerHeight until stopRefresh.
			setVisibleHeight(headerHeight);
		}
		if (xListViewListener != null) {
			xListViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is active, so repeated calls have no effect.
		if (refreshing) {
			refreshing = false;
			RefreshTime.currentUpdateData(getContext());
			setHeaderState(STATE_NORMAL);
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterLoading(false);
		}
	}

	/**
	 * 加入一个头部视图，show为false时先隐藏，直到showHeadView
	 */
	public void addXHeadView(View view, boolean show) {
		// Each view gets its own LinearLayout row, so setting the view to GONE collapses that row
		// inside the list.
		LinearLayout box = new LinearLayout(getContext());
		box.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setVisibility(show ? View.VISIBLE : View.GONE);
		addHeaderView(box, null, false);
		// Kept so that showHeadView can reveal every view added here, hidden or not.
		xHeadViews.add(view);
	}

	public void showHeadView() {
		for (View v : xHeadViews) {
			v.setVisibility(View.VISIBLE);
		}
	}

	private void startLoadMore() {
		// Drops repeats while a load is running, and any trigger while the footer is disabled.
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterLoading(true);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}

	private void setFooterLoading(boolean loading) {
		// The loading text is the same string the header uses while refreshing.
		tvFooterHint.setText(loading ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			tvHeaderHint.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			tvHeaderHint.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			tvHeaderHint.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		tvHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time)
				+ RefreshTime.beforeUpdateDate(getContext()));
	}

	/** The header row wraps its content, whose height is what shows (a list measures rows unbounded). */
	private int getVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from pushing back up are clamped to 0.
		lp.height = height < 0 ? 0 : height;
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// No DOWN was recorded for this gesture, so tracking starts here with a zero delta.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulling works only at the top of the list, and only while the header is already open
			// or the finger moves down, so a push up closes an open header before the list
			// scrolls.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// Finger travel is divided by 1.8; a 180 px drag opens the header by 100 px.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
				// Pins the list at its first row so the growing header does not scroll away.
				setSelection(0);
			}
			break;
		default:
			// 松开：拉过头部高度就刷新，否则收起
			lastY = -1;
			// Any action other than down and move lands here, cancel included. While a refresh is
			// running the open header is left as it is.
			if (pullRefreshEnable && !refreshing && getVisibleHeight() > headerHeight) {
				startPullRefresh();
			} else if (!refreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		// Always passed on, so normal scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer rows, so this fires when the last row, the
			// footer, is visible; startLoadMore ignores it while load-more is off.
			startLoadMore();
		}
	}

	/**
	 * Required by the interface; nothing is done per scroll.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * The owner must answer each onRefresh with stopRefresh and each onLoadMore with stopLoadMore;
	 * until then further pulls or footer loads are ignored.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}

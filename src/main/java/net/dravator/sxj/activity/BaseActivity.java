/*
 * Base for the app's screens. It wires the shared title bar, an optional pull-to-refresh XListView
 * with its alert and empty-state views, swipe-to-close, and the slide animations. Subclasses call
 * setContentView first and then the show/init helpers, because those helpers look views up in the
 * inflated layout. Both pull-to-refresh and load-more set isRefresh and then call onLoadData,
 * which subclasses override to fetch a page; their result callbacks call stopRefresh and
 * showLoadMore. launcher and finishactivity apply the push-in and push-right-out animations on
 * screen changes.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.listviewrefresh.XListView;

import net.dravator.sxj.view.PageGestureEvent;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UINotDataView;

/**
 * 所有界面的基类：标题栏、下拉刷新列表、无数据提示、手势返回和界面切换动画。
 */
public class BaseActivity extends FragmentActivity {

	protected ImageButton btnBack;
	/** 有的布局里btnRight是Button，所以用View */
	protected View btnRight;
	protected TextView tvTitle;
	protected View rlTitleLayout;
	protected UIAlertView alertView;
	protected XListView listView;
	protected UINotDataView uiNotDataView;
	/** true：刷新（第一页）；false：加载更多 */
	protected boolean isRefresh = true;
	/**
	 * Created in onCreate, so initGestureEvent works only after super.onCreate has run.
	 */
	protected PageGestureEvent pageGestureEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageGestureEvent = new PageGestureEvent(this);
	}

	/**
	 * The context is cast to Activity for the transition, so it must be an Activity. A null bundle
	 * just skips the extras.
	 */
	public static void launcher(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public static void finishactivity(Activity activity) {
		activity.finish();
		// Called after finish: no entering animation, and the closing screen slides out to the
		// right.
		activity.overridePendingTransition(0, R.anim.push_right_out);
	}

	/** 查找标题栏控件（布局设置之后才能找） */
	private void findTitleView() {
		rlTitleLayout = findViewById(R.id.rlTitleLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnRight = findViewById(R.id.btnRight);
		// The back button goes through onClickLeft so subclasses can replace its default of
		// closing the screen.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLeft();
			}
		});
	}

	/**
	 * 标题栏只显示返回按钮
	 */
	public void showLeftButton(String title, int backBgRes) {
		findTitleView();
		tvTitle.setText(title);
		btnBack.setBackgroundResource(backBgRes);
		// The right button stays hidden unless showAllButton makes it visible again.
		btnRight.setVisibility(View.GONE);
	}

	/**
	 * 标题栏显示返回和右侧按钮
	 */
	public void showAllButton(String title, int leftBgRes, int rightBgRes) {
		// Reuses showLeftButton for the view lookup, title and back button, and then adds the
		// right button.
		showLeftButton(title, leftBgRes);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(rightBgRes);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	/** 颜色或图片资源都可以 */
	public void setTitleBackgroundRes(int res) {
		rlTitleLayout.setBackgroundResource(res);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	/** 返回按钮点击，默认关闭界面 */
	public boolean onClickLeft() {
		finishactivity(this);
		return true;
	}

	/** 右侧按钮点击 */
	public void onClickRight() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here. The screen closes only when onKeyBack returns
		// false, and other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!onKeyBack(keyCode, event)) {
				finishactivity(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回键：返回true表示已处理，false则关闭界面
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return false;
	}

	public void initXListView() {
		listView = (XListView) findViewById(R.id.listView);
		// isRefresh is set before onLoadData so subclasses know whether to replace rows (true) or
		// append them (false).
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
		alertView = (UIAlertView) findViewById(R.id.alertView);
	}

	public void initNotDataView() {
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
	}

	public XListView getListView() {
		return listView;
	}

	public void setAdater(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 第一次加载 */
	public void loadData(BaseAdapter adapter) {
		// Starts the list's pull-refresh; the adapter argument is not read here.
		startRefresh();
	}

	/** 注意：没有数据时返回true */
	public boolean hasData(BaseAdapter adapter) {
		return adapter.getCount() == 0;
	}

	public void startRefresh() {
		listView.startPullRefresh();
	}

	public void stopRefresh() {
		listView.stopRefresh();
		// Stops both indicators, since the result callback does not track which one was running.
		listView.stopLoadMore();
	}

	public void showLoadMore(boolean show) {
		listView.setPullLoadEnable(show);
	}

	/** 向右滑动关闭界面 */
	public void initGestureEvent(View view, final Activity activity) {
		pageGestureEvent.setGestureTouchView(view, new PageGestureEvent.GestureOrientationListener() {
			@Override
			public void orientation(boolean orientation) {
				// Only a false orientation closes the given activity; true is ignored.
				if (!orientation) {
					finishactivity(activity);
				}
			}
		});
	}

	/** 加载数据，子类实现 */
	protected void onLoadData() {
	}
}

/*
 * Base for list fragments. initXListView binds the pull list, its refresh and load-more callbacks
 * and the alert view; subclasses then override onLoadData and read isRefresh to know whether a
 * reply replaces the rows or extends them. initXListView must run before setAdater, startRefresh,
 * stopRefresh or showLoadMore, since they all use listView, and initNotDataView must run before
 * uiNotDataView is used.
 */
package net.dravator.sxj.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.example.listviewrefresh.XListView;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UINotDataView;

/**
 * 列表页Fragment的基类：下拉刷新列表、无数据提示和列表点击。
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

	protected XListView listView;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	/** true：刷新（第一页）；false：加载更多 */
	protected boolean isRefresh = true;

	public void initXListView(View root) {
		listView = (XListView) root.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Set before onLoadData, so the subclass's request and its reply handler both see
				// which kind of load this is.
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
		alertView = (UIAlertView) root.findViewById(R.id.alertView);
	}

	public void initNotDataView(View root) {
		uiNotDataView = (UINotDataView) root.findViewById(R.id.uiNotDataView);
	}

	public void setAdater(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 注意：没有数据时返回true */
	public boolean hasData(BaseAdapter adapter) {
		return adapter.getCount() == 0;
	}

	public void startRefresh() {
		listView.startPullRefresh();
	}

	public void stopRefresh() {
		// Ends both the refresh and the load-more indicators, so one call works after either kind
		// of load.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void showLoadMore(boolean show) {
		listView.setPullLoadEnable(show);
	}

	/** 加载数据，子类实现 */
	public void onLoadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

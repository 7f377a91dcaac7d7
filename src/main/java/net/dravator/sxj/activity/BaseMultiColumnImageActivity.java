/*
 * Variant of BaseActivity for image walls. It keeps the same refresh and load-more contract, with
 * an AbMultiColumnListView in place of the XListView. The overridden setAdater, startRefresh,
 * stopRefresh and showLoadMore redirect to the multi-column list, so initMultiColumnImageListView
 * must run before any of them. The back key goes through back(), which a subclass can override to
 * consume it.
 */
package net.dravator.sxj.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.ab.view.pullview.AbMultiColumnListView;

import net.dravator.sxj.view.UIAlertView;

/**
 * 多列图片墙界面的基类：用多列下拉刷新列表代替 BaseActivity 的 XListView
 */
public class BaseMultiColumnImageActivity extends BaseActivity {

	protected AbMultiColumnListView multiImageColumnListView;
	/** 手势返回所挂的视图，即多列列表 */
	protected View listView;

	public void initMultiColumnImageListView() {
		multiImageColumnListView = (AbMultiColumnListView) findViewById(R.id.multiImageColumnListView);
		// This View field hides BaseActivity's XListView field of the same name. Code in this
		// class and its subclasses sees the multi-column list, while BaseActivity's own methods
		// read their separate field.
		listView = multiImageColumnListView;
		multiImageColumnListView.setAbOnListViewListener(new AbMultiColumnListView.AbOnListViewListener() {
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

	/** 没有图片时的提示 */
	public void initNotImgView() {
		initNotDataView();
	}

	@Override
	public void setAdater(BaseAdapter adapter) {
		multiImageColumnListView.setAdapter(adapter);
	}

	@Override
	public void startRefresh() {
		multiImageColumnListView.startRefresh();
	}

	@Override
	public void stopRefresh() {
		multiImageColumnListView.stopRefresh();
		multiImageColumnListView.stopLoadMore();
	}

	@Override
	public void showLoadMore(boolean show) {
		multiImageColumnListView.setPullLoadEnable(show);
	}

	/** 返回键先交给子类的 back()，如关闭打开的选择框 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return back();
	}

	/**
	 * The default false lets the back key close the screen.
	 */
	public boolean back() {
		return false;
	}
}

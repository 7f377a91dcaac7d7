/*
 * Demonstrates XListView pull-to-refresh and load-more with generated data. Both callbacks post
 * work to the Handler two seconds later to mimic a network delay. That work fills the shared items
 * list through geneItems, notifies the adapter and ends the loading state with onLoad. onCreate
 * starts a refresh right away, so the first items appear only after that delay.
 */
package com.example.listviewrefresh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class XListViewActivity extends Activity implements XListView.IXListViewListener {

	private XListView mListView;
	private ArrayAdapter<String> mAdapter;
	private ArrayList<String> items = new ArrayList<String>();// 存放数据
	private Handler mHandler;// 用于延迟执行任务
	private int start = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mAdapter = new ArrayAdapter<String>(this, R.layout.list_item, items);
		mListView.setAdapter(mAdapter);
		mListView.startPullRefresh();// 初始化时，开始刷新
	}

	private void geneItems() {
		// Appends item start through item start+19 and advances start: the first call gives item 0
		// to item 19 and sets start to 20. onRefresh clears items but not start, so a second
		// refresh shows item 20 to item 39.
		for (int i = start; i != start + 20; i++) {
			items.add("item " + i);
		}
		start += 20;
	}

	/**
	 * Stops both the header and footer animations whichever action finished, then shows the
	 * load-more footer again.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.showLoadMore();
	}

	@Override
	public void onRefresh() {// 下拉刷新，在这里只是模拟网络请求刷新
		mHandler.postDelayed(new Runnable() {// 模拟数据延迟加载
					@Override
					public void run() {
						items.clear();// 清空原始数据
						geneItems();// 生成新数据
						mAdapter.notifyDataSetChanged();// 更新数据
						mListView.showHeadView();// 显示刷新视图
						onLoad();
					}
				}, 2000);
	}

	@Override
	public void onLoadMore() {// 加载更多操作
		mHandler.postDelayed(new Runnable() {// 模拟延迟加载
					@Override
					public void run() {
						geneItems();
						mAdapter.notifyDataSetChanged();
						onLoad();
					}
				}, 2000);
	}
}

/*
 * Lists image items for one module id in a paged, refreshable list. initData reads id, type and
 * title from the intent, binds PicListAdapter and NewsModelAction, and then triggers the first
 * load. onLoadData builds the request each time the base class asks for a page, and onPostExecute
 * merges the returned page into the adapter.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.adapter.PicListAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;

/**
 * 图片集列表
 * 
 */
public class PicListActivity extends BaseActivity {
	private PicListAdapter picListAdapter;
	private NewsModelAction newsModelAction;
	private Bundle bundle;
	private String mid;
	private String type;
	private String title;
	/**
	 * These values match the type extra: PICNEWS selects the news list request and PICLIST selects
	 * the child-module request in onLoadData.
	 */
	public static final String PICNEWS = "0";
	public static final String PICLIST = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piclist_activity);
		super.initXListView();
		super.initNotDataView();
		initData();
		showLeftButton(title, R.xml.back_wihte_click);
		initGestureEvent(listView, this);
	}

	private void initData() {
		bundle = getIntent().getExtras();
		// Missing extras become empty strings, so the equals calls in onLoadData and the request
		// parameters never see null.
		mid = bundle.getString("id") == null ? "" : bundle.getString("id");
		type = bundle.getString("type") == null ? "" : bundle.getString("type");
		title = bundle.getString("title") == null ? "" : bundle.getString("title");
		picListAdapter = new PicListAdapter(this, R.layout.pic_item_layout, new int[] { R.id.ivActivityImg,
				R.id.ibtnClickActivity }, NewsModel.class, new String[] { "imgUrl" });
		setAdater(picListAdapter);
		newsModelAction = new NewsModelAction(this);
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> pics = (ArrayList<NewsModel>) object;
					int total = 0;
					if (pics != null) {
						total = pics.size();
						if (total > 0) {
							// A refresh replaces the adapter contents, while a load-more appends.
							// An empty page leaves the existing items untouched.
							if (isRefresh) {
								picListAdapter.clear();
							}
							picListAdapter.addAll(pics, true);
						}
					}
					uiNotDataView.gone();
					// The item count of this page is passed to hasNextPage to decide whether
					// load-more stays shown.
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					if (isRefresh && hasData(picListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		loadData(picListAdapter);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Any type other than "0" or "1" sends the request without an action key.
		if (type.equals("1")) {
			requestParams.put("action", "modilar/GetChildModilarWithImg");
		} else if (type.equals("0")) {
			requestParams.put("action", "News/getnewslist");
		}
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// execute has already been called at this point. The network check only chooses between
		// hiding the empty view and showing the network alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

}

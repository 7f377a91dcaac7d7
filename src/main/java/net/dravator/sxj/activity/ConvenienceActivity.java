/*
 * Shows a paged list of linked-model images for the id passed in the launching intent. onCreate
 * prepares the list and empty-state views from the base class, then initData reads the extras,
 * binds a ConverAdapter, registers a result listener on a ShowLinkedModelAction and calls
 * loadData. onLoadData builds the request and runs the action with the inherited isRefresh flag.
 * onPostExecute reads the same flag to decide whether to replace the list or append to it.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.adapter.ConverAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;

public class ConvenienceActivity extends BaseActivity {

	private ShowLinkedModelAction modleAction;
	private Bundle bundle;
	private String mid;
	private ConverAdapter converAdapter;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.piclist_activity);
		super.initXListView();
		super.initNotDataView();
		initView();
		initData();
		initGestureEvent(listView, this);

	}

	private void initData() {
		bundle = getIntent().getExtras();
		// A missing "id" or "type" extra becomes an empty string, so onLoadData always puts a
		// non-null id into the request.
		mid = bundle.getString("id") == null ? "" : bundle.getString("id");
		type = bundle.getString("type") == null ? "" : bundle.getString("type");

		/*
		 * 实例化adapter类
		 */
		converAdapter = new ConverAdapter(this, R.layout.pic_item_layout,
				new int[] { R.id.ivActivityImg, R.id.ibtnClickActivity },
				ShowLinkedModel.class, new String[] { "imgUrl" });

		setAdater(converAdapter);
		/**
		 * 网络请求
		 */
		modleAction = new ShowLinkedModelAction(this);
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					// The action's result is cast without a check, so a non-list result would
					// throw ClassCastException here.
					ArrayList<ShowLinkedModel> models = (ArrayList<ShowLinkedModel>) object;
					int size = 0;
					if (models != null) {
						size = models.size();
						if (size > 0) {
							// Old rows are cleared only when a refresh returns at least one row,
							// so an empty refresh keeps the previous list on screen.
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(models, true);
						}
					}
					uiNotDataView.gone();
					// The size is 0 when the page was empty, and hasNextPage uses it to decide
					// whether the load-more footer is shown.
					showLoadMore(modleAction.hasNextPage(size));
				} else {
					if (isRefresh) {
						// A null result shows the empty-state view only during a refresh, and only
						// when hasData returns true for the adapter.
						if (hasData(converAdapter)) {
							uiNotDataView.show();
						}
					}
					showLoadMore(false);
				}
			}
		});
		loadData(converAdapter);
	}

	/**
	 * 初始化一般控件
	 */
	private void initView() {
		String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);

	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		// Every request asks for pages of 15 items, and only the id changes between screens.
		requestParams.put("pageSize", "15");
		requestParams.put("id", mid);
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		// The request starts before the network check. The check only chooses between hiding the
		// empty view and stopping the refresh with a network-error alert.
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);

		}
	}

}

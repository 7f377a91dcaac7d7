/*
 * Paged list of tickets requested from "News/GetTicketWithDetailList", fifteen per page, and shown
 * through TitickAdapter. onCreate reads the title extra, builds the list views and the adapter
 * with its listener, then calls loadData. onLoadData sends the request with the base class's
 * isRefresh flag. The listener clears the adapter on a refresh, appends the results, and turns
 * load-more on or off through hasNextPage.
 */
package net.dravator.sxj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.TitickAction;
import net.dravator.sxj.adapter.TitickAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.TitickModle;

public class TitickActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;
	private String title = "";
	private TitickAdapter titickAdapter;
	private TitickAction titickAction;
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity_layout);
		initXListView();
		initNotDataView();
		bundle = getIntent().getExtras();
		// A missing "title" extra falls back to an empty title.
		title = bundle.getString("title") == null ? "" : bundle
				.getString("title");
		showLeftButton(title, R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		initView();
		ininData();
		initGestureEvent(listView, this);
		loadData(titickAdapter);
	}

	private void ininData() {
		// The string array names the TitickModle fields that the adapter reads for each row of
		// titick_item_layout.
		titickAdapter = new TitickAdapter(this, R.layout.titick_item_layout,
				new int[] { R.id.place_name, R.id.titick_price,
						R.id.titick_content, R.id.phone_number,
						R.id.contentLayout, R.id.headLayout, R.id.callPhone },
				TitickModle.class, new String[] { "title", "price", "content",
						"mobile" });
		setAdater(titickAdapter);
		titickAction = new TitickAction(this);
		titickAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = titickAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<TitickModle> alNews = (ArrayList<TitickModle>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						// The adapter is cleared only when a refresh brings rows, so an empty
						// refresh keeps the rows already shown.
						if (size > 0) {
							if (isRefresh) {
								titickAdapter.clear();
							}
							titickAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// Uses the page size just received, 0 when the list was null, to decide
					// whether to offer loading more.
					showLoadMore(titickAction.hasNextPage(size));
					stopRefresh();
				} else {
					// On a null result, loading stops and load-more is hidden; the no-data view is
					// shown only on a refresh that meets the hasData condition.
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasData(titickAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	private void initView() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action",
				"News/GetTicketWithDetailList");
		requestParams.put("pageSize", "15");
		titickAction.setRequestParams(requestParams);
		// The request is sent whether or not there is a network; the network check afterwards only
		// decides between hiding the no-data view and showing the error alert.
		titickAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Lists scenic spots or public image sets as a paged list of image-and-title items. The intent
 * supplies the title, the id and the server action name. onCreate styles the title bar, sets up
 * ScenicAdapter and NewsModelAction through initData, and then starts the first load. Each later
 * page request goes through onLoadData, and onPostExecute merges the results into the adapter.
 */
package net.dravator.sxj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.adapter.ScenicAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;

/**
 * 寻线记--景点，公共图片集
 * 
 */
public class ScenicSpotActivity extends BaseActivity implements View.OnClickListener {

	private Bundle bundle;
	String id,title;
	String action;
	private NewsModelAction newsModelAction;
	private ScenicAdapter scenicAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_spot_layout);
		initXListView();
		initNotDataView();

		bundle = getIntent().getExtras();
		title = bundle.getString("title") == null ? "" : bundle.getString("title");
		id = bundle.getString("id") == null ? "" : bundle.getString("id");
		// Missing extras become empty strings. The action string is sent to the server exactly as
		// received.
		action = bundle.getString("action") == null ? "" : bundle.getString("action");

		initGestureEvent(listView, this);
		showLeftButton(title, R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);
		// initData must run before loadData, because scenicAdapter and the action's listener are
		// created there.
		initData();

		loadData(scenicAdapter);
	}

	private void initData() {
		scenicAdapter = new ScenicAdapter(this, R.layout.xianqing_lvyou_item_layout, new int[] { R.id.ivLvyouImg,
				R.id.tvLvyouName, R.id.ibtnLvyou }, NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(scenicAdapter);
		newsModelAction = new NewsModelAction(this);
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				int total = 0;
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null) {
						total = alNews.size();
						if (total > 0) {
							// A refresh clears the old items before adding the new page. A
							// load-more only appends, and an empty page changes nothing.
							if (isRefresh) {
								scenicAdapter.clear();
							}
							scenicAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// The size of this page is what hasNextPage receives to decide whether the
					// load-more control stays visible.
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					showLoadMore(false);
					if (isRefresh && hasData(scenicAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		// Each request asks for 15 items and sends the intent's id as mid.
		requestParams.put("pageSize", "15");
		requestParams.put("mid", id);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// The request has already been started here. This check only decides between hiding the
		// empty view and showing the network alert.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}

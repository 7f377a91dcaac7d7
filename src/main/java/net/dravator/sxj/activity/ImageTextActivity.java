/*
 * Pull-to-refresh news list for the id in mid, titled from the intent. onLoadData requests
 * News/getnewslist for mid through NewsModelAction. The callback clears the adapter on refresh and
 * appends on load-more, then sets whether load-more stays enabled. A tap hands the tapped item to
 * TemplateTypes.skipToDetail. A null result shows the empty view only on a refresh that leaves the
 * adapter empty.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.adapter.NewsModleAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.common.TemplateTypes;

/**
 * 文字+图片列表：列出 "mid" 下的新闻（模块 10002，或多图新闻的 id），点击按模块类型打开详情
 */
public class ImageTextActivity extends BaseActivity {
	private NewsModleAdapter newsModleAdapter;
	private NewsModelAction newsModelAction;
	private String mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_text_activity);
		initXListView();
		initNotDataView();
		Bundle bundle = getIntent().getExtras();
		// A missing mid becomes an empty string, so the request map never holds null.
		mid = bundle.getString("mid") == null ? "" : bundle.getString("mid");
		showLeftButton(bundle.getString("title"), R.xml.back_wihte_click);
		// A right swipe on the list closes this screen.
		initGestureEvent(listView, this);

		newsModleAdapter = new NewsModleAdapter(this, R.layout.news_txt_item_layout,
				new int[] { R.id.ivNewsImg, R.id.tvNewsTxt }, NewsModel.class,
				new String[] { "imgUrl", "title" });
		setAdater(newsModleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第一行是下拉头
				NewsModel newsModel = newsModleAdapter.getItem(position - 1);
				TemplateTypes.skipToDetail(view.getContext(), newsModel);
			}
		});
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
					total = alNews.size();
					// An empty page changes no rows, even on a refresh.
					if (total > 0) {
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					// Any non-null result hides the empty view, even a page with zero items.
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					showLoadMore(false);
					// hasData is true for an empty adapter. A failed load-more therefore keeps the
					// existing rows without showing the empty view.
					if (isRefresh && hasData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		// Starts pull-refresh for the first page.
		loadData(newsModleAdapter);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "News/getnewslist");
		// The page size goes as the string 15; hasNextPage later gets the count actually received.
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// The request is sent either way. Without a network the alert is shown; with one, the
		// empty view is hidden.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}

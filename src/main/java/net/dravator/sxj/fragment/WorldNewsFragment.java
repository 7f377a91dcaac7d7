/*
 * List of news rows, each with an image and text, for one module, loaded 15 per page through
 * NewsModelAction with the news list action. The module id travels in the arguments bundle.
 * onActivityCreated sets up the adapter and the reply handler, then starts a pull refresh that
 * reaches onLoadData through BaseFragment's listener. Replies replace the rows on refresh and
 * append on load-more, and a tapped row opens NewsContentActivity with the item's id and a detail
 * action.
 */
package net.dravator.sxj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.activity.BaseActivity;
import net.dravator.sxj.activity.NewsContentActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.adapter.NewsModleAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;

/**
 * 网事: news of one module of site 119, paged 15 at a time; a row opens its 网事 detail.
 */
public class WorldNewsFragment extends BaseFragment {

	private NewsModelAction newsModelAction;
	private NewsModleAdapter newsModleAdapter;
	private String mid;

	public WorldNewsFragment() {
	}

	public WorldNewsFragment(String mid) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read here rather than in the constructor, because a fragment recreated through the empty
		// constructor keeps only its bundle.
		mid = getArguments().getString("mid");
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		newsModleAdapter = new NewsModleAdapter(getActivity(),
				R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
						R.id.tvNewsTxt }, NewsModel.class, new String[] {
						"imgUrl", "title" });
		setAdater(newsModleAdapter);

		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object obj = newsModelAction.getData();
				if (obj != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) obj;
					// An empty page keeps the current rows; hasNextPage below then gets 0.
					if (alNews.size() > 0) {
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
				} else {
					showLoadMore(false);
					// hasData returns true for an empty adapter, so the empty view shows only when
					// a refresh got no reply and nothing is listed.
					if (isRefresh && hasData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "News/getnewslist");
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		// Unlike BigImgAndTitleFragment, this request also carries a fixed siteId along with mid.
		requestParams.put("siteId", "119");
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);

		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		super.onItemClick(parent, v, position, id);
		// Row 0 is the list's pull header.
		NewsModel newsModel = newsModleAdapter.getItem(position - 1);
		// A null item opens nothing.
		if (newsModel != null) {
			Bundle bd = new Bundle();
			bd.putString("title", "详情");
			// The id becomes text by concatenation, e.g. a numeric id 42 becomes "42".
			bd.putString("id", newsModel.getId() + "");
			// The detail screen is told which action fetches the body, here the 网事 detail call
			// rather than the general news one.
			bd.putString("action", "news/GetNewsZgwsDetail");
			BaseActivity.launcher(getActivity(), NewsContentActivity.class, bd);
		}
	}
}

/*
 * Shows a paged text news list for one channel id. The constructor stores mid, hasAdvert and
 * action in the arguments bundle, onCreateView reads them back and sets up the list and empty view
 * through BaseFragment helpers. onActivityCreated builds the adapter and a NewsModelAction whose
 * callback clears or appends items, toggles load-more and stops the refresh, then calls
 * startRefresh. onLoadData sends the request with the channel id and the inherited isRefresh flag,
 * and item clicks open the detail for the tapped news.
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
import net.dravator.sxj.activity.R;
import net.dravator.sxj.adapter.NewsModleAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.common.TemplateTypes;

public class TxtNewsFragment extends BaseFragment {

	private boolean hasAdvert = false;
	NewsModelAction newsModelAction;
	private String mid;
	private String action;

	/**
	 * No-argument constructor the framework uses when it recreates the fragment; arguments then
	 * come back from saved state.
	 */
	public TxtNewsFragment() {
	}

	/**
	 * Values go into the arguments bundle rather than fields so they survive recreation and are
	 * read back in onCreateView.
	 */
	public TxtNewsFragment(boolean hasAdvert, String mid,
			String action) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		args.putBoolean("hasAdvert", hasAdvert);
		args.putString("action", action);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments must already be set, normally by the three-argument constructor, before the
		// view is created.
		mid = getArguments().getString("mid");
		hasAdvert = getArguments().getBoolean("hasAdvert");
		action = getArguments().getString("action");
		View view = inflater.inflate(R.layout.advert_news_page_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);

		return view;
	}

	public void onResume() {
		super.onResume();
	};

	NewsModleAdapter newsModleAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Property names bind to view ids by position: imgUrl to ivNewsImg and title to tvNewsTxt.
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

				Object obj = newsModelAction.getData();
				if (obj != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) obj;

					if (alNews != null && alNews.size() > 0) {
						// The list is cleared only when a refresh returns a non-empty page, so an
						// empty refresh keeps the old items.
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}

					uiNotDataView.gone();
					// Whether load-more shows is decided by the action from the number of items in
					// this page.
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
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
		// Page size is sent as the string "15", and mid selects the channel.
		requestParams.put("action", "News/getnewslist");
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);

		newsModelAction.setRequestParams(requestParams);
		// The same inherited isRefresh flag is read again in the callback to decide whether to
		// clear the adapter.
		newsModelAction.execute(isRefresh);

		// The request is issued even when offline; the network check only chooses between hiding
		// the empty view and showing the error alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error,
					R.string.network_error);
		}
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		super.onItemClick(parent, v, position, id);

		// List positions are one ahead of adapter indices, so the item at position 1 is adapter
		// index 0.
		NewsModel newsModel = newsModleAdapter.getItem(position - 1);
		TemplateTypes.skipToDetail(v.getContext(), newsModel);
	};
}

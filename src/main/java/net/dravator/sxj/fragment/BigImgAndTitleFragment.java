/*
 * Paged list of news items with a big image and a title, fetched through NewsModelAction using the
 * action and module id given at construction. The constructor stores mid and action in the
 * arguments bundle, and onCreateView reads them back. onActivityCreated builds the adapter through
 * the overridable createAdapter, wires the reply handler and starts a pull refresh, which reaches
 * onLoadData. Each reply either replaces the rows (refresh) or appends to them, and decides
 * whether load-more stays enabled.
 */
package net.dravator.sxj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.adapter.PicListAdapter;
import net.dravator.sxj.adapter.ScenicAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;

/**
 * 大图+标题列表（ScenicSpotActivity 的 Fragment 版），action 由调用方给出
 */
public class BigImgAndTitleFragment extends BaseFragment {

	private NewsModelAction newsModelAction;
	private PicListAdapter scenicAdapter;
	private String mid;
	private String action;

	public BigImgAndTitleFragment() {
	}

	/**
	 * The values go into the arguments bundle rather than into fields, so they survive when the
	 * fragment is recreated through the empty constructor.
	 */
	public BigImgAndTitleFragment(String mid, String action) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		args.putString("action", action);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read here rather than in the constructor, because after recreation only the bundle still
		// holds them.
		mid = getArguments().getString("mid");
		action = getArguments().getString("action");
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		scenicAdapter = createAdapter();
		setAdater(scenicAdapter);
		newsModelAction = new NewsModelAction(getActivity());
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
					// A page with zero items leaves the rows as they are, but still hides the
					// empty view and passes 0 to hasNextPage.
					if (total > 0) {
						if (isRefresh) {
							scenicAdapter.clear();
						}
						scenicAdapter.addAll(alNews, true);
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					showLoadMore(false);
					// hasData is true for an empty adapter, so the empty view appears only when a
					// refresh got no reply and no rows are shown; a failed load-more keeps the
					// list.
					if (isRefresh && hasData(scenicAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		startRefresh();
	}

	/** The rows: big picture and title; BigImgNoTitleFragment shows the picture only. */
	protected PicListAdapter createAdapter() {
		return new ScenicAdapter(getActivity(),
				R.layout.xianqing_lvyou_item_layout, new int[] { R.id.ivLvyouImg,
						R.id.tvLvyouName, R.id.ibtnLvyou }, NewsModel.class,
				new String[] { "imgUrl", "title" });
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		// isRefresh is passed along, so the action knows whether this is a refresh or a load-more.
		newsModelAction.execute(isRefresh);
		// Without network the alert view is shown; the empty view is hidden only when the network
		// is up.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}

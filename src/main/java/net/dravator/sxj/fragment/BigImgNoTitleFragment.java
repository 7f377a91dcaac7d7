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
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsModel;

/**
 * 大图无标题列表（PicListActivity 的 Fragment 版）：type "1" 子模块，"0" 新闻
 */
public class BigImgNoTitleFragment extends BaseFragment {

	private NewsModelAction newsModelAction;
	private PicListAdapter picListAdapter;
	private String mid;
	private String type;

	public BigImgNoTitleFragment(String mid, String type) {
		this.mid = mid;
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		picListAdapter = new PicListAdapter(getActivity(), R.layout.pic_item_layout,
				new int[] { R.id.ivActivityImg, R.id.ibtnClickActivity },
				NewsModel.class, new String[] { "imgUrl" });
		setAdater(picListAdapter);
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
					ArrayList<NewsModel> pics = (ArrayList<NewsModel>) object;
					total = pics.size();
					if (total > 0) {
						if (isRefresh) {
							picListAdapter.clear();
						}
						picListAdapter.addAll(pics, true);
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(total));
				} else {
					showLoadMore(false);
					if (isRefresh && hasData(picListAdapter)) {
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
		requestParams.put("action", "1".equals(type) ? "modilar/GetChildModilarWithImg"
				: "News/getnewslist");
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}

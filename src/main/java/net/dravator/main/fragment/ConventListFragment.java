/*
 * Lists the shows linked to one id in a pull-to-refresh list on a light grey background.
 * onActivityCreated builds the adapter and a ShowLinkedModelAction whose listener merges results,
 * then calls loadData, which starts a refresh only while the list is empty. onLoadData sends
 * General/GetShowById with needimg set to 1. onPostExecute then appends the returned items,
 * clearing the list first on a refresh.
 */
package net.dravator.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.ConventAdapter;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.fragment.BaseFragment;

public class ConventListFragment extends BaseFragment {
	private ConventAdapter conventAdapter;
	private LayoutInflater inflater;
	private ShowLinkedModelAction modleAction;
	private String mid;

	public ConventListFragment() {
	}

	public ConventListFragment(String mid) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mid = getArguments().getString("mid");
		View view = inflater.inflate(R.layout.fragment_convent_list, null);
		this.inflater = inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		conventAdapter = new ConventAdapter(getActivity());
		setAdater(conventAdapter);
		listView.setBackgroundColor(Color.parseColor("#eaeaea"));
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The refresh indicator stops on every result, including a null one.
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					ArrayList<ShowLinkedModel> alArrayList = (ArrayList<ShowLinkedModel>) object;
					if (alArrayList != null && alArrayList.size() > 0) {
						// A refresh replaces the rows, while a load-more appends to them; an empty
						// list leaves the rows unchanged.
						if (isRefresh)
							conventAdapter.clear();
						conventAdapter.addAll(alArrayList, true);
					}
					uiNotDataView.gone();
					showLoadMore(false);
				} else {
					if (isRefresh && hasData(conventAdapter))
						uiNotDataView.show();
					showLoadMore(false);
				}
			}

			@Override
			public void onPreExecute() {

			}
		});
		loadData();
	}

	public void loadData() {
		// Only an empty adapter triggers a refresh, so returning to a filled list doesn't fetch
		// again.
		if (conventAdapter != null && conventAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("action", "General/GetShowById");
		mapParam.put("id", mid);
		mapParam.put("needimg", "1");
		modleAction.setRequestParams(mapParam);
		modleAction.execute(isRefresh);
		// The request is issued before the network check. Without a connection, the refresh
		// indicator is stopped and the network error alert is shown as well.
		if (UIApplication.application.isHasNetWork())
			uiNotDataView.gone();
		else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// On destroy, the image loader's memory cache is emptied before garbage collection is
		// requested.
		UIApplication.application.getImageLoader().clearMemoryCache();
		System.gc();
	}
}

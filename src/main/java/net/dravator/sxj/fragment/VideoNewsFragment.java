/*
 * Shows a paged video list for one channel id, built like the text news list: arguments carry mid,
 * init creates the adapter and a VideoModelAction, and the action's callback clears or appends
 * videos and toggles load-more. loadData starts a refresh only when the adapter is still empty.
 * Tapping an item checks the video URL and the application's network type, then either plays the
 * video, shows a network or URL error, or opens a dialog that warns about data use before playing.
 */
package net.dravator.sxj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.VideoModelAction;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.adapter.VideoAdapter;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.VideoModel;
import net.dravator.sxj.common.SysMediaPlayer;
import net.dravator.sxj.view.UINetWorkAlertView;

public class VideoNewsFragment extends BaseFragment {

	private VideoModelAction videoAction;
	private VideoAdapter videoAdapter;
	/**
	 * Starts empty and is overwritten from the arguments in onCreateView, before any request is
	 * built.
	 */
	String mid = "";

	public VideoNewsFragment() {
	}

	public VideoNewsFragment(String mid) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mid = getArguments().getString("mid");
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	public void onResume() {
		super.onResume();
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		videoAdapter = new VideoAdapter(getActivity(),
				R.layout.news_video_item_layout, new int[] {
						R.id.ivNewsVideoImg, R.id.tvNewsTitle },
				VideoModel.class, new String[] { "imgUrl", "title" });
		setAdater(videoAdapter);

		videoAction = new VideoModelAction(getActivity());
		videoAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Refreshing stops before the result is checked, so it ends even when no data came
				// back.
				stopRefresh();
				Object obj = videoAction.getData();
				if (obj != null) {
					@SuppressWarnings("unchecked")
					ArrayList<VideoModel> videos = (ArrayList<VideoModel>) obj;
					// Stays 0 for a null list, so hasNextPage gets 0 when nothing was returned.
					int size = 0;
					if (videos != null) {
						size = videos.size();
						if (size > 0) {
							if (isRefresh) {
								videoAdapter.clear();
							}
							videoAdapter.addAll(videos, true);
						}
					}

					uiNotDataView.gone();
					showLoadMore(videoAction.hasNextPage(size));
				} else {
					showLoadMore(false);
					if (isRefresh && hasData(videoAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		// 开始加载数据
		loadData();
	}

	public void loadData() {
		// Guards against reloading: with items already present, or before init has built the
		// adapter, nothing starts.
		if (videoAdapter != null && videoAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Same request shape as the text list with a video action name: page size "15" and the
		// channel mid.
		requestParams.put("action", "video/Getvideolist");
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);

		videoAction.setRequestParams(requestParams);
		videoAction.execute(isRefresh);

		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error,
					R.string.network_error);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Positions are one ahead of adapter indices, so position 1 maps to index 0.
		VideoModel videoModel = videoAdapter.getItem(position - 1);
		if (videoModel != null) {
			String url = videoModel.getVideoUrl();
			if (!TextUtils.isEmpty(url)) {
				// Network type 1 plays at once, type 0 shows the network error, and any other
				// value opens the non-WiFi data warning dialog carrying the URL.
				if (UIApplication.getInstance().getNetWorkType() == 1) {
					SysMediaPlayer.player(url, getActivity());
				} else if (UIApplication.getInstance().getNetWorkType() == 0) {
					alertView.show(R.drawable.network_error,
							R.string.network_error);
				} else {
					UINetWorkAlertView.showNetWorkChangedDialog(
							getActivity(),
							"当前您所在的网络为非WiFi环境。请注意数据流量使用!", url);
				}
			} else {
				// An empty or null video URL shows the URL error instead of trying to play.
				alertView.show(R.drawable.network_error,
						R.string.url_error);
			}
		}
	}
}

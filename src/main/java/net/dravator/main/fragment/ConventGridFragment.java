/*
 * Shows one configured show list as a three-column grid of icons and titles. A tapped item is
 * opened through TemplateLogic.skipToTemplate, which is reached by reflection and given a mode of
 * 1. onloadData only prepares a cached General/GetShowById request for mid; requestData sends it,
 * and BindData fills the grid.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.main.adapter.ConventGridAdapter;
import net.dravator.sxj.activity.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.PullViewFragment;

public class ConventGridFragment extends PullViewFragment {

	public ConventGridFragment(String mid) {
		super(mid);
	}

	@Override
	protected void initAdapter() {
		baseAdapter = new ConventGridAdapter(getActivity(),
				R.layout.convert_grid_item_layout, new int[] { R.id.ivIcon,
						R.id.ivActivityTxt }, ShowLinkedModel.class,
				new String[] { "imgUrl", "title" });

		((ConventGridAdapter) baseAdapter).isShowImgOrText(false, true);
		gridView.setNumColumns(3);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShowLinkedModel model = (ShowLinkedModel) baseAdapter.getItem(position);
				Reflection.callSkipToTemplate(
						"net.dravator.main.common.TemplateLogic",
						"skipToTemplate", getActivity(), model, 1);
			}
		});
	}

	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(net.dravator.dangzeng.R.layout.pull_gridview_layout, null);
	}

	@Override
	protected void BindData(Object object) {
		ShowLinkedModelList list = (ShowLinkedModelList) object;
		if (list.getData() != null && list.getData().size() > 0) {
			ArrayList<ShowLinkedModel> alArrayList = (ArrayList<ShowLinkedModel>) list
					.getData();
			// After the first non-empty result, both pull-to-refresh and load-more are turned off,
			// so the grid stays fixed. An empty result leaves both settings as they were.
			baseAdapter.addAll(alArrayList, true);
			abPullToRefreshView.setPullRefreshEnable(false);
			abPullToRefreshView.setLoadMoreEnable(false);
		}
	}

	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", "General/GetShowById");
		para.getPara().put("id", mid);
		para.setTargetClass(ShowLinkedModelList.class);
		para.isCache = true;
		// The cache key holds the id, so each grid keeps its own cached response.
		para.setCacheKey("General/GetShowById" + mid);
		requestAction.setRequestpPara(para);
	}

	@Override
	protected void requestData() {
		// 调用service接口获取数据
		if (requestAction != null) {
			requestAction.execute(isRefresh);
		}
		// The network check comes after the request is issued, so the request runs either way.
		// Without a connection, the refresh indicator is also stopped and the network error alert
		// is shown.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}

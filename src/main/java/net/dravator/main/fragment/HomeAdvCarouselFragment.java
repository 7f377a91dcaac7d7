/*
 * Builds the home screen: a list whose header holds an image carousel and a paged grid of
 * shortcuts, followed by home list rows, all filled from one cached general/GetIndexStyle
 * response. HomeListParse.AdvRotationParse turns the response into a map. BindData reads that
 * map's IndexTop, IndexFlash and IndexList entries to fill the grid, the carousel and the rows.
 * Tapping a grid item or a carousel page opens it through TemplateLogic.skipToTemplate with mode
 * 1. The carousel's autoplay follows onResume and onPause, and homeLead shows a guide overlay
 * until a saved flag marks it as seen.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.sxj.activity.R;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HomeListParse;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.temp.view.GroupGridPagesView;
import net.dravator.temp.view.HomeTravelView;

public class HomeAdvCarouselFragment extends PullViewFragment implements
		LargeSlideControl.CallBackViewPagerOnclickListener {
	private ListView listView;
	private HomeTravelView travelHeader;
	private HomeAdapter homeAdapter;

	private View headView;

	private GroupGridPagesView<ShowLinkedModel> ggview;

	private FrameLayout homeFrameLayout;
	@Override
	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.main_adv_layout, null);
	}

	@Override
	public void initView(View view) {
		 listView = (ListView) view.findViewById(net.dravator.dangzeng.R.id.mListView);
		 homeFrameLayout =(FrameLayout) view.findViewById(net.dravator.dangzeng.R.id.homeFrameLayout);
		
	}

	@Override
	protected void initAdapter() {
		homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
		// Load-more is disabled here, so the list is reloaded as a whole.
		abPullToRefreshView.setLoadMoreEnable(false);
		headView = getActivity().getLayoutInflater().inflate(
				net.dravator.dangzeng.R.layout.home_head_travel_layout, null);
		travelHeader = (HomeTravelView) headView
				.findViewById(net.dravator.dangzeng.R.id.home_head_travel);
		// Until data arrives, the carousel pager holds a single placeholder image, though the
		// carousel itself stays hidden until IndexFlash is bound.
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		travelHeader.getViewPager().addView(imageView);
		travelHeader.setViewPagerOnclickListener(this);
		ggview = (GroupGridPagesView) headView.findViewById(net.dravator.dangzeng.R.id.ggview);
		ggview.setGridViewOnitemListener(new GroupGridPagesView.IGridViewOnitemListener() {
			@Override
			public void callBackList(ShowLinkedModel serviceEntity) {
				if (serviceEntity != null) {
					TemplateLogic.skipToTemplate(getActivity(), serviceEntity,
							1);
				}
			}
		});
		// The grid and the carousel both start hidden; BindData shows each one only when its entry
		// arrives.
		ggview.setVisibility(View.GONE);
		listView.addHeaderView(headView);
		listView.setAdapter(homeAdapter);
		travelHeader.setVisibility(View.GONE);
		listView.setAdapter(homeAdapter);
		// The response goes through this custom parser, since onloadData sets
		// para.isIndepenAnalysis. The parser produces the map that BindData casts and reads.
		requestAction.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {

			@Override
			public Object parseData(String jsonResult) {
				return HomeListParse.AdvRotationParse(jsonResult);
			}
		});
	}

	@Override
	protected void BindData(Object object) {
		Map<String, Object> oMap = (Map<String, Object>) object;
		ArrayList<Object> hList = new ArrayList<Object>();
		// A present but empty IndexTop hides the grid, while a missing key leaves the grid as it
		// was.
		if (oMap.containsKey("IndexTop")) {
			List<ShowLinkedModel> serviceList = (List<ShowLinkedModel>) oMap
					.get("IndexTop");
			if (serviceList != null && serviceList.size() > 0) {
				ggview.setGridView(serviceList);
				ggview.setVisibility(View.VISIBLE);
			} else {
				ggview.setVisibility(View.GONE);
			}
		}

		if (oMap.containsKey("IndexFlash")) {
			ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) oMap
					.get("IndexFlash");
			// A null IndexFlash leaves the carousel as it was, but an empty list still makes it
			// visible.
			if (list != null) {
				travelHeader.setVisibility(View.VISIBLE);
				travelHeader.setData(list);
			}
		}

		if (oMap.containsKey("IndexList")) {
			// A refresh clears the rows first; otherwise the IndexList entries are appended to the
			// existing rows.
			if (isRefresh) {
				homeAdapter.clear();
			}
			hList.addAll((ArrayList<Object>) oMap.get("IndexList"));
			homeAdapter.addList(hList);
			homeAdapter.notifyDataSetChanged();
		}
		homeLead();
	}

	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", "general/GetIndexStyle");
		para.isIndepenAnalysis = true;

		para.isCache = true;
		para.setCacheKey("general/GetIndexStyle");

		requestAction.setRequestpPara(para);
	}

	public void homeLead() {
		boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
		if (homeLead) {
			homeFrameLayout.setVisibility(View.GONE);
		} else {
			// Any touch on the guide overlay hides it. The flag is saved at once, so later calls
			// find homeLead true and keep the overlay hidden.
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Carousel autoplay stops while the fragment is paused and restarts when it resumes.
		travelHeader.executeStopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		travelHeader.executeStartPlay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void callback(int position) {
		List<Object> news = travelHeader.getAlAdvertinfos();
		// position indexes the carousel's ad list, and the cast takes each entry to be a
		// ShowLinkedModel.
		if (news != null && news.size() > 0) {
			ShowLinkedModel showModel = (ShowLinkedModel) news.get(position);
			TemplateLogic.skipToTemplate(getActivity(), showModel, 1);
		}
	}

	@Override
	protected void requestData() {
		// 调用service接口获取数据
		if (requestAction != null) {
			requestAction.execute(isRefresh);
		}
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}

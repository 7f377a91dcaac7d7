/*
 * Left menu listing the columns loaded by a ShowLinkedModelAction request. onCreateView builds the
 * list and its adapter; onActivityCreated then creates the action and starts the first load, so
 * the adapter exists before any result arrives. When results come, items for which TemplateTypes
 * returns a bare Fragment are dropped and the rest fill the list. The first item goes to the
 * ItemChangeListener before the main view builds its home page. A tap sends that column to the
 * listener and closes the sliding menu.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.base.adapter.PowerAdapter;
import com.ab.view.slidingmenu.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;

/**
 * 主框架左侧的栏目菜单：首页模块（Jiugongge）中有栏目页面的那些。点一个栏目交给ItemChangeListener
 * 并收起菜单（收起时主框架换页面）；载入后选中第一个栏目作首页。
 */
public class LeftMenuFragment extends Fragment {

	public interface ItemChangeListener {
		void onItemChange(ShowLinkedModel model);
	}

	/**
	 * Must be set before the list loads or is tapped; both paths call it without a null check.
	 */
	private ItemChangeListener itemChangeListener;
	private PowerAdapter<ShowLinkedModel> columnAdapter;
	private ShowLinkedModelAction columnAction;

	public void setItemChangeListener(ItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		columnAdapter = new PowerAdapter<ShowLinkedModel>(getActivity(), R.layout.left_menu_item,
				new int[] { R.id.tvLeftMenuTitle }, ShowLinkedModel.class, new String[] { "title" });
		listView.setAdapter(columnAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter directly, since this list has no header rows.
				itemChangeListener.onItemChange(columnAdapter.getItem(position));
				((SlidingFragmentActivity) getActivity()).getSlidingMenu().showContent();
			}
		});
		return listView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		columnAction = new ShowLinkedModelAction(getActivity());
		columnAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// getData is untyped, and the cast takes the items to be ShowLinkedModel. A null
				// result leaves the current list unchanged.
				List<ShowLinkedModel> items = (List<ShowLinkedModel>) columnAction.getData();
				if (items == null) {
					return;
				}
				// 只能打开界面的模块（有奖竞猜、便民服务等）没有栏目页面，不列出
				List<ShowLinkedModel> columns = new ArrayList<ShowLinkedModel>();
				for (ShowLinkedModel item : items) {
					// A column is kept when skipToTemplate with type 2 returns an instance of some
					// subclass rather than of Fragment itself.
					if (TemplateTypes.skipToTemplate(getActivity(), item, 2).getClass() != Fragment.class) {
						columns.add(item);
					}
				}
				columnAdapter.clear();
				// The whole list is replaced on each load, so changeLeftMenu can be called again
				// for a fresh set.
				columnAdapter.addAll(columns, true);
				if (columns.size() > 0) {
					// initHomePage shows a page only while the main view has none, so a reload
					// does not replace the page being shown.
					itemChangeListener.onItemChange(columns.get(0));
					((UIMainFragmentView) getActivity().findViewById(R.id.mainFragmentView)).initHomePage();
				}
			}
		});
		// The first load runs after the task listener is set, so its result is handled.
		changeLeftMenu();
	}

	/** 重新载入栏目 */
	public void changeLeftMenu() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// Requests the items stored under the key Jiugongge from General/GetShowByKey.
		requestParams.put("action", "General/GetShowByKey");
		requestParams.put("key", "Jiugongge");
		columnAction.setRequestParams(requestParams);
		columnAction.execute(true);
	}
}

/*
 * Runs a nearby-search screen with a grid of preset keywords, a list of past searches and a search
 * box. A keyword from any of these three goes through keyClick, which asks NearbyHistoryAction to
 * save it and then opens the map screen for that keyword. NearbyHistoryAction reports queries,
 * saves and deletes through one task listener that branches on getDoType. Only that listener fills
 * the history adapter and switches between the history list and the empty-history text. The first
 * history query starts at the end of initData, after the adapter and the listener are in place.
 */
package net.dravator.sxj.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NearbyHistoryAction;
import net.dravator.sxj.adapter.NearbyKeyAdapter;
import net.dravator.sxj.bean.NearbyHistoryModel;
import net.dravator.sxj.view.ScrollViewNestGridView;
import net.dravator.sxj.view.ScrollViewNestListView;

/**
 * File: NearbyActivity.java
 * @Description:APP附近界面
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener {

	private ScrollViewNestGridView nearbyItemGridView;
	private ScrollViewNestListView historyListView;
	private Button btnClearHistory;
	/**
	 * Rows show the history text of each NearbyHistoryModel. It is filled only from the action's
	 * results in onPostExecute.
	 */
	private PowerAdapter<NearbyHistoryModel> nearbyHistoryAdapter;
	private NearbyHistoryAction nearbyHistoryAction;
	private NearbyKeyAdapter nearbyKeyAdapter;
	private Button btnSearch;
	private EditText etSearch;
	private ScrollView scrollView;
	private TextView tvNullSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activity);
		// getStringExtra gives null when the launching intent carries no title extra.
		String title = getIntent().getStringExtra("title");
		showLeftButton(title, R.xml.back_wihte_click);
		initView();
		initData();
		// Must come after initView, because scrollView is only assigned there and would be null
		// before it.
		initGestureEvent(scrollView, this);
	}

	private void initView() {
		nearbyItemGridView = (ScrollViewNestGridView) findViewById(R.id.nearbyItemGridView);
		historyListView = (ScrollViewNestListView) findViewById(R.id.historyListView);
		historyListView.setDivider(new ColorDrawable(Color.parseColor("#e4e4e4")));
		historyListView.setDividerHeight(1);
		btnClearHistory = (Button) findViewById(R.id.btnClearHistory);
		btnClearHistory.setOnClickListener(this);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		etSearch = (EditText) findViewById(R.id.etSearch);
		scrollView = (ScrollView) findViewById(R.id.scrollLayout);
		tvNullSearch = (TextView) findViewById(R.id.tvNullSearch);
	}

	private void initData() {
		nearbyKeyAdapter = new NearbyKeyAdapter(NearbyActivity.this, 4);
		nearbyItemGridView.setAdapter(nearbyKeyAdapter);
		nearbyItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String historyKey = nearbyKeyAdapter.getItem(position);
				keyClick(historyKey);
			}
		});

		// This listener is registered before nearbyHistoryAdapter is created further down. That
		// works because the adapter field is read only when a row is clicked.
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String historyKey = nearbyHistoryAdapter.getItem(position).getHistory();
				keyClick(historyKey);
			}
		});

		// The view id array and the field name array are given side by side, which pairs
		// tvHistoryKey in nearby_history_item_layout with the model's history field.
		nearbyHistoryAdapter = new PowerAdapter<NearbyHistoryModel>(NearbyActivity.this, R.layout.nearby_history_item_layout,
				new int[] { R.id.tvHistoryKey }, NearbyHistoryModel.class, new String[] { "history" }) {
		};
		historyListView.setAdapter(nearbyHistoryAdapter);

		nearbyHistoryAction = new NearbyHistoryAction(this);
		nearbyHistoryAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = nearbyHistoryAction.getData();
				// A null result changes nothing, for every operation. This includes delete, so the
				// list is cleared only when the action returns some non-null data.
				if (object != null) {
					ArrayList<NearbyHistoryModel> arrayList;
					switch (nearbyHistoryAction.getDoType()) {
					// A save returns the whole history, so the list is cleared and then refilled
					// rather than appended. An empty or null list leaves the old rows on screen.
					case NearbyHistoryAction.CODE_SAVE_HISTORY:
						arrayList = (ArrayList<NearbyHistoryModel>) object;
						if (arrayList != null && arrayList.size() > 0) {
							showHistory();
							nearbyHistoryAdapter.clear();
							nearbyHistoryAdapter.addAll(arrayList, true);
						}
						break;
					// The query runs once, on an empty adapter, so it appends without clearing. An
					// empty result switches to the no-history text instead.
					case NearbyHistoryAction.CODE_QUERY_HISTORY:
						arrayList = (ArrayList<NearbyHistoryModel>) object;
						if (arrayList != null && arrayList.size() > 0) {
							showHistory();
							nearbyHistoryAdapter.addAll(arrayList, true);
						} else {
							notHistory();
						}
						break;
					// The data returned for a delete is not read. It only has to be non-null to
					// get here.
					case NearbyHistoryAction.CODE_DELETE_HISTORY:
						nearbyHistoryAdapter.clear();
						nearbyHistoryAdapter.notifyDataSetChanged();
						notHistory();
						break;
					}
				}
			}
		});
		nearbyHistoryAction.findNearbyHistory();
	}

	/**
	 * The save only starts here; its result reaches the list later, through the CODE_SAVE_HISTORY
	 * branch. The map screen opens right away, without waiting for it.
	 */
	public void keyClick(String historyKey) {
		nearbyHistoryAction.saveNearbyHistory(historyKey);
		NearbyMapActivity.mapLaucher(NearbyActivity.this, historyKey);
	}

	public void notHistory() {
		btnClearHistory.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		tvNullSearch.setVisibility(View.VISIBLE);
	}

	public void showHistory() {
		btnClearHistory.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		tvNullSearch.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// Because of trim, input of only spaces is treated as empty and starts no search.
			String historyKey = etSearch.getText().toString().trim();
			if (!TextUtils.isEmpty(historyKey)) {
				keyClick(historyKey);
			}
			break;
		case R.id.btnClearHistory:
			// The list and its views are cleared only when the delete reports back in
			// onPostExecute.
			nearbyHistoryAction.delAllNearbyHistory();
			break;
		default:
			break;
		}

	}
}

/*
 * Lists the user's saved articles and lets them be opened or deleted. One CollectionNewsAction
 * does both jobs: onResume asks it for all entries, and the adapter's delete callback asks it to
 * delete one. The shared onPostExecute tells the two results apart by getDoType. A full read
 * replaces the adapter's list with a copy, and a successful delete removes the row remembered in
 * delPosition. The edit button toggles the adapter's edit mode and its own label.
 */
package net.dravator.sxj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.CollectionNewsAction;
import net.dravator.sxj.adapter.CollectionAdapter;
import net.dravator.sxj.bean.CollectionNewsModel;

/**
 * 我的收藏: 本地保存的文章, 新的在前
 */
public class CollectionNewsActivity extends BaseActivity {

	private CollectionAdapter collectionAdapter;
	private CollectionNewsAction collectionNewsAction;
	private Button btnEdit;
	/** 正在删除的位置 */
	private int delPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_news_activity);
		showLeftButton("我的收藏", R.xml.back_blue_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);

		ListView lvCollection = (ListView) findViewById(R.id.lvCollection);
		// tvEmpty shows whenever the adapter has no rows.
		lvCollection.setEmptyView(findViewById(R.id.tvEmpty));
		collectionAdapter = new CollectionAdapter(this);
		collectionAdapter.setOnItemClickCallBack(new CollectionAdapter.IOnItemClickCallBack() {

			@Override
			public void del(CollectionNewsModel entity, int position) {
				// Remembered until the delete result arrives. Only one pending position is kept,
				// so a later tap overwrites it.
				delPosition = position;
				collectionNewsAction.del(entity.getNewsId(), entity.getNewsType());
			}
		});
		lvCollection.setAdapter(collectionAdapter);
		lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bd = new Bundle();
				bd.putString("title", "详情");
				bd.putString("id", collectionAdapter.getItem(position).getNewsId());
				bd.putString("action", "News/GetNewsDetail");
				launcher(CollectionNewsActivity.this, NewsDetailActivity.class, bd);
			}
		});

		btnEdit = (Button) findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collectionAdapter.edit();
				// The label is read after the toggle: 完成 while editing, 编辑 otherwise.
				btnEdit.setText(collectionAdapter.isEdit() ? "完成" : "编辑");
			}
		});

		collectionNewsAction = new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = collectionNewsAction.getData();
				// A null result leaves the list as it is, for either job.
				if (object == null) {
					return;
				}
				if (collectionNewsAction.getDoType() == CollectionNewsAction.FINDALL_CODE) {
					// Copied into a new ArrayList so the adapter does not keep the action's own
					// list object.
					collectionAdapter.setNewsEntities(new ArrayList<CollectionNewsModel>(
							(List<CollectionNewsModel>) object));
				} else if (collectionNewsAction.getDoType() == CollectionNewsAction.DEL_CODE
						&& (Boolean) object) {
					// The row is removed only when the delete reported Boolean true.
					collectionAdapter.removeItem(delPosition);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情回来时收藏可能已变, 每次都重新读
		collectionNewsAction.findByAllNews();
	}
}

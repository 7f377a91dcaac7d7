/*
 * Lays out a flat list of ShowLinkedModel items two per row. getCount reports half the item count,
 * rounded up, and getView fills row n from items 2n and 2n+1, hiding the second cell when no item
 * 2n+1 exists. addAll and clear change the list and refresh the view. Each visible cell gets an
 * ItemClick that passes its model to TemplateTypes.skipToTemplate with the value 1.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;
import net.dravator.sxj.help.ImageLoaderUtil;

public class ConventAdapter extends BaseAdapter {

	private ArrayList<ShowLinkedModel> modelList = new ArrayList<ShowLinkedModel>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Holder of the row being bound; each getView call overwrites it, so it is only meaningful
	 * during that call.
	 */
	ConventHolder holder;

	public ConventAdapter(Context context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * When state is true the list is replaced; otherwise the models are appended.
	 */
	public void addAll(ArrayList<ShowLinkedModel> models, boolean state) {
		if (state) {
			modelList.clear();
		}
		modelList.addAll(models);
		notifyDataSetChanged();
	}

	public void clear() {
		modelList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rows hold two items, rounded up: 4 items give 2 rows and 5 items give 5/2+1 = 3 rows.
		return modelList != null ? modelList.size() % 2 == 0 ? modelList.size()
				/ 2 : modelList.size() / 2 + 1 : 0;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ConventHolder();
			convertView = mInflater.inflate(R.layout.convent_item_layout, null);
			holder.titles[0] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleOne);
			holder.imgs[0] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgOne);
			holder.titles[1] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleTwo);
			holder.imgs[1] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgTwo);
			holder.parents[0] = convertView
					.findViewById(R.id.ivConventItemOne);
			holder.parents[1] = convertView
					.findViewById(R.id.ivConventItemTwo);
			// Caching the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ConventHolder) convertView.getTag();
		}

		// 每行显示两项，第二项不存在时隐藏
		ShowLinkedModel modelOne = modelList.get(position * 2);
		holder.titles[0].setText(modelOne.getTitle());
		ImageLoaderUtil.display(holder.imgs[0], modelOne.getImgUrl());
		// A new listener on every bind keeps a recycled row pointing at its current model.
		holder.parents[0].setOnClickListener(new ItemClick(modelOne));
		// The second cell exists only while the list is longer than 2n+1; with 5 items, row 2
		// shows item 4 alone.
		if (modelList.size() > position * 2 + 1) {
			ShowLinkedModel modelTwo = modelList.get(position * 2 + 1);
			holder.titles[1].setText(modelTwo.getTitle());
			ImageLoaderUtil.display(holder.imgs[1], modelTwo.getImgUrl());
			holder.parents[1].setVisibility(View.VISIBLE);
			holder.parents[1].setOnClickListener(new ItemClick(modelTwo));

		}

		else {
			// INVISIBLE rather than GONE keeps the empty cell's space in the layout.
			holder.parents[1].setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ConventHolder {
		public TextView[] titles = new TextView[2];
		public ImageView[] imgs = new ImageView[2];
		public View[] parents = new View[2];
	}

	public class ItemClick implements View.OnClickListener {

		private ShowLinkedModel model;

		public ItemClick(ShowLinkedModel model) {
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			TemplateTypes.skipToTemplate(v.getContext(), model, 1);

		}
	}

}

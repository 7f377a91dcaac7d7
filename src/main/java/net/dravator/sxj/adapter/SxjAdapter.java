/*
 * Plain BaseAdapter over a list of linked items that callers clear and append in pages. getView
 * inflates one layout per new row, caches its image and title views in a ViewHolder tag, and loads
 * the picture through ImageLoaderUtil. clear does not notify, so callers follow it with
 * addList(..., true) or notifyDataSetChanged.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.help.ImageLoaderUtil;

/**
 * 神仙居 list: one picture and title per linked item.
 */
public class SxjAdapter extends BaseAdapter {
	private Context context;
	private List<ShowLinkedModel> items = new ArrayList<ShowLinkedModel>();

	public SxjAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Appends in order and keeps earlier items; pass notify false to batch several appends and
	 * refresh once at the end.
	 */
	public void addList(List<ShowLinkedModel> list, boolean notify) {
		items.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Null for a position outside the list (the list's header and footer rows map there).
	 */
	@Override
	public Object getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row, so the layout is inflated and its child views are
		// looked up once; reused rows get them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sxj_item_layout, null);
			holder = new ViewHolder();
			holder.ivSxjImg = (ImageView) convertView.findViewById(R.id.ivSxjImg);
			holder.tvSxjTitle = (TextView) convertView.findViewById(R.id.tvSxjTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowLinkedModel showModel = items.get(position);
		holder.tvSxjTitle.setText(showModel.getTitle());
		ImageLoaderUtil.display(holder.ivSxjImg, showModel.getImgUrl());
		return convertView;
	}

	static class ViewHolder {
		ImageView ivSxjImg;
		TextView tvSxjTitle;
	}
}

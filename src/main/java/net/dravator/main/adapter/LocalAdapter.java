/*
 * Feeds a two-level expandable list. Each LocalItemEntity is a group that shows an area name, with
 * an icon for its open or closed state, and the entries of its app list are children that show app
 * names. addAll and clear change the list and refresh the view. The group and child getters check
 * bounds and return null or zero when out of range. Views are recycled through holders kept in
 * their tags.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.sxj.activity.R;

public class LocalAdapter extends BaseExpandableListAdapter {

	/**
	 * Always non-null, so the getters' null checks never stop them.
	 */
	private ArrayList<LocalItemEntity> itemList = new ArrayList<LocalItemEntity>();
	private LayoutInflater mInflater;
	private Activity context;

	public LocalAdapter(Activity context) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
	}

	/**
	 * When replace is true the list is replaced; otherwise the new items are appended. Either way the
	 * list is refreshed.
	 */
	public void addAll(ArrayList<LocalItemEntity> items, boolean replace) {
		if (replace) {
			itemList.clear();
		}
		itemList.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {

		return itemList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose app list is null counts as having no children; a group with 3 apps gives
		// 3.
		return itemList != null && groupPosition < itemList.size()
				&& itemList.get(groupPosition).getAppList() != null ? itemList
				.get(groupPosition).getAppList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemList != null && groupPosition < itemList.size() ? itemList
				.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a position past either list instead of throwing.
		return itemList != null && groupPosition < itemList.size()
				&& itemList.get(groupPosition).getAppList() != null
				&& itemList.get(groupPosition).getAppList().size() > childPosition
				? itemList.get(groupPosition).getAppList().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			areaHolder = new LocalAreaHolder();
			convertView = mInflater.inflate(R.layout.local_parent_item, null);
			areaHolder.areaName = (TextView) convertView
					.findViewById(R.id.tvLocalAreaName);
			areaHolder.icon = (ImageView) convertView
					.findViewById(R.id.ivLocalAreaIcon);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (LocalAreaHolder) convertView.getTag();
		}

		// getGroup returns null only out of range, which the list view does not ask for.
		LocalItemEntity entity = (LocalItemEntity) getGroup(groupPosition);
		areaHolder.areaName.setText(entity.getAreaName());
		// The icon is set again on every bind, so a recycled group view always shows its current
		// expanded state.
		if (isExpanded) {
			areaHolder.icon.setImageResource(R.drawable.local_item_open);
		} else {
			areaHolder.icon.setImageResource(R.drawable.local_item_close);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			appHolder = new LocalAppHolder();
			convertView = mInflater.inflate(R.layout.local_child_item_layout,
					null);
			appHolder.appName = (TextView) convertView
					.findViewById(R.id.tvLocalAppName);
			convertView.setTag(appHolder);
		} else {
			appHolder = (LocalAppHolder) convertView.getTag();
		}

		LocalAppEntity entity = (LocalAppEntity) getChild(groupPosition,
				childPosition);
		// Reads the entry that getChild found in this group's app list.
		appHolder.appName.setText(entity.getAppName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// All children can be selected, so the list delivers child click events.
		return true;
	}

	/**
	 * Holders shared by all bind calls; each getGroupView or getChildView call overwrites one, so
	 * it is only valid during that call.
	 */
	LocalAppHolder appHolder;
	LocalAreaHolder areaHolder;

	class LocalAppHolder {
		public TextView appName;
	}

	class LocalAreaHolder {
		public TextView areaName;
		public ImageView icon;

	}

}

/*
 * Lists saved news items in one row layout, showing image, title, date and type. An edit flag
 * toggled by edit shows or hides a delete button on every row. A tap on that button passes the
 * row's item and position to IOnItemClickCallBack. The adapter does not remove the row itself: the
 * caller decides and can then call removeItem. Every method that changes the list or the mode
 * calls notifyDataSetChanged.
 */
package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.CollectionNewsModel;
import net.dravator.sxj.help.ImageLoaderUtil;

public class CollectionAdapter extends BaseAdapter {

	private ArrayList<CollectionNewsModel> newsEntities = new ArrayList<CollectionNewsModel>();
	private boolean isEdit;
	LayoutInflater mInflater;
	private final static int NEWS_TXT_TYPE = 1;
	private final static int NEWS_SUBJECT_TYPE = 2;
	private IOnItemClickCallBack onItemClickCallBack;

	public static interface IOnItemClickCallBack {
		public void del(CollectionNewsModel entity, int position);
	}

	public CollectionAdapter(Context cxt) {
		mInflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setNewsEntities(ArrayList<CollectionNewsModel> newsEntities) {
		// Keeps the caller's list itself, not a copy, so removeItem and clear later change that
		// same list.
		this.newsEntities = newsEntities;
		this.notifyDataSetChanged();
	}

	public ArrayList<CollectionNewsModel> getNewsEntities() {
		return newsEntities;
	}

	
	/**
	 * position must be within 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position){
		newsEntities.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void clear() {
		newsEntities.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsEntities.size();
	}

	@Override
	public CollectionNewsModel getItem(int position) {
		return newsEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Every row is NEWS_TXT_TYPE, which matches a type count of 1, so a recycled view always
	 * carries the collection_item_layout holder.
	 */
	@Override
	public int getItemViewType(int position) {
		CollectionNewsModel news = newsEntities.get(position);
		return NEWS_TXT_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		// A new row inflates the layout and caches its child views in a ViewHolder tag; a recycled
		// row reuses that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate(R.layout.collection_item_layout,
						null);
			 
				holder.ibtnDel = (ImageButton) convertView
						.findViewById(R.id.ibtnDel);
				holder.ivNewsImg = (ImageView) convertView
						.findViewById(R.id.ivNewsImg);
				holder.tvNewsTxt = (TextView) convertView
						.findViewById(R.id.tvNewsTxt);
				holder.tvDateTxt = (TextView) convertView
						.findViewById(R.id.tvDateTxt);
				holder.tvTypeTxt = (TextView) convertView
						.findViewById(R.id.tvTypeTxt);
				break;

			default:
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CollectionNewsModel collectionNewsEntity = getItem(position);

		switch (type) {
		case NEWS_TXT_TYPE:
			 
			// Each child view is null-checked, so a layout without one of them just skips that
			// value.
			if (holder.ivNewsImg != null) {
				ImageLoaderUtil.display(holder.ivNewsImg, collectionNewsEntity.getImageUrlOne());
			}
			if (holder.tvNewsTxt != null) {
				holder.tvNewsTxt.setText(collectionNewsEntity.getTitle());
			}
			if (holder.tvDateTxt != null) {
				holder.tvDateTxt.setText(collectionNewsEntity.getDate());
			}
			if (holder.tvTypeTxt != null) {
				 holder.tvTypeTxt.setText(collectionNewsEntity.getNewsType());
	 
			}
			if (holder.ibtnDel != null) {
				if (isEdit) {
					holder.ibtnDel.setVisibility(View.VISIBLE);
				} else {
					holder.ibtnDel.setVisibility(View.GONE);
				}
				// The listener is replaced on every bind, so a recycled row reports its current
				// entity and position, not the ones it was first built for.
				holder.ibtnDel.setOnClickListener(new ItemClickListener(
						collectionNewsEntity, position));
			}
			break;
		 
		default:
			break;
		}
		return convertView;
	}

	public static class ViewHolder {
		ImageButton ibtnDel;
		ImageView ivNewsImg;
		TextView tvNewsTxt, tvDateTxt, tvTypeTxt;
		 
		ImageView ivSubjectImgOne;
		FrameLayout subjectFrameOne;
		FrameLayout subjectFrameTwo;
		FrameLayout subjectFrameThree;
		ImageView ivSubjectImgTwo, ivSubjectImgThree;
		ImageButton ibtnSubjectDel;
		ImageButton ibtnSubjectImgOne, ibtnSubjectImgTwo, ibtnSubjectImgThree;
		TextView tvOneSubjectTitle;
		TextView tvSubjectDateTxt, tvSubjectTypeTxt;
	}

	/**
	 * Carries one row's entity and position to the callback. onItemClickCallBack must be set
	 * before any delete button is tapped, since it is called without a check.
	 */
	public class ItemClickListener implements View.OnClickListener {
		public CollectionNewsModel collectionNewsEntity;
		private int item;

		public ItemClickListener(CollectionNewsModel collectionNewsEntity,
				int item) {
			super();
			this.collectionNewsEntity = collectionNewsEntity;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			onItemClickCallBack.del(collectionNewsEntity, item);
		}

	}


	/**
	 * Flips edit mode and redraws so that every delete button shows or hides; two calls return to
	 * the starting mode.
	 */
	public void edit() {
		isEdit = !isEdit;
		this.notifyDataSetChanged();
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}
	

	 
}

/*
 * Adapter for an image wall in a multi-column list. addItemLast appends items and can notify;
 * clear empties the list without notifying, so a refresh can clear, add and notify once. getView
 * reuses rows and sizes each image to half the screen width, with the height taken from the
 * image's own aspect ratio. It loads the image through ImageLoaderUtil and opens
 * ShootDetailActivity for the item's id on tap.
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
import net.dravator.sxj.activity.ShootDetailActivity;
import net.dravator.sxj.bean.ImgModel;
import net.dravator.sxj.help.ImageLoaderUtil;

/**
 * 图片墙的多列适配器：图片按原图宽高比显示，点击进入该图集详情
 */
public class MultiColumnImageListAdapter extends BaseAdapter {

	private Context context;
	private List<ImgModel> alImgs = new ArrayList<ImgModel>();

	public MultiColumnImageListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not notify; the caller must follow with a notifying addItemLast or
	 * notifyDataSetChanged.
	 */
	public void clear() {
		alImgs.clear();
	}

	/**
	 * 加到末尾，notify 为 true 时刷新列表
	 */
	public void addItemLast(List<ImgModel> list, boolean notify) {
		alImgs.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return alImgs.size();
	}

	@Override
	public ImgModel getItem(int position) {
		return alImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.multi_column_image_item, parent, false);
		}
		final ImgModel imgModel = alImgs.get(position);
		ImageView ivWallImg = (ImageView) convertView.findViewById(R.id.ivWallImg);
		// 列宽按屏幕的一半算，高度按原图比例
		int width = context.getResources().getDisplayMetrics().widthPixels / 2;
		// Multiplies before dividing to keep integer precision: a 1080-pixel screen gives width
		// 540, and an 800x600 image gives 540*600/800 = 405. A width of 0 or less falls back to a
		// square.
		ivWallImg.getLayoutParams().height = imgModel.getWidth() > 0 ? width * imgModel.getHeight()
				/ imgModel.getWidth() : width;
		ImageLoaderUtil.display(ivWallImg, imgModel.getImgUrl());
		((TextView) convertView.findViewById(R.id.tvWallTitle)).setText(imgModel.getTitle());
		// Set on every bind because rows are reused; each listener captures the item bound at that
		// moment.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is turned into a string by concatenation for detailLauncher.
				ShootDetailActivity.detailLauncher(context, imgModel.getId() + "");
			}
		});
		return convertView;
	}
}

/*
 * Backs the upload screen's image grid. addBitmap keeps the picked images (mediaType 2) ahead of
 * at most one trailing add tile (mediaType 3). getView shows either the bitmap or the add label,
 * depending on that type. Taps on any tile go to the registered IClickImgListener with the tile's
 * position and entry.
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
import net.dravator.sxj.bean.ImageList;

/**
 * 上传界面的图片格子：选取的图片（类型 2）在前，最后是“添加”格子（类型 3）
 */
public class UploadImgListAdapter extends BaseAdapter {

	private Context context;
	private List<ImageList> alImages = new ArrayList<ImageList>();
	private IClickImgListener clickImgListener;

	public UploadImgListAdapter(Context context) {
		this.context = context;
	}

	public void setClickImgListener(IClickImgListener clickImgListener) {
		this.clickImgListener = clickImgListener;
	}

	/**
	 * 图片插在“添加”格子之前；“添加”格子最多一个
	 */
	public void addBitmap(ImageList imageEntity) {
		int size = alImages.size();
		// True only when the list ends with the add tile: [2, 2, 3] gives true, while [] or [2]
		// gives false.
		boolean addTileLast = size > 0 && alImages.get(size - 1).getMediaType() == 3;
		if (imageEntity.getMediaType() == 3 && addTileLast) {
			return;
		}
		// With [img, add], a new image goes to index 1, giving [img, new, add]; without a trailing
		// add tile every entry, including the first add tile, is appended.
		if (imageEntity.getMediaType() == 2 && addTileLast) {
			alImages.add(size - 1, imageEntity);
		} else {
			alImages.add(imageEntity);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		alImages.clear();
		notifyDataSetChanged();
	}

	public void remove(int position) {
		alImages.remove(position);
		notifyDataSetChanged();
	}

	public ImageList getImageEntity(int position) {
		return alImages.get(position);
	}

	@Override
	public int getCount() {
		return alImages.size();
	}

	@Override
	public Object getItem(int position) {
		return alImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.upload_img_item, parent, false);
		}
		final ImageList imageEntity = alImages.get(position);
		ImageView ivUploadImg = (ImageView) convertView.findViewById(R.id.ivUploadImg);
		TextView tvUploadAdd = (TextView) convertView.findViewById(R.id.tvUploadAdd);
		boolean add = imageEntity.getMediaType() == 3;
		// The bitmap is cleared for the add tile so a recycled view does not keep showing an
		// earlier image.
		ivUploadImg.setImageBitmap(add ? null : imageEntity.getBitmap());
		ivUploadImg.setVisibility(add ? View.GONE : View.VISIBLE);
		tvUploadAdd.setVisibility(add ? View.VISIBLE : View.GONE);
		// Each bind sets a new listener that captures this call's position and entry, replacing
		// the one left from the row's previous use.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickImgListener != null) {
					clickImgListener.click(position, imageEntity);
				}
			}
		});
		return convertView;
	}

	public interface IClickImgListener {
		void click(int pos, ImageList imageEntity);
	}
}

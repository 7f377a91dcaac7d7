/*
 * Stands in for AndBase's PowerAdapter (customised andbase.jar, not on Maven Central): a list adapter
 * that binds bean fields, read by name through reflection, to the views of an item layout.
 */
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private int resource;
	private int[] resIds;
	/** fields[i] feeds resIds[i]; ids beyond the field names only go to the ViewBinder */
	private Field[] fields;
	private List<T> list = new ArrayList<T>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack loadImgCallBack;

	public PowerAdapter(Context context, int resource, int[] resIds, Class<?> cla, String[] fieldNames) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.resIds = resIds;
		fields = new Field[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			fields[i] = findField(cla, fieldNames[i]);
		}
	}

	private static Field findField(Class<?> cla, String name) {
		for (Class<?> c = cla; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) {
		this.loadImgCallBack = callBack;
	}

	public void clear() {
		list.clear();
	}

	public void addAll(List<T> items, boolean notify) {
		list.addAll(items);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/** null when the position is outside the list (e.g. a footer row) */
	@Override
	public T getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View[] views;
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
			views = new View[resIds.length];
			for (int i = 0; i < resIds.length; i++) {
				views[i] = convertView.findViewById(resIds[i]);
			}
			convertView.setTag(views);
		} else {
			views = (View[]) convertView.getTag();
		}
		T item = list.get(position);
		for (int i = 0; i < views.length; i++) {
			View v = views[i];
			if (i < fields.length && fields[i] != null) {
				Object value = null;
				try {
					value = fields[i].get(item);
				} catch (IllegalAccessException e) {
				}
				String text = value == null ? "" : String.valueOf(value);
				if (v instanceof TextView) {
					((TextView) v).setText(text);
				} else if (v instanceof ImageView && loadImgCallBack != null) {
					loadImgCallBack.loadImgCallBack(text, (ImageView) v, position);
				}
			}
			if (viewBinder != null) {
				viewBinder.binderViewValue(convertView, v, position);
			}
		}
		return convertView;
	}

	public interface ViewBinder {
		public void binderViewValue(View parentView, View itemView, int position);
	}

	public interface IAdapterLoadNetWorkImgCallBack {
		public void loadImgCallBack(String imagePath, ImageView imageView, int position);
	}
}

package net.dravator.sxj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.dravator.sxj.activity.R;

/**
 * Preset nearby search keywords, laid out in a grid of the given column count.
 */
public class NearbyKeyAdapter extends BaseAdapter {
	private static final String[] KEYS = { "美食", "酒店", "银行", "医院", "超市", "加油站", "景点", "公交站" };
	private Context context;
	private int columns;

	public NearbyKeyAdapter(Context context, int columns) {
		this.context = context;
		// Must be positive. It is the divisor for deciding the row ends.
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return KEYS.length;
	}

	@Override
	public String getItem(int position) {
		return KEYS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells keep their views. Only the text and the divider are reset.
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_key_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.tvNearbyKey)).setText(KEYS[position]);
		// The last cell of a row has no divider on its right.
		convertView.findViewById(R.id.vNearbyKeyLine).setVisibility(
				(position + 1) % columns == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}

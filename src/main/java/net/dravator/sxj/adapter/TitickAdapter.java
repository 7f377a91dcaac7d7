package net.dravator.sxj.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import java.util.HashSet;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.TitickModle;

/**
 * 门票列表: a tap on a row opens or closes its details; the call button dials the ticket's number.
 */
public class TitickAdapter extends PowerAdapter<TitickModle> {
	// Positions whose details are open
	private HashSet<Integer> openRows = new HashSet<Integer>();

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				final int position) {
			// Read once per bound view and captured by the dial listener below.
			final TitickModle titickModle = getItem(position);
			switch (itemView.getId()) {
			case R.id.headLayout:
				// The column heading shows above the first ticket of page 1 only.
				itemView.setVisibility("1".equals(titickModle.getType()) ? View.VISIBLE
						: View.GONE);
				break;
			case R.id.titick_content:
				// The decoded content is HTML.
				((TextView) itemView).setText(Html.fromHtml(titickModle.getContent()));
				break;
			case R.id.contentLayout:
				// Open state is kept by position, not by ticket, so it belongs to whatever ticket
				// sits at that position.
				itemView.setVisibility(openRows.contains(position) ? View.VISIBLE
						: View.GONE);
				// The whole row toggles. The listener is set again on each bind, so it always
				// carries the current position.
				parentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// remove returns false when the row was closed, so one tap opens a closed
						// row and closes an open one.
						if (!openRows.remove(position)) {
							openRows.add(position);
						}
						notifyDataSetChanged();
					}
				});
				break;
			case R.id.callPhone:
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.getContext().startActivity(new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + titickModle.getMobile())));
					}
				});
				break;
			default:
				break;
			}
		}
	};

	public TitickAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setViewBinder(viewBinder);
	}

	@Override
	public void clear() {
		// Positions from the old list would open rows of the new one, so they are dropped with the
		// data.
		openRows.clear();
		super.clear();
	}
}

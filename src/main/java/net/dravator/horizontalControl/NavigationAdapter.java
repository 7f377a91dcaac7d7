/*
 * Adapter over an untyped list of navigation items that turns each item into a padded, centered
 * TextView labeled with its title. setNavs must be called before use, since getCount and getItem
 * read the list directly.
 */
package net.dravator.horizontalControl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.bean.ShowLinkedModel;

/**
 * 导航栏适配器：每项一个标签，项为 ShowLinkedModel 或 NewsModel
 */
@SuppressWarnings("rawtypes")
public class NavigationAdapter extends BaseAdapter {
	private Context context;
	private List navs;

	public NavigationAdapter(Context context) {
		this.context = context;
	}

	public void setNavs(List navs) {
		this.navs = navs;
	}

	public List getNavs() {
		return navs;
	}

	@Override
	public int getCount() {
		return navs.size();
	}

	@Override
	public Object getItem(int position) {
		return navs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 标签文字 */
	public String getTitle(int position) {
		Object nav = navs.get(position);
		if (nav instanceof ShowLinkedModel) {
			return ((ShowLinkedModel) nav).getTitle();
		} else if (nav instanceof NewsModel) {
			return ((NewsModel) nav).getTitle();
		}
		// Items of any other type get an empty label.
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A given convertView is reused as a TextView; padding, gravity and size are set only on
		// new views.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// 12 dp converted to pixels for the current screen density.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			tv.setPadding(pad, 0, pad, 0);
			tv.setGravity(Gravity.CENTER);
			// The size is in sp, the default unit of setTextSize.
			tv.setTextSize(16);
		}
		tv.setText(getTitle(position));
		return tv;
	}
}

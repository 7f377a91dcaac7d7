/*
 * Same picture list as PicListAdapter, but the detail opens from a different button in the row,
 * chosen by overriding clickViewId.
 */
package net.dravator.sxj.adapter;

import android.content.Context;

import net.dravator.sxj.activity.R;

/**
 * 大图+标题列表（景点、农家乐）：点击按模块类型打开详情
 */
public class ScenicAdapter extends PicListAdapter {

	public ScenicAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
	}

	@Override
	protected int clickViewId() {
		return R.id.ibtnLvyou;
	}
}

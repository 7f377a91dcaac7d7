/*
 * Same paged list as its parent, but each row shows only the image. The request action is picked
 * from type: "1" gives the child-module call, and any other value, null included, gives the news
 * list.
 */
package net.dravator.sxj.fragment;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.adapter.PicListAdapter;
import net.dravator.sxj.bean.NewsModel;

/**
 * 大图无标题列表（PicListActivity 的 Fragment 版）：type "1" 子模块，"0" 新闻
 */
public class BigImgNoTitleFragment extends BigImgAndTitleFragment {

	public BigImgNoTitleFragment() {
	}

	public BigImgNoTitleFragment(String mid, String type) {
		super(mid, "1".equals(type) ? "modilar/GetChildModilarWithImg"
				: "News/getnewslist");
	}

	@Override
	protected PicListAdapter createAdapter() {
		return new PicListAdapter(getActivity(), R.layout.pic_item_layout,
				new int[] { R.id.ivActivityImg, R.id.ibtnClickActivity },
				NewsModel.class, new String[] { "imgUrl" });
	}
}

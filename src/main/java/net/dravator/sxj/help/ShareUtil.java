/*
 * Shares plain text through the system chooser. Each getStance call makes a new instance bound to
 * the given context, and both public methods end in the same private send.
 */
package net.dravator.sxj.help;

import android.content.Context;
import android.content.Intent;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.NewsDetailModel;

/**
 * 分享: 通过系统的分享选择框
 */
public class ShareUtil {

	private Context context;

	private ShareUtil(Context context) {
		this.context = context;
	}

	public static ShareUtil getStance(Context context) {
		return new ShareUtil(context);
	}

	/** 分享文章 */
	public void shareNews(NewsDetailModel newsDetailModel) {
		// Only the title text is shared.
		share(newsDetailModel.getTitle());
	}

	/** 推荐本软件 */
	public void shareSoft() {
		share("推荐你使用" + context.getString(R.string.app_name));
	}

	private void share(String text) {
		// ACTION_SEND with a text/plain type lets every app that accepts plain text appear in the
		// chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}

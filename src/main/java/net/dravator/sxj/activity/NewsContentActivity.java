/*
 * Shows one news article as HTML in a BaseLocalWebView. The article id, title, push flag and
 * action path come from intent extras. NewsDetailAction loads the article: its onPreExecute shows
 * the loading layout, and its onPostExecute either loads the HTML or shows an error that can be
 * tapped to retry. Links tapped inside the page are never loaded directly by the WebView. Images
 * open a photo viewer, mp4 files play according to the network type, and other links are loaded
 * again through the same view. The share button works only once an article has loaded.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NewsDetailAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.common.SysMediaPlayer;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.help.ShareUtil;
import net.dravator.sxj.view.BaseLocalWebView;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UINetWorkAlertView;

/**
 * File: NewsContentActivity.java
 * @Description:APP新闻内容界面
 */

public class NewsContentActivity extends BaseActivity implements View.OnClickListener {

	private BaseLocalWebView localWebView;
	private NewsDetailAction newsDetailAction = null;
	private NewsDetailModel newsDetailEntity = null;
	private FrameLayout frameLoadLayout;
	private String id;
	private String title;
	private TextView tvTitle;
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	private UIAlertView alertView;

	/**
	 * Only assigned from the "push" extra, which pushInLauncher sets to true.
	 */
	private boolean push = false;

	/**
	 * Blocks repeated retry taps while a retry request is running. Only the retry handler sets it;
	 * onPostExecute clears it.
	 */
	private boolean isLoading = false;

	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_activity);
		initWidget();
		initGestureEvent(localWebView, this);
	}

	/**
	 * Expects context to be an Activity, because of the cast for the transition animation; any
	 * other Context makes that cast throw. No title extra is set here, so the title is null.
	 */
	public static void pushInLauncher(final Context context, final String newsId) {
		Intent intent = new Intent(context, NewsContentActivity.class);
		intent.putExtra("id", newsId);
		intent.putExtra("action", "News/GetNewsDetail");
		intent.putExtra("push", true);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		Bundle bundle = getIntent().getExtras();

		// With no extras at all, the fields get these defaults. With extras but a missing key,
		// getString still returns null.
		id = bundle == null ? "" : bundle.getString("id");
		title = bundle == null ? "" : bundle.getString("title");
		push = bundle == null ? false : bundle.getBoolean("push");
		action = bundle == null ? "" : bundle.getString("action");

		showAllButton(title, R.xml.back_blue_click, R.xml.share_blue_click);
		// A case-sensitive match; only this exact action path hides the share button.
		if ("news/GetNewsZgwsDetail".equals(action)) {
			btnRight.setVisibility(View.GONE);
		}
		setTitleTextColor(Color.parseColor("#000000"));
		setTitleBackgroundRes(R.color.white);
		btnRight.setOnClickListener(this);
		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		localWebView.loadCache(false);
		// The page stays hidden until cancelProgress reports that loading has finished.
		localWebView.setVisibility(View.GONE);
		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

			@Override
			public void cancelProgress() {
				frameLoadLayout.setVisibility(View.GONE);
				localWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void loadError() {
				webViewLoadError();
			}
		});
		localWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true, so the WebView never follows a link by itself. Plain links
				// are loaded explicitly in the final branch, and an empty URL does nothing.
				if (!TextUtils.isEmpty(url)) {
					// The suffix check is case-sensitive; for example, "a.PNG" falls through to
					// the plain-link branch and is loaded as a page.
					if (url.endsWith("png") || url.endsWith("jpg") || url.endsWith("gif")) {
						if (UIApplication.application.isHasNetWork()) {
							PhotoListActivity.launcher(NewsContentActivity.this, "0", url);
						} else {
							ToastView.showToast(R.string.network_error);
						}
					} else if (url.endsWith("mp4")) {
						// 1: WiFi, 0: no network, otherwise mobile data
						if (UIApplication.getInstance().getNetWorkType() == 1) {
							SysMediaPlayer.player(url, NewsContentActivity.this);
						} else if (UIApplication.getInstance().getNetWorkType() == 0) {
							alertView.show(R.drawable.network_error, R.string.network_error);
						} else {
							// The URL is passed to the dialog so that playback can continue from
							// there.
							UINetWorkAlertView.showNetWorkChangedDialog(NewsContentActivity.this, "当前您所在的网络为非WiFi环境。请注意数据流量使用!",
									url);
						}

					} else {
						// Loads the link in this view and shows the loading layout again until
						// cancelProgress or loadError.
						localWebView.loadUrl(url);
						loadingWeb();
					}
				}
				return true;
			}
		});

		newsDetailAction = new NewsDetailAction(NewsContentActivity.this);
		newsDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				loadingWeb();
			}

			@Override
			public void onPostExecute() {
				// Cleared before the result is checked, so a failed load can be retried with a
				// tap.
				isLoading = false;
				Object object = newsDetailAction.getData();
				if (object != null) {
					newsDetailEntity = (NewsDetailModel) object;
					localWebView.loadHtml(newsDetailEntity.getNews_detail());
				} else {
					webViewLoadError();
				}
			}
		});
		newsDetailAction.loadNewsDetail(id, localWebView, action);
	}

	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		alertView.show(R.drawable.network_error, R.string.network_error);
		tvClickLoad.setVisibility(View.VISIBLE);
		// Set again on every error. The isLoading check keeps a second tap from starting a
		// duplicate request while one is still running.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					isLoading = true;
					newsDetailAction.loadNewsDetail(id, localWebView, action);
				}
			}
		});
	}

	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// Unlike the error state, this leaves the web view visible under the loading layout.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finishactivity(this);
			break;
		case R.id.btnRight:
			// Stays null until a detail has loaded, so tapping share before then does nothing.
			if (newsDetailEntity != null) {
				ShareUtil.getStance(this).shareNews(newsDetailEntity);
			}
			break;
		}

	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return super.onKeyBack(keyCode, event);
	};

}

/*
 * WebView for pages built from templates. It turns on JavaScript and UTF-8 text, tells one
 * listener when loading reaches 100 percent and tells it about load errors. Every client passed to
 * setWebViewClient, including the default one set in the constructor, is wrapped: url handling
 * goes to the given client, while errors still reach the listener. loadHtml loads markup with the
 * asset folder as its base url.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 本地模板网页控件: 开启脚本, 载入进度和出错报给监听
 */
public class BaseLocalWebView extends WebView {

	private WebViewLoadProgressLisenter loadProgressLisenter;

	public interface WebViewLoadProgressLisenter {
		/** 载入完成 */
		void cancelProgress();

		/** 载入出错 */
		void loadError();
	}

	public BaseLocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("utf-8");
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The listener is called only at 100, never for intermediate progress values.
				if (newProgress == 100 && loadProgressLisenter != null) {
					loadProgressLisenter.cancelProgress();
				}
			}
		});
		// This goes through the override below, so errors reach the listener even when no screen
		// sets its own client.
		setWebViewClient(new WebViewClient());
	}

	/**
	 * 界面会换掉WebViewClient, 这里包一层, 出错时照样报给监听
	 */
	@Override
	public void setWebViewClient(final WebViewClient client) {
		super.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only url overriding is passed on to the given client; its other callbacks, such
				// as page start and finish, are not called.
				return client.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				if (loadProgressLisenter != null) {
					loadProgressLisenter.loadError();
				}
			}
		});
	}

	public void setWebViewLoadProgressLisenter(
			WebViewLoadProgressLisenter loadProgressLisenter) {
		this.loadProgressLisenter = loadProgressLisenter;
	}

	/** 是否优先读缓存 */
	public void loadCache(boolean cache) {
		getSettings().setCacheMode(
				cache ? WebSettings.LOAD_CACHE_ELSE_NETWORK
						: WebSettings.LOAD_NO_CACHE);
	}

	/** 载入模板生成的网页, 以file://为基址, 本地图片才能显示 */
	public void loadHtml(String html) {
		// With this base url, relative paths in the html resolve against the app's assets.
		loadDataWithBaseURL("file:///android_asset/", html, "text/html",
				"utf-8", null);
	}

	/** 后退 */
	public void beforePage() {
		if (canGoBack()) {
			goBack();
		}
	}

	/** 前进 */
	public void nextPage() {
		if (canGoForward()) {
			goForward();
		}
	}

	/** 刷新 */
	public void refresh() {
		reload();
	}
}

/*
 * Shows one web page in an embedded web view under a title bar, with an overlay that switches
 * between a loading spinner and a tap-to-retry text. wapLauncher packs the title and URL into
 * extras, and initWidget reads them back, wires the buttons and the load listeners, then calls
 * loadUrl. loadUrl checks the network first and either starts the load or falls into the same
 * error state that a failed load reaches through the progress listener. The bottom bar drives
 * back, forward and refresh on the web view's own history.
 */
package net.dravator.sxj.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.update.DownLoadApk;
import net.dravator.sxj.view.BaseLocalWebView;
import net.dravator.sxj.view.PageGestureEvent;
import net.dravator.sxj.view.UIAlertView;

/**
 * 自定义wapActivity
 * 
 * 
 */
public class WapDetailActivity extends BaseActivity implements
		View.OnClickListener{

	private UIAlertView alertView;
	private BaseLocalWebView localWebView;
	private Button btnRight;
	private ImageButton btnBack, ibtnBack, ibtnGo,
			ibtnShare, ibtnRefresh;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	/**
	 * Set from the launching intent's extras in initWidget; every retry through loadUrl reloads
	 * this same link.
	 */
	private String link;
	private String title;
	private PageGestureEvent pageGestureEvent;

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wap_detail_activity);

		initWidget();

	}

	/**
	 * activity 启动器
	 * 
	 * @param cxt
	 * @param title
	 * @param url
	 */
	public static void wapLauncher(Context cxt, String title, String url) {
		// The keys "title" and "url" must match the ones initWidget reads back from the intent
		// extras.
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("url", url);
		launcher(cxt, WapDetailActivity.class, b);
	}

 

	
	
	
	public void initWidget() {
		alertView = (UIAlertView) findViewById(R.id.alertView);
		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		// The web view starts hidden; loadingWeb or cancelProgress makes it visible.
		localWebView.setVisibility(View.GONE);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.back_wihte_click);
		btnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);

		ibtnGo = (ImageButton) findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);

		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		ibtnShare.setVisibility(View.GONE);
		
		ibtnRefresh = (ImageButton) findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
 
		
		// Each load ends either in webViewLoadError, which shows the retry overlay, or in
		// cancelProgress, which hides the overlay and shows the page.
		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {
					@Override
					public void loadError() {
						WapDetailActivity.this.webViewLoadError();
					}

					@Override
					public void cancelProgress() {
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);
					}
				});
		
		// Returning true stops the web view from navigating on its own. Non-empty links are loaded
		// into this same view, any URL whose text ends in "apk" goes to DownLoadApk instead, and
		// empty URLs are ignored.
		localWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 if(!TextUtils.isEmpty(url)){
					 if(url.endsWith("apk")){
						 DownLoadApk.downloadApk(url, WapDetailActivity.this);
					 }else{
						 view.loadUrl(url);
					 }
				 }
				return true;
			}
			
		});

		// Relies on the extras put by wapLauncher. The listener and client above are set first so
		// that the load started by loadUrl reports through them.
		Bundle b = getIntent().getExtras();
		title = b.getString("title");
		link = b.getString("url");

		tvTitle.setText(title);
		loadUrl();
	}
	public void loadUrl() {
		// Without network the page is not requested at all; the alert and the tap-to-retry overlay
		// are shown instead.
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			// The load is posted to the view's message queue, so it starts after this call returns
			// and after loadingWeb has switched the overlay.
			localWebView.post(new Runnable() {
				@Override
				public void run() {
					localWebView.loadUrl(link);
				}
			});
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
			webViewLoadError();
		}

	}

	/**
	 * Shows the retry text in place of the page. Tapping anywhere on the overlay calls loadUrl
	 * again, which repeats the network check.
	 */
	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUrl();
				
			}
		});
	}

	/**
	 * Overlay state while a load is running: the spinner is shown and the retry text hidden.
	 * Unlike the error state, the web view stays visible under it.
	 */
	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

 

	@Override
	public void onClick(View v) {
		// Only the top back button closes the activity. The bottom bar buttons act on the web
		// view's history and reload.
		switch (v.getId()) {
		case R.id.btnBack:
			finishactivity(this);
			break;
		case R.id.ibtnBack:
			localWebView.beforePage();
			break;
		case R.id.ibtnGo:
			localWebView.nextPage();
			break;
		case R.id.ibtnShare:
			break;
		case R.id.ibtnRefresh:
			localWebView.refresh();
			break;
		default:
			break;
		}
	}

 

	/**
	 * Only the two top-bar buttons are toggled; the web view and the bottom bar stay clickable.
	 */
	public void disableView() {
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

	public void enableView() {
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}
}

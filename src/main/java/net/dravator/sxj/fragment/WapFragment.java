/*
 * Shows one web page, taken from the link argument, in a BaseLocalWebView with back, forward and
 * refresh buttons. The overlay frame moves through three states: loading (spinner shown, web view
 * visible), loaded (the progress listener hides the overlay) and error (tap-to-load text shown,
 * web view hidden). In the error state, a tap on the overlay calls loadUrl again.
 * onActivityCreated starts the first load once the widgets from initWidget exist.
 */
package net.dravator.sxj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.view.BaseLocalWebView;
import net.dravator.sxj.view.UIAlertView;

/**
 *纯带网页的Fragment
 */
public class WapFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Looked up from this fragment's own layout in initWidget and used for the offline alert.
	 */
	private UIAlertView alertView;
	private BaseLocalWebView localWebView;
	
	private ImageButton ibtnBack;
	private ImageButton ibtnGo;
	private ImageButton ibtnRefresh;
	
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;
	private LinearLayout llLoadingLayout;
	private String link;

	public WapFragment() {
	}

	/**
	 * The link goes into the arguments bundle so it survives recreation and is read back in
	 * onCreateView.
	 */
	public WapFragment(String link) {
		Bundle args = new Bundle();
		args.putString("link", link);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		link = getArguments().getString("link");
		View view = inflater.inflate(R.layout.wap_detail_layout, null);
		initWidget(view);
		return view;
	}

	public void onResume() {
		super.onResume();
	};

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadUrl();
	};

	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(R.id.alertView);

		localWebView = (BaseLocalWebView) view
				.findViewById(R.id.localWebView);
		// Hidden until the progress listener reports the page has loaded, or until loadingWeb
		// makes it visible.
		localWebView.setVisibility(View.GONE);

		ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);
		ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		frameLoadLayout =(FrameLayout)view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) view
				.findViewById(R.id.llLoadingLayout);

		// cancelProgress moves to the loaded state and loadError to the error state, both driven
		// by the web view's own load progress.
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

			// Returning true after loading the URL in the same view keeps followed links inside
			// this web view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			};

		});
	}

	public void loadUrl() {
		if (UIApplication.application.isHasNetWork()) {
			loadingWeb();
			// Posted to the view's message queue so loading starts after the loading state has
			// been applied.
			localWebView.post(new Runnable() {

				@Override
				public void run() {
					localWebView.loadUrl(link);
				}
			});
		} else {
			alertView.show(R.drawable.network_error,
					R.string.network_error);
			// Offline goes straight to the error state, so the overlay offers a retry.
			webViewLoadError();
		}
	}

	public void webViewLoadError() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);

		// The listener is set again each time an error is shown; a tap re-runs loadUrl, which
		// checks the network again.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadUrl();
			}
		});
	}

	public void loadingWeb() {
		frameLoadLayout.setVisibility(View.VISIBLE);
		// The web view stays visible under the overlay while the spinner shows, until
		// cancelProgress hides the overlay.
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			// The three buttons only delegate to the web view's page navigation and refresh
			// methods.
			localWebView.beforePage();
			break;
		case R.id.ibtnGo:
			localWebView.nextPage();
			break;
		case R.id.ibtnRefresh:
			localWebView.refresh();
			break;
		default:
			break;
		}
	}
}

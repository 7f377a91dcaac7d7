/*
 * Shows one article's HTML in a local web view, fetched by id through NewsDetailAction, and runs
 * the comment, favourite, font-size and share controls around it. initWidget reads the launch
 * extras, binds the views and listeners, and then starts the detail load. A loaded detail fills
 * the web view and the comment-count button, then asks CollectionNewsAction whether the article is
 * already a favourite. All favourite results come back through one listener that switches on the
 * operation code, and hasCollection plus setCollection keep the icon in step. A frame over the
 * page switches between a spinner (loadingWeb) and a tap-to-retry text (webViewLoadError).
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.CollectionNewsAction;
import net.dravator.sxj.action.CommentAction;
import net.dravator.sxj.action.NewsDetailAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.CollectionNewsModel;
import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.common.NewsTemplateManager;
import net.dravator.sxj.common.SimpleDate;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.help.NewsDetailFontUtil;
import net.dravator.sxj.help.ShareUtil;
import net.dravator.sxj.view.BaseLocalWebView;
import net.dravator.sxj.view.PageGestureEvent;
import net.dravator.sxj.view.UIAlertView;
import net.dravator.sxj.view.UICommentInputView;

/**
 * 文章详情
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener
{

	/** 分享 */
	private ImageButton ibtnShare;
	/** 评论 */
	private Button btnRight;

	/** 调整字体 */
	private ImageButton ibtnFont;

	/**
	 * Hidden at start; loadingWeb and cancelProgress make it visible, and webViewLoadError hides
	 * it again.
	 */
	private BaseLocalWebView localWebView;
	/** 返回 */
	private ImageButton btnBack;

	/** 收藏 */
	private ImageButton ibtnCollection;

	/** 标题 */
	private TextView tvTitle;

	/** 输入评论内容控件 */
	private UICommentInputView uiCommentView;
	/** 输入评论 */
	private ImageButton ibtnInput;

	/** 控制控件 */
	private RelativeLayout rlCommentBarLayout;
	/**
	 * Runs the first detail load and every retry started from the error frame.
	 */
	private NewsDetailAction newsDetailAction = null;
	/** 是否被收藏 */
	private boolean hasCollection = false;
	/** 文章详情 */
	private NewsDetailModel newsDetailModel = null;
	private CollectionNewsAction collectionNewsAction;
	private CommentAction commentAction;
	private UIAlertView alertView;
	/**
	 * Article id from the extras, used for the detail load, the favourite lookup, save and delete,
	 * and comment submission.
	 */
	private String id;
	private String title;
	private String newsType;
	/**
	 * Request action passed to loadNewsDetail; pushInLauncher sets it to "News/GetNewsDetail".
	 */
	private String action;
	private NewsDetailFontUtil newsDetailFontUtil;
	private NewsTemplateManager newsTemplateManager;
	/**
	 * True only when the extras carry push=true, as pushInLauncher sets; it lets skipToPush open
	 * the start page before closing.
	 */
	private boolean push = false;
	private FrameLayout frameLoadLayout;
	private LinearLayout llLoadingLayout;
	private TextView tvClickLoad;
	/**
	 * Guards the retry tap so that repeated taps start only one reload until onPostExecute clears
	 * it.
	 */
	private boolean isLoading = false;

	/**
	 * The layout must be set before initWidget, because initWidget looks up every view by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		initWidget();
	}

	/**
	 * Starts the detail screen for a pushed article.
	 */
	public static void pushInLauncher(Context context, String id)
	{
		// context must be an Activity, because it is cast for the slide transition after the start
		// call.
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("action", "News/GetNewsDetail");
		intent.putExtra("push", true);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/** 初始化控件 */
	public void initWidget()
	{
		// With no extras, the strings fall back to "" and push to false; with extras but a missing
		// key, getString gives null instead.
		Bundle bundle = getIntent().getExtras();
		title = bundle == null ? "" : bundle.getString("title");
		push = bundle == null ? false : bundle.getBoolean("push");
		id = bundle == null ? "" : bundle.getString("id");
		newsType = bundle == null ? "" : bundle.getString("newsType");
		action = bundle == null ? "" : bundle.getString("action");
		rlCommentBarLayout = (RelativeLayout) findViewById(R.id.rlCommentBarLayout);
		localWebView = (BaseLocalWebView) findViewById(R.id.localWebView);
		localWebView.loadCache(false);
		localWebView.setVisibility(View.GONE);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setBackgroundResource(R.xml.back_blue_click);
		btnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		ibtnCollection.setOnClickListener(this);
		ibtnFont = (ImageButton) findViewById(R.id.ibtnFont);
		ibtnFont.setOnClickListener(this);
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);
		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// Shared template manager, used later by the font listener to apply the chosen size to the
		// web view.
		newsTemplateManager = NewsTemplateManager.getInstance(this);
		// The web view reports here: a load error shows the retry view, and cancelProgress removes
		// the loading frame and reveals the page.
		localWebView
				.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter()
				{

					@Override
					public void loadError()
					{
						webViewLoadError();

					}

					@Override
					public void cancelProgress()
					{
						frameLoadLayout.setVisibility(View.GONE);
						localWebView.setVisibility(View.VISIBLE);

					}
				});
		// Every link tapped inside the article is handled here and returns true, so the WebView
		// never follows a link on its own; an empty URL is consumed and ignored.
		localWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					String url)
			{
				if (!TextUtils.isEmpty(url))
				{
					// Image links open the photo screen, but only with a network; any other URL
					// reloads in this web view behind the spinner. The check is on the raw suffix
					// and is case-sensitive, so "a.jpg" opens photos while "a.JPG" loads as a
					// page.
					if (url.endsWith("png") || url.endsWith("jpg")
							|| url.endsWith("gif"))
					{
						if (UIApplication.application.isHasNetWork())
						{
							PhotoListActivity.launcher(NewsDetailActivity.this,
									"0", url);

						} else
						{
							ToastView.showToast(R.string.network_error);
						}
					} else
					{
						loadingWeb();
						localWebView.loadUrl(url);
					}
				}
				return true;
			}

		});
		newsDetailAction = new NewsDetailAction(this);
		newsDetailAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{
				loadingWeb();

			}

			// A null result shows the retry view. Otherwise the HTML is shown, the comment count
			// goes onto the right button, and a favourite lookup is sent whose answer arrives as
			// FIND_ID_CODE.
			@Override
			public void onPostExecute()
			{
				isLoading = false;
				Object object = newsDetailAction.getData();
				if (null != object)
				{
					newsDetailModel = (NewsDetailModel) object;
					localWebView.loadHtml(newsDetailModel.getNews_detail());
					btnRight.setText(newsDetailModel.getCommentCount());
					collectionNewsAction.findById(id,
							newsDetailModel.getModilarTitle());
				} else
				{
					webViewLoadError();
				}

			}
		});
		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		// While the input box is visible the back, input and comment buttons are unclickable; a
		// submit shows the sending alert and posts the text under the article id.
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener()
				{

					@Override
					public void showState(boolean visiable)
					{
						if (visiable)
						{
							disableView();
						} else
						{
							enableView();
						}

					}

					@Override
					public void submit(String content)
					{
						alertView.showProgress(R.string.status_sending);
						commentAction.submitComment(content, id);

					}
				});
		// First load; the task's onPreExecute shows the spinner through loadingWeb.
		newsDetailAction.loadNewsDetail(id, localWebView, action);

		// A left-right gesture clicks the comment-count button; any other reported gesture calls
		// finishactivity directly, without the start-page check in skipToPush.
		pageGestureEvent.setGestureTouchView(localWebView,
				new PageGestureEvent.GestureOrientationListener()
				{

					@Override
					public void orientation(boolean leftRight)
					{
						if (leftRight)
						{
							btnRight.performClick();
						} else
						{
							finishactivity(NewsDetailActivity.this);
						}

					}
				});

		collectionNewsAction = new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{

			}

			@Override
			public void onPostExecute()
			{
				// A null result leaves the icon unchanged. getDoType tells which request finished:
				// a lookup copies its answer into hasCollection, while insert and delete change
				// the flag only on success. The icon is repainted in all three cases.
				Object object = collectionNewsAction.getData();
				if (null != object)
				{
					switch (collectionNewsAction.getDoType())
					{
					case CollectionNewsAction.FIND_ID_CODE:
						hasCollection = (Boolean) object;
						setCollection();
						break;
					case CollectionNewsAction.INSERT_CODE:
						boolean sav = (Boolean) object;
						if (sav)
						{
							hasCollection = true;
							alertView.show(R.drawable.collection_success,
									R.string.status_collection_suceess);

						}
						setCollection();
						break;

					case CollectionNewsAction.DEL_CODE:
						boolean dels = (Boolean) object;
						if (dels)
						{
							hasCollection = false;
							alertView
									.show(R.drawable.cancel_collection,
											R.string.status_cancel_collection_suceess);

						}
						setCollection();
						break;

					}
				}

			}
		});
		commentAction = new CommentAction(this);
		// Buttons are disabled while sending and re-enabled afterwards whatever the result. A true
		// result clears the input and shows success, false shows the failure alert, and null shows
		// no alert.
		commentAction.setTaskListener(new BaseAction.TaskListener()
		{

			@Override
			public void onPreExecute()
			{
				disableView();
			}

			@Override
			public void onPostExecute()
			{
				Object object = commentAction.getData();
				if (null != object)
				{
					boolean results = (Boolean) object;
					if (results)
					{
						uiCommentView.submitFinish();
						alertView.show(R.drawable.request_success,
								R.string.status_comment_success);

					} else
					{
						alertView.show(R.drawable.network_error,
								R.string.status_comment_fail);
					}
				}
				enableView();

			}
		});
		newsDetailFontUtil = new NewsDetailFontUtil(this);
		// setFontSize pushes the new size into the rendered page through the template manager;
		// fontChange swaps the font button between its enlarge and shrink images.
		newsDetailFontUtil.setFontSizeListener(new NewsDetailFontUtil.IFontSizeListener()
		{

			@Override
			public void setFontSize(int fontSize)
			{
				newsTemplateManager.settingFontSize(fontSize, localWebView);

			}

			@Override
			public void fontChange(boolean add)
			{
				if (add)
				{
					ibtnFont.setBackgroundResource(R.xml.font_add_click);
				} else
				{
					ibtnFont.setBackgroundResource(R.xml.font_jian_click);
				}

			}
		});

	}

	/**
	 * Shows the tap-to-retry text over a hidden page. Each call replaces the frame's click
	 * listener, and a tap reloads only while isLoading is false.
	 */
	public void webViewLoadError()
	{
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!isLoading)
				{
					isLoading = true;
					newsDetailAction.loadNewsDetail(id, localWebView, action);
				}

			}
		});

	}

	/**
	 * Shows the spinner inside the loading frame with the web view visible underneath and the
	 * retry text hidden.
	 */
	public void loadingWeb()
	{
		frameLoadLayout.setVisibility(View.VISIBLE);
		localWebView.setVisibility(View.VISIBLE);
		llLoadingLayout.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.GONE);

	}

	/**
	 * Paints the favourite button from hasCollection, so it must be called after every change to
	 * that flag.
	 */
	public void setCollection()
	{
		if (hasCollection)
		{
			ibtnCollection.setBackgroundResource(R.drawable.collection);
		} else
		{

			ibtnCollection.setBackgroundResource(R.drawable.collection_null);
		}
	}

	/**
	 * The favourite and share buttons do nothing until a detail has loaded into newsDetailModel.
	 * Favourite toggles on hasCollection: when set it deletes by id and module title, otherwise it
	 * saves a new record stamped with the current month and day.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ibtnInput:
			uiCommentView.show();
			disableView();
			break;
		case R.id.btnBack:
			skipToPush();
			break;
		case R.id.btnRight:
			CommentActivity.commentLauncher(NewsDetailActivity.this, id);
			break;
		case R.id.ibtnFont:
			newsDetailFontUtil.font();
			break;
		case R.id.ibtnCollection:
			if (null != newsDetailModel)
			{
				if (hasCollection)
				{
					collectionNewsAction.del(id,
							newsDetailModel.getModilarTitle());
				} else
				{
					CollectionNewsModel collectionNewsEntity = new CollectionNewsModel();
					// Saved under the id the lookup and delete use.
					collectionNewsEntity.setNewsId(id);
					collectionNewsEntity.setTitle(newsDetailModel.getTitle());
					collectionNewsEntity.setNewsType(newsDetailModel
							.getModilarTitle());
					collectionNewsEntity.setImageUrlOne(newsDetailModel
							.getImgUrl());
					collectionNewsEntity.setDate(SimpleDate
							.getMonthDayDate());
					collectionNewsAction.save(collectionNewsEntity);

				}
			}
			break;
		case R.id.ibtnShare:
			if (null != newsDetailModel)
			{
				ShareUtil.getStance(NewsDetailActivity.this).shareNews(
						newsDetailModel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the input, back and comment-count buttons are locked; favourite, font and share stay
	 * clickable.
	 */
	public void disableView()
	{
		ibtnInput.setClickable(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);

	}

	public void enableView()
	{
		ibtnInput.setClickable(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event)
	{
		// An open comment box consumes back first; otherwise the page closes.
		if (!uiCommentView.back())
		{
			skipToPush();
		}
		// The key counts as handled in every case.
		return true;

	}

	/**
	 * For a push launch with the app not flagged as open, the start page is launched before this
	 * screen finishes; otherwise the screen only finishes.
	 */
	private void skipToPush()
	{
		if (push)
		{
			if (!UIApplication.application.isHasOpenApp())
			{
				launcher(NewsDetailActivity.this, StartPageActivity.class, null);
			}

		}
		finishactivity(this);
	}
}

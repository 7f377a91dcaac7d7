/*
 * Robolectric tests for the news detail screens: the plain detail page drawn into a WebView,
 * saving and deleting an article, posting and counting comments, the comment box and the back key,
 * the rich content page's image and video links, and out links that load a web page or hand an apk
 * to the download manager. Most tests start from openDetail, which opens article 1001 and waits
 * until the WebView has been given its HTML. They then use next, which turns the intent a screen
 * has just started into a live activity of the expected class. Responses arrive off the main
 * thread, so each check that needs server data polls with TestSupport.waitFor instead of asserting
 * at once.
 */
package net.dravator.sxj;

import static net.dravator.sxj.TestSupport.open;
import static net.dravator.sxj.TestSupport.rowText;
import static net.dravator.sxj.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dravator.sxj.activity.CollectionNewsActivity;
import net.dravator.sxj.activity.CommentActivity;
import net.dravator.sxj.activity.HomeActivity;
import net.dravator.sxj.activity.NewsContentActivity;
import net.dravator.sxj.activity.NewsDetailActivity;
import net.dravator.sxj.activity.NewsGroupActivity;
import net.dravator.sxj.activity.PhotoListActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.WapDetailActivity;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.fragment.WapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** News detail, rich detail, saved articles, comments and out links, on the stand-in's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsDetailTest {

	/**
	 * Title of article 1001 as the server sends it; it is checked in the rendered HTML, in the
	 * pushed page and in the saved-articles row.
	 */
	private static final String TITLE = "县城建设工作会议召开 今年实施重点项目42个";

	@Before
	public void setUp() {
		// Runs before every test so each screen's requests reach the server that TestSupport
		// provides.
		TestSupport.server();
	}

	/** Opens article 1001 with the extras TemplateTypes.skipToDetail puts, and waits for its page. */
	private NewsDetailActivity openDetail() {
		// The "title" extra is what the bar shows; detailShowsTitleAndDecodedContent checks that
		// tvTitle reads "详情".
		NewsDetailActivity detail = open(NewsDetailActivity.class, "title", "详情", "id", "1001", "action", "News/GetNewsDetail");
		// The detail page is built as an HTML string and handed to loadDataWithBaseURL, so a
		// non-null last call means the response has arrived and been rendered.
		final ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.localWebView));
		TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		return detail;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call yields the following
	 * started screen or null; open then builds cls from that intent.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		return open(cls, shadowOf(from).getNextStartedActivity());
	}

	@Test
	public void detailShowsTitleAndDecodedContent() {
		NewsDetailActivity detail = openDetail();
		// The data field is the HTML string of the latest loadDataWithBaseURL call.
		String html = shadowOf((WebView) detail.findViewById(R.id.localWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(TITLE));
		assertTrue(html.contains("会议明确，今年将实施城市建设重点项目42个"));
		assertEquals("详情", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		// The right-hand button shows the article's comment count: 2 before any post, and 3 after
		// postedCommentIsListedAndCounted adds one.
		assertEquals("2", ((TextView) detail.findViewById(R.id.btnRight)).getText().toString());

		// a pushed article opens by its id alone
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Launched from a bare Activity with only the id, as a push would; the wait below needs
		// both a loaded page and the title in it.
		NewsDetailActivity.pushInLauncher(from, "1001");
		final WebView pushed = (WebView) next(from, NewsDetailActivity.class).findViewById(R.id.localWebView);
		TestSupport.waitFor(() -> shadowOf(pushed).getLastLoadDataWithBaseURL() != null
				&& shadowOf(pushed).getLastLoadDataWithBaseURL().data.contains(TITLE));
	}

	@Test
	public void savedArticleIsListedThenDeleted() {
		final NewsDetailActivity detail = openDetail();
		// the loaded page looks up its saved state on the action the tap uses: let that land first
		TestSupport.waitForBackground();
		// The tap saves the article, and the alert view then shows the success string.
		detail.findViewById(R.id.ibtnCollection).performClick();
		final String saved = detail.getString(R.string.status_collection_suceess);
		// The expected text ends with a newline, which is the form TestSupport.texts gives for the
		// alert's single line.
		TestSupport.waitFor(() -> (saved + "\n").equals(TestSupport.texts(detail.findViewById(R.id.alertView))));

		// A fresh collection screen reads the saved articles, so one row means the article just
		// saved is the only entry.
		final CollectionNewsActivity collection = Robolectric.buildActivity(CollectionNewsActivity.class).setup().get();
		ListView list = (ListView) collection.findViewById(R.id.lvCollection);
		TestSupport.waitFor(() -> rows(list).getCount() == 1);
		assertEquals(TITLE, rowText(list, 0, R.id.tvNewsTxt));
		assertEquals("本地要闻", rowText(list, 0, R.id.tvTypeTxt));

		View row = rows(list).getView(0, null, list);
		// Position 0 here, while NewsListTest.tapRow passes row + 1 for its lists.
		list.performItemClick(row, 0, 0);
		assertEquals("1001", next(collection, NewsDetailActivity.class).getIntent().getStringExtra("id"));

		// Edit mode is what shows the delete button, so the row view is built again after the
		// toggle before its ibtnDel is clicked.
		collection.findViewById(R.id.btnEdit).performClick();
		row = rows(list).getView(0, null, list);
		row.findViewById(R.id.ibtnDel).performClick();
		TestSupport.waitFor(() -> rows(list).getCount() == 0);
		// Once the last row is gone the empty-state text must become visible.
		assertEquals(View.VISIBLE, collection.findViewById(R.id.tvEmpty).getVisibility());
	}

	@Test
	public void postedCommentIsListedAndCounted() {
		NewsDetailActivity detail = openDetail();
		// The count button opens the comment screen for this article.
		detail.findViewById(R.id.btnRight).performClick();
		final CommentActivity comments = next(detail, CommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.listView);
		// Article 1001 starts with two comments.
		TestSupport.waitFor(() -> rows(list).getCount() == 2);

		// ibtnInput opens the comment box; etComment and btnSubmit live inside it.
		comments.findViewById(R.id.ibtnInput).performClick();
		((EditText) comments.findViewById(R.id.etComment)).setText("城南道路什么时候通车？");
		comments.findViewById(R.id.btnSubmit).performClick();
		// The posted comment comes back as the first row, so rows only grow from 2 to 3 once the
		// server has accepted it.
		TestSupport.waitFor(() -> rows(list).getCount() == 3);
		assertEquals("城南道路什么时候通车？", rowText(list, 0, R.id.tvContent));
		assertEquals("网友", rowText(list, 0, R.id.tvNickName));
		// A successful post closes the comment box.
		assertFalse(comments.findViewById(R.id.uiCommentView).isShown());

		// A freshly opened detail reads the count again, so it must now show 3.
		assertEquals("3", ((TextView) openDetail().findViewById(R.id.btnRight)).getText().toString());
	}

	@Test
	public void blankCommentIsRefusedWithoutSending() {
		NewsDetailActivity detail = openDetail();
		detail.findViewById(R.id.btnRight).performClick();
		CommentActivity comments = next(detail, CommentActivity.class);
		comments.findViewById(R.id.ibtnInput).performClick();
		((EditText) comments.findViewById(R.id.etComment)).setText("   ");
		// Three spaces count as blank: the screen shows a toast instead of posting.
		comments.findViewById(R.id.btnSubmit).performClick();
		assertEquals(comments.getString(R.string.detail_comment_null),
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// The alert view stays GONE, which shows no request was started.
		assertEquals(View.GONE, comments.findViewById(R.id.alertView).getVisibility());
		assertTrue(comments.findViewById(R.id.uiCommentView).isShown());
	}

	@Test
	public void backClosesOpenCommentBoxBeforeThePage() {
		NewsDetailActivity detail = openDetail();
		detail.findViewById(R.id.ibtnInput).performClick();
		assertTrue(detail.findViewById(R.id.uiCommentView).isShown());
		// The first back press only closes the open box and must leave the screen running.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(detail.findViewById(R.id.uiCommentView).isShown());
		assertFalse(detail.isFinishing());
		// With the box closed, back finishes the screen.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void richDetailOpensImagesAndWarnsBeforeVideoOffWifi() {
		// Article 1002 opens in the rich content screen with the same extras as a plain detail.
		final NewsContentActivity content = open(NewsContentActivity.class, "title", "详情", "id", "1002", "action", "News/GetNewsDetail");
		final WebView web = (WebView) content.findViewById(R.id.localWebView);
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("杨梅节在步路乡开幕"));

		// Calling shouldOverrideUrlLoading directly stands for a tap on a link inside the page.
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link to an image opens the picture browser.
		client.shouldOverrideUrlLoading(web, StandInServer.BASE + "img/content1002.png");
		assertEquals(PhotoListActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

		// With the network type set to 2, a video link starts nothing until the dialog's positive
		// button is pressed.
		UIApplication.getInstance().setNetWorkType(2);
		client.shouldOverrideUrlLoading(web, StandInServer.BASE + "video/v1.mp4");
		assertEquals(null, shadowOf(content).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
		// still take it.
		TestSupport.waitFor(() -> shadowOf(content).peekNextStartedActivity() != null);
		Intent play = shadowOf(content).getNextStartedActivity();
		// The video is handed to another app as a VIEW intent with an mp4 type.
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
	}

	@Test
	public void outLinkLoadsInWapDetailAndApkLinksDownload() {
		// 市民网, the home grid's last item, is an out link
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gridViewMain);
		// The home grid holds 15 items once its modules arrive, so index 14 is its last one.
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 15);
		shadowOf(grid).performItemClick(14);
		WapDetailActivity wap = next(home, WapDetailActivity.class);
		final WebView webView = (WebView) wap.findViewById(R.id.localWebView);
		// The out-link screen loads its page by URL, so getLastLoadedUrl is checked here instead
		// of loadDataWithBaseURL data.
		TestSupport.waitFor(() -> (StandInServer.BASE + "page/city.html").equals(shadowOf(webView).getLastLoadedUrl()));
		assertEquals("市民网", ((TextView) wap.findViewById(R.id.tvTitle)).getText().toString());

		// A link ending in .apk is passed to the download manager instead of the WebView; one
		// queued request proves it.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, StandInServer.BASE + "app/sxj.apk");
		DownloadManager downloads = (DownloadManager) wap.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void theGroupsOutLinkTabLoadsItsPageInTheWebFragment() {
		NewsGroupActivity group = open(NewsGroupActivity.class, "id", "100", "title", "新闻中心");
		final ViewGroup strip = (ViewGroup) group.findViewById(R.id.fragment_navigation);
		TestSupport.waitFor(() -> TestSupport.texts(strip).contains("市民网"));
		((ViewGroup) strip.getChildAt(0)).getChildAt(8).performClick();
		waitForCityPage(group);
		// a rotation rebuilds the screen from its saved state: the tab keeps its link
		waitForCityPage(TestSupport.recreate(group));
	}

	private static void waitForCityPage(final NewsGroupActivity group) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id plus
		// the position, so ":8" finds the page behind tab 8.
		final String tag = "android:switcher:" + R.id.viewpager + ":8";
		TestSupport.waitFor(() -> {
			Fragment page = group.getSupportFragmentManager().findFragmentByTag(tag);
			// All three must hold: the page is a WapFragment, its view exists, and its WebView has
			// loaded the city page.
			return page instanceof WapFragment && page.getView() != null
					&& (StandInServer.BASE + "page/city.html").equals(
							shadowOf((WebView) page.getView().findViewById(R.id.localWebView)).getLastLoadedUrl());
		});
	}
}

/*
 * Robolectric tests for the news list screens: the column group's tab strip and pager, paging with
 * the load-more footer, the empty-module view, routing a tapped row to the screen its module type
 * selects, and the big-picture and picture lists. The static helpers are shared: pageList finds a
 * pager page by its switcher tag and returns that page's ListView, waitRows polls until the
 * adapter holds an exact count, and item, rowView and tapRow read or click rows through the
 * adapter that TestSupport.rows returns. started pops the next intent a screen has started, so
 * each intent can be checked only once.
 */
package net.dravator.sxj;

import static net.dravator.sxj.TestSupport.open;
import static net.dravator.sxj.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.sxj.activity.ImageTextActivity;
import net.dravator.sxj.activity.NewsContentActivity;
import net.dravator.sxj.activity.NewsDetailActivity;
import net.dravator.sxj.activity.NewsGroupActivity;
import net.dravator.sxj.activity.PicListActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.ScenicSpotActivity;
import net.dravator.sxj.bean.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news column group, the text/picture lists, the big-picture lists and the image-text list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsListTest {

	@Before
	public void setUp() {
		// Runs before every test so each screen's requests reach the server that TestSupport
		// provides.
		TestSupport.server();
	}

	/** Waits until the list holds count rows. */
	static ListView waitRows(final ListView list, final int count) {
		// The null check keeps rows from being read before the list has an adapter; the count must
		// match exactly, so a list that grows past count keeps waiting until the wait gives up.
		TestSupport.waitFor(() -> list.getAdapter() != null && rows(list).getCount() == count);
		return list;
	}

	/** The list of the pager page at position, once its fragment has a view. */
	static ListView pageList(final FragmentActivity group, final int position) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id plus
		// the position.
		final String tag = "android:switcher:" + R.id.viewpager + ":" + position;
		// A page fragment can be found before its view is created, so both the fragment and its
		// view are awaited.
		TestSupport.waitFor(() -> group.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& group.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return (ListView) group.getSupportFragmentManager().findFragmentByTag(tag).getView()
				.findViewById(R.id.listView);
	}

	static NewsModel item(ListView list, int row) {
		// The adapter's items are NewsModel objects.
		return (NewsModel) rows(list).getItem(row);
	}

	static View rowView(ListView list, int row) {
		// A null convertView makes the adapter build a fresh row view; the tests click buttons
		// inside such views.
		return rows(list).getView(row, null, list);
	}

	static void tapRow(ListView list, int row) {
		// The list position is one past the adapter row: tapRow(list, 0) is expected to open the
		// first item, 1001.
		list.performItemClick(rowView(list, row), row + 1, row);
	}

	static Intent started(Activity activity) {
		// Removes the intent it returns, so two calls in a row give two different screens.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void groupShowsOneTabPerChildModuleAndFirstTabList() {
		NewsGroupActivity group = open(NewsGroupActivity.class, "id", "100", "title", "新闻中心");
		// The first tab's list holds 15 rows after its first load.
		ListView first = waitRows(pageList(group, 0), 15);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) group.findViewById(R.id.fragment_navigation)).getChildAt(0);
		// Nine tabs, one per child module, from 要闻 first to 市民网 last.
		assertEquals(9, tabs.getChildCount());
		assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("市民网", ((TextView) tabs.getChildAt(8)).getText().toString());
		assertEquals("县城建设工作会议召开 今年实施重点项目42个", item(first, 0).getTitle());

		// A tab tap turns the pager; the 10003 tab is the big-picture list of module 103.
		tabs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) group.findViewById(R.id.viewpager)).getCurrentItem());
		ListView scenic = waitRows(pageList(group, 2), 3);
		assertEquals("神仙居景区简介", ((TextView) rowView(scenic, 0).findViewById(R.id.tvLvyouName)).getText().toString());

		// Rebuilt from its saved state (a rotation), the pages come back with their modules.
		group = TestSupport.recreate(group);
		scenic = waitRows(pageList(group, 2), 3);
		assertEquals("神仙居景区简介", ((TextView) rowView(scenic, 0).findViewById(R.id.tvLvyouName)).getText().toString());
	}

	@Test
	public void loadMoreAppendsSecondPageThenStops() {
		NewsGroupActivity group = open(NewsGroupActivity.class, "id", "100", "title", "新闻中心");
		ListView list = waitRows(pageList(group, 0), 15);
		// The footer is shown because the first page came back full with 15 rows.
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		((View) footer.getParent()).performClick();
		// 15 rows plus 9 from page 2 makes 24.
		waitRows(list, 24);
		// Row 15 is the first of page 2 and row 0 is still 1001, so page 2 was appended and did
		// not replace page 1.
		assertEquals("1112", item(list, 15).getId() + "");
		assertEquals("1001", item(list, 0).getId() + "");
		// Page 2 held 9 < 15 rows, so there is no further page to offer.
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void emptyChildModuleShowsNoDataView() {
		// 19001 乡村旅游: its child modules, each opening the image-text list of that module.
		PicListActivity pics = open(PicListActivity.class, "id", "105", "title", "乡村旅游", "type", "1");
		// Module 105 lists three child modules.
		ListView list = waitRows((ListView) pics.findViewById(R.id.listView), 3);
		rowView(list, 0).findViewById(R.id.ibtnClickActivity).performClick();
		Intent intent = started(pics);
		// The child module's id travels in the "mid" extra.
		assertEquals("1051", intent.getStringExtra("mid"));

		ImageTextActivity empty = open(ImageTextActivity.class, intent);
		final View noData = empty.findViewById(R.id.uiNotDataView);
		// The no-data view appears only once the module's empty answer has arrived.
		TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(0, rows((ListView) empty.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void tapOpensTheDetailScreenOfTheModuleType() {
		NewsGroupActivity group = open(NewsGroupActivity.class, "id", "100", "title", "新闻中心");
		ListView list = waitRows(pageList(group, 0), 15);

		tapRow(list, 0); // moduleType 2
		Intent detail = started(group);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("id"));
		// The action extra tells the detail screen which request to make.
		assertEquals("News/GetNewsDetail", detail.getStringExtra("action"));

		tapRow(list, 2); // moduleType 8
		assertEquals(NewsContentActivity.class.getName(), started(group).getComponent().getClassName());

		tapRow(list, 3); // moduleType 1: the image-text list of that article's pictures
		// Opening the started intent shows that article's pictures as a three-row list.
		ImageTextActivity imageText = open(ImageTextActivity.class, started(group));
		ListView pictures = waitRows((ListView) imageText.findViewById(R.id.listView), 3);
		// The image-text screen takes its title from the article that was tapped.
		assertEquals("图说：永安溪绿道焕新颜", ((TextView) imageText.findViewById(R.id.tvTitle)).getText().toString());
		tapRow(pictures, 0);
		assertEquals(NewsDetailActivity.class.getName(), started(imageText).getComponent().getClassName());
	}

	@Test
	public void bigPictureListOpensItemByModuleType() {
		// The big-picture list gets its request name through the "action" extra.
		ScenicSpotActivity scenic = open(ScenicSpotActivity.class, "id", "103", "title", "城市风光",
				"action", "News/getnewslist");
		ListView list = waitRows((ListView) scenic.findViewById(R.id.listView), 3);
		// Each big-picture row has its own button, which is clicked instead of the row.
		rowView(list, 1).findViewById(R.id.ibtnLvyou).performClick(); // 1032, moduleType 4
		Intent intent = started(scenic);
		assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1032", intent.getStringExtra("id"));

		// Same screen as in emptyChildModuleShowsNoDataView but with type 0, giving a two-row
		// list.
		PicListActivity pics = open(PicListActivity.class, "id", "104", "title", "美丽直播", "type", "0");
		ListView live = waitRows((ListView) pics.findViewById(R.id.listView), 2);
		rowView(live, 0).findViewById(R.id.ibtnClickActivity).performClick(); // 1041, moduleType 1
		assertEquals("1041", started(pics).getStringExtra("mid"));
	}
}

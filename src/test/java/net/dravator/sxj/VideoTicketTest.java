/*
 * Robolectric tests open each screen with "id" and "title" extras, wait until its lists are filled
 * from the data set up by TestSupport.server(), then check the row texts and the intents that taps
 * start. The pager screens are searched through lists and pageList, which walk the window's views
 * and poll until some XListView holds the expected number of rows. After TestSupport.recreate the
 * same lookup is repeated, since the rebuilt activity has new views. Started intents are read from
 * the Robolectric shadow of the activity that is current at that point.
 */
package net.dravator.sxj;

import static net.dravator.sxj.TestSupport.open;
import static net.dravator.sxj.TestSupport.rowText;
import static net.dravator.sxj.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.example.listviewrefresh.XListView;

import net.dravator.sxj.activity.NewsContentActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.TitickActivity;
import net.dravator.sxj.activity.VideoGroupActivity;
import net.dravator.sxj.activity.WangShiGroupActivity;
import net.dravator.sxj.application.UIApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The video group, the WangShi group and the tickets list on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTicketTest {

	/**
	 * Runs before every test, so each one starts after TestSupport.server() has been called.
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** The pull lists under the view (one per pager page that is made). */
	static List<XListView> lists(View view, List<XListView> found) {
		// Depth-first, in child order; an XListView is collected but not searched inside.
		if (view instanceof XListView) {
			found.add((XListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), found);
			}
		}
		// The caller's list is filled and handed back, so a fresh ArrayList can be passed inline.
		return found;
	}

	/** Waits for a pager page whose list shows the given number of rows. */
	static XListView pageList(final Activity activity, final int count) {
		// A one-element array, because the lambda cannot assign a local variable.
		final XListView[] hit = new XListView[1];
		TestSupport.waitFor(() -> {
			// Every check walks the whole window again, so a page built after the activity opened
			// is still found.
			for (XListView list : lists(activity.getWindow().getDecorView(), new ArrayList<XListView>())) {
				// Lists with no adapter yet are skipped; if several match, the last one in view
				// order wins.
				if (list.getAdapter() != null && rows(list).getCount() == count) {
					hit[0] = list;
				}
			}
			return hit[0] != null;
		});
		return hit[0];
	}

	private static void tapRow(ListView list, int row) {
		// The click position is the row plus one while the id is the row, e.g. row 1 is clicked at
		// position 2 with id 1; the row view is made fresh by the adapter, not taken from the
		// screen.
		list.performItemClick(rows(list).getView(row, null, list), row + 1, row);
	}

	@Test
	public void videoGroupShowsChildModulesAndFirstTabVideos() {
		VideoGroupActivity group = open(VideoGroupActivity.class, "id", "300", "title", "视频新闻");
		XListView list = pageList(group, 3);
		String tabs = TestSupport.texts(group.findViewById(R.id.fragment_navigation));
		assertTrue(tabs.contains("本地视频") && tabs.contains("新闻联播"));
		assertEquals("航拍神仙居云海", rowText(list, 0, R.id.tvNewsTitle));
		assertEquals("永安溪夜景", rowText(list, 2, R.id.tvNewsTitle));
		// a rotation rebuilds the screen from its saved state: the tab keeps its module
		list = pageList(TestSupport.recreate(group), 3);
		assertEquals("航拍神仙居云海", rowText(list, 0, R.id.tvNewsTitle));
	}

	@Test
	public void videoTapOnWifiPlaysItsUrl() {
		VideoGroupActivity group = open(VideoGroupActivity.class, "id", "300", "title", "视频新闻");
		XListView list = pageList(group, 3);
		// With network type 1 the tap starts the player at once, with no dialog.
		UIApplication.getInstance().setNetWorkType(1);
		// Row 1 is the second row, so the expected address ends in v2.mp4.
		tapRow(list, 1);
		// getNextStartedActivity takes the intent off the queue.
		Intent play = shadowOf(group).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(StandInServer.BASE + "video/v2.mp4", play.getDataString());
	}

	@Test
	public void videoTapOffWifiAsksFirst() {
		VideoGroupActivity group = open(VideoGroupActivity.class, "id", "300", "title", "视频新闻");
		XListView list = pageList(group, 3);
		// With network type 2 the tap must ask first: no intent yet, and a dialog is shown.
		UIApplication.getInstance().setNetWorkType(2);
		tapRow(list, 0);
		assertNull(shadowOf(group).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Accepting the dialog is what starts the player, here with the first row's video.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peek leaves the intent queued, so the get on the next line still finds it.
		TestSupport.waitFor(() -> shadowOf(group).peekNextStartedActivity() != null);
		assertEquals(StandInServer.BASE + "video/v1.mp4", shadowOf(group).getNextStartedActivity().getDataString());
	}

	@Test
	public void wangShiGroupListsModuleNewsAndOpensDetail() {
		WangShiGroupActivity group = open(WangShiGroupActivity.class, "id", "600", "title", "网事");
		XListView list = pageList(group, 2);
		String tabs = TestSupport.texts(group.findViewById(R.id.fragment_navigation));
		assertTrue(tabs.contains("网事热点") && tabs.contains("网友爆料"));
		// Rows on this screen put their text in tvNewsTxt, not tvNewsTitle.
		assertEquals("网友热议：城区停车位何时增加", rowText(list, 0, R.id.tvNewsTxt));
		// a rotation rebuilds the screen from its saved state: the tab keeps its module
		group = TestSupport.recreate(group);
		list = pageList(group, 2);
		assertEquals("网友热议：城区停车位何时增加", rowText(list, 0, R.id.tvNewsTxt));

		tapRow(list, 1);
		Intent detail = shadowOf(group).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the news id and the action path as string extras.
		assertEquals("6012", detail.getStringExtra("id"));
		assertEquals("news/GetNewsZgwsDetail", detail.getStringExtra("action"));
	}

	@Test
	public void ticketsShowDecodedContentAndOpenOnTap() {
		TitickActivity tickets = open(TitickActivity.class, "id", "107", "title", "有奖竞猜");
		ListView list = (ListView) tickets.findViewById(R.id.listView);
		// Read straight from R.id.listView without pageList; the wait ends once at least one row
		// has arrived.
		TestSupport.waitFor(() -> rows(list).getCount() > 0);
		assertEquals("神仙居景区门票", rowText(list, 0, R.id.place_name));
		assertEquals("110元", rowText(list, 0, R.id.titick_price));
		assertEquals("含观光索道优惠，凭身份证入园。", rowText(list, 0, R.id.titick_content));
		// The first row shows the heading part and the second row hides it.
		assertEquals(View.VISIBLE, rows(list).getView(0, null, list).findViewById(R.id.headLayout).getVisibility());
		assertEquals(View.GONE, rows(list).getView(1, null, list).findViewById(R.id.headLayout).getVisibility());

		View row = rows(list).getView(0, null, list);
		// The details start hidden; a click on the row shows them.
		assertEquals(View.GONE, row.findViewById(R.id.contentLayout).getVisibility());
		row.performClick();
		// A newly made view for row 0 also shows the details, so the open state is kept outside
		// the clicked view.
		assertEquals(View.VISIBLE, rows(list).getView(0, null, list).findViewById(R.id.contentLayout).getVisibility());

		rows(list).getView(0, null, list).findViewById(R.id.callPhone).performClick();
		Intent dial = shadowOf(tickets).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The phone button opens the dialer with the number, not a direct call.
		assertEquals("tel:0576-87000001", dial.getDataString());
	}

	@Test
	public void ticketsPageTwoAppends() {
		TitickActivity tickets = open(TitickActivity.class, "id", "107", "title", "有奖竞猜");
		ListView list = (ListView) tickets.findViewById(R.id.listView);
		// The first page holds exactly 15 rows.
		TestSupport.waitFor(() -> rows(list).getCount() == 15);
		// The footer ("load more") is the list's last row.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		TestSupport.waitFor(() -> rows(list).getCount() > 15);
		// The first row is unchanged, so the new page is appended rather than replacing the list.
		assertEquals("神仙居景区门票", rowText(list, 0, R.id.place_name));
		// Row 15, the first of page two, hides the heading too, so the heading is not repeated per
		// page.
		assertEquals(View.GONE, rows(list).getView(15, null, list).findViewById(R.id.headLayout).getVisibility());
	}
}

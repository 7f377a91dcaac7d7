/*
 * Robolectric tests for a second set of screens: FragmentHomeActivity with a sliding menu of
 * columns, FragmentActivity showing one module page under its title, BasePageActivity's tab strip
 * tied to a pager, and ConventListFragment's two-per-row module grid. openFrame opens the frame
 * and waits until the left menu holds columns, and columns digs that ListView out of the menu
 * fragment's view. The app field is read in setUp and used to build intents and to read screens
 * started through the application.
 */
package net.dravator.sxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.main.activity.BasePageActivity;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.fragment.ConventListFragment;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.TitickActivity;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.ExitAppEvent;
import net.dravator.sxj.fragment.BigImgAndTitleFragment;
import net.dravator.sxj.fragment.TxtNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The other version's frame and pages: column menu frame, module page, tabbed pager, module grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OtherVersionTest {

	private UIApplication app;

	@Before
	public void setUp() {
		TestSupport.server();
		// RuntimeEnvironment gives the application instance Robolectric created for this test.
		app = (UIApplication) RuntimeEnvironment.getApplication();
	}

	private FragmentHomeActivity openFrame() {
		FragmentHomeActivity home = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
		// The menu's columns come from the server, so the frame is only returned once at least one
		// has arrived.
		TestSupport.waitFor(() -> columns(home).getCount() > 0);
		return home;
	}

	/** The left menu's list (support fragments wrap their view in a frame). */
	private static ListView columns(FragmentHomeActivity home) {
		return (ListView) ((ViewGroup) home.leftMenuFragment.getView()).getChildAt(0);
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void pickingALeftMenuColumnShowsItsPageAndTitle() {
		FragmentHomeActivity home = openFrame();
		View main = home.findViewById(R.id.mainFragmentView);
		ListView columns = columns(home);
		// modules that only open a screen (新闻中心, 有奖竞猜, 神仙居, 网事, 便民服务, 周边) are no columns
		assertEquals(9, columns.getCount());
		// the first column is the home page
		TestSupport.waitFor(() -> home.getSupportFragmentManager()
				.findFragmentById(R.id.mainFragmentContent) instanceof TxtNewsFragment);
		assertEquals("本地要闻", text(main, R.id.tvTitle));

		// In this frame the back-arrow button opens the side menu.
		main.findViewById(R.id.btnBack).performClick();
		assertTrue(home.menu.isMenuShowing());
		assertEquals("城市风光", ((ShowLinkedModel) columns.getItemAtPosition(2)).getTitle());
		// Picking a column closes the menu and updates the title at once; the page itself arrives
		// later.
		shadowOf(columns).performItemClick(2);
		assertFalse(home.menu.isMenuShowing());
		assertEquals("城市风光", text(main, R.id.tvTitle));
		TestSupport.waitFor(() -> {
			Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContent);
			// The exact class is compared, so a subclass of BigImgAndTitleFragment would not pass.
			return page.getClass() == BigImgAndTitleFragment.class && TestSupport.texts(page.getView()).contains("神仙居景区简介");
		});
	}

	@Test
	public void backClosesAnOpenMenuFirstAndExitsOnTheSecondPress() {
		FragmentHomeActivity home = openFrame();
		// the two-press flag is static and clears two seconds (real time) after an earlier first press
		TestSupport.waitFor(() -> !ReflectionHelpers.<Boolean>getStaticField(ExitAppEvent.class, "isExit"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// btnRight opens the menu.
		home.findViewById(R.id.btnRight).performClick();
		assertTrue(home.menu.isMenuShowing());
		// Back returns true when it only closes the menu.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(home.menu.isMenuShowing());
		assertFalse(home.isFinishing());
		// The second press, the first with the menu closed, only arms the exit flag.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		// The third press comes within two seconds of the second and finishes the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void fragmentActivityShowsTheModulePageUnderItsTitle() {
		ShowLinkedModel module = new ShowLinkedModel();
		module.setTitle("本地要闻");
		module.setShowModuleType("10001");
		// With show type 10001 and linked id 101, the page is expected to be a TxtNewsFragment
		// listing module 101's news.
		module.setLinkedDataId(101);
		Intent intent = new Intent(app, FragmentActivity.class).putExtra("data", module);
		FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
		assertEquals("本地要闻", text(page.getWindow().getDecorView(), R.id.tvTitle));
		TestSupport.waitFor(() -> {
			// The module page sits in the left_menu_frame container.
			Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.left_menu_frame);
			return list instanceof TxtNewsFragment
					&& TestSupport.texts(list.getView()).contains("县城建设工作会议召开 今年实施重点项目42个");
		});
	}

	/** A page with a view, so the pager has something to swipe. */
	public static class Page extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			// A plain TextView is enough for the pager to lay out and swipe the page.
			return new TextView(getActivity());
		}
	}

	@Test
	public void basePageShowsATabPerPageAndTheStripFollowsASwipe() {
		BasePageActivity activity = Robolectric.buildActivity(BasePageActivity.class).setup().get();
		ShowLinkedModel first = new ShowLinkedModel();
		first.setTitle("要闻");
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new Page());
		pages.add(new Page());
		ArrayList<Object> navs = new ArrayList<Object>();
		navs.add(first);
		navs.add("图文");
		// Navigation items are mixed: the first is a ShowLinkedModel whose title names its tab,
		// the second a plain String.
		activity.addData(pages, navs);
		// Idling the main looper lets the pager and the strip build their pages and tabs.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabTVNavigation)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("要闻", ((TextView) tabs.getChildAt(0)).getText());
		assertEquals("图文", ((TextView) tabs.getChildAt(1)).getText());
		// The first tab starts selected.
		assertTrue(tabs.getChildAt(0).isSelected());

		// swipe right to left across the pager
		View pager = activity.findViewById(R.id.viewPager);
		// The gesture is built in pixels from the pager's size: for a width of 720 it goes down at
		// x 648, moves in eight 72-pixel steps 10 ms apart and lifts at x 72 after 90 ms.
		int y = pager.getHeight() / 2, w = pager.getWidth();
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// Idling lets the pager settle on its new page and tell the strip.
		shadowOf(Looper.getMainLooper()).idle();

		// After the swipe the second page is current and only its tab is selected.
		assertEquals(1, activity.currentPage());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
	}

	@Test
	public void conventListShowsTheModulesChildrenTwoARowAndOpensOne() {
		// A plain support FragmentActivity hosts the fragment with no screen logic of its own.
		android.support.v4.app.FragmentActivity first = TestSupport.open(android.support.v4.app.FragmentActivity.class,
				new Intent(app, android.support.v4.app.FragmentActivity.class));
		first.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new ConventListFragment("700")).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// 便民服务: 5 children, two a row; a rotation rebuilds the list from the saved state
		TestSupport.waitFor(() -> TestSupport.texts(first.findViewById(R.id.listView)).contains("水电缴费"));
		// recreate returns a new host, so the list is looked up on that one.
		android.support.v4.app.FragmentActivity host = TestSupport.recreate(first);
		ListView rows = (ListView) host.findViewById(R.id.listView);
		TestSupport.waitFor(() -> TestSupport.texts(rows).contains("水电缴费"));
		String shown = TestSupport.texts(rows);
		// All five child titles must be on the rebuilt list.
		for (String title : new String[] { "办事指南", "有奖竞猜", "周边吃喝玩乐", "公交查询", "水电缴费" }) {
			assertTrue(shown, shown.contains(title));
		}
		// findViewById returns the first match, which is the second cell of the first row.
		View second = rows.findViewById(R.id.ivConventItemTwo);
		assertEquals("有奖竞猜", text(second, R.id.ivConventItemTitleTwo));
		second.performClick();
		// The screen is started through the application context, so the intent is read from the
		// application's shadow.
		assertEquals(TitickActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

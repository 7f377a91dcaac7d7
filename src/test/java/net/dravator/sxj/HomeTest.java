/*
 * Robolectric tests of the start-up flow and the home screen, on a fixed 360x640 dp xhdpi screen.
 * openHome deletes any cached splash image and starts the splash activity. It then waits for the
 * home items, advances the main looper past the splash delay and starts the home activity from the
 * resulting intent. The tests check the grid and banner contents, how grid taps are routed, the
 * title buttons and right menu, and the two-press back exit. They also check that a cached splash
 * image is shown and that the guide appears on the first run only.
 */
package net.dravator.sxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.ericssonlabs.BarCodeTestActivity;

import net.dravator.sxj.activity.HomeActivity;
import net.dravator.sxj.activity.NewsGroupActivity;
import net.dravator.sxj.activity.NoviceGuideActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.StartImgActivity;
import net.dravator.sxj.activity.StartPageActivity;
import net.dravator.sxj.adv.LargeSlideControl;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.ExitAppEvent;
import net.dravator.sxj.help.FilePathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Start and home: splash, start image, first-run guide, banner, module grid, right menu, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

	private UIApplication app;

	@Before
	public void setUp() {
		StandInServer server = TestSupport.server();
		// The tests place the splash image themselves: a download from one test still running when
		// the next deletes the image would decide the next test's splash.
		server.setSplashUrl("");
		app = (UIApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the splash screen's three seconds pass; returns the screen it opens. */
	private Intent afterDelay() {
		// Advancing the main looper by 3100 ms of virtual time, just over three seconds, runs the
		// delayed start of the next screen. getNextStartedActivity then returns its intent, or
		// null if nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		return shadowOf(app).getNextStartedActivity();
	}

	private HomeActivity openHome() {
		// no splash image cached by an earlier start
		new File(FilePathUtil.STARTIMG_PIC_CACHE).delete();
		StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// Time is advanced only after the items are stored, so the check of the next screen does
		// not depend on how fast the server answers.
		TestSupport.waitFor(() -> app.getParam("homeItems") != null);
		Intent next = afterDelay();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The home activity is built from the splash's intent, so any extras it carries reach
		// home.
		return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
	}

	@Test
	public void splashEndsOnHomeWithGridAndBanner() {
		HomeActivity home = openHome();
		GridView grid = (GridView) home.findViewById(R.id.gridViewMain);
		// Fifteen items, the same count DataLayerTest reads from the server for the grid.
		assertEquals(15, grid.getAdapter().getCount());
		assertEquals("新闻中心", ((ShowLinkedModel) grid.getAdapter().getItem(0)).getTitle());
		// The adapter is filled at once, but child views exist only after layout, so the test
		// waits before reading the first cell.
		TestSupport.waitFor(() -> grid.getChildCount() > 0);
		assertEquals("新闻中心", ((TextView) grid.getChildAt(0).findViewById(R.id.itemName)).getText());

		LargeSlideControl adv = (LargeSlideControl) home.findViewById(R.id.adv);
		// The banner list arrives asynchronously; three pages are expected.
		TestSupport.waitFor(() -> adv.getAlAdvertinfos() != null);
		ViewPager pager = adv.getViewPager();
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("县城建设工作会议召开", ((ShowLinkedModel) adv.getAlAdvertinfos().get(0)).getTitle());
	}

	@Test
	public void gridTapOpensTheModuleByItsType() {
		HomeActivity home = openHome();
		GridView grid = (GridView) home.findViewById(R.id.gridViewMain);
		TestSupport.waitFor(() -> grid.getChildCount() > 0);
		// Tapping position 0 opens the news group screen with id 100 and the item's title.
		shadowOf(grid).performItemClick(0);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsGroupActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("100", started.getStringExtra("id"));
		assertEquals("新闻中心", started.getStringExtra("title"));
	}

	@Test
	public void titleButtonsOpenScannerAndRightMenuWithTodaysWeather() {
		HomeActivity home = openHome();
		// The left title button opens the scanner activity rather than going back.
		home.findViewById(R.id.btnBack).performClick();
		assertEquals(BarCodeTestActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		View menuFrame = home.findViewById(R.id.right_menu_frame);
		// isShown is false before the menu opens and true after, which checks that the frame
		// really becomes visible, not only the menu state.
		assertFalse(menuFrame.isShown());
		home.findViewById(R.id.btnRight).performClick();
		assertTrue(home.menu.isMenuShowing());
		assertTrue(menuFrame.isShown());
		TextView weather = (TextView) home.findViewById(R.id.tvWeather);
		// The weather text is loaded asynchronously, so the test polls until the expected range
		// appears.
		TestSupport.waitFor(() -> "天气22~30".equals(weather.getText().toString()));
		assertEquals("V 1.0 版本", ((TextView) home.findViewById(R.id.tvAppVer)).getText());
	}

	@Test
	public void firstBackOnlyHintsSecondLeaves() {
		HomeActivity home = openHome();
		// the two-press flag is static and clears two seconds (real time) after an earlier first press
		TestSupport.waitFor(() -> !ReflectionHelpers.<Boolean>getStaticField(ExitAppEvent.class, "isExit"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows the hint toast; the second press finishes the
		// activity.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView()).getText());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	/** A cached splash image is shown; the first run then goes through the guide, later runs go home. */
	@Test
	public void cachedStartImageThenGuideOnFirstRunOnly() throws Exception {
		File img = new File(FilePathUtil.STARTIMG_PIC_CACHE);
		img.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(img)) {
			// A 36x64 PNG written where the splash looks for a cached image sends start-up through
			// the start-image screen.
			Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Run 1 goes through the guide and run 2 goes straight home, which shows the guide appears
		// only once.
		for (int run = 1; run <= 2; run++) {
			Robolectric.buildActivity(StartPageActivity.class).setup();
			TestSupport.waitFor(() -> app.getParam("startImg") != null);
			Intent next = afterDelay();
			assertEquals(StartImgActivity.class.getName(), next.getComponent().getClassName());
			StartImgActivity startImg = Robolectric.buildActivity(StartImgActivity.class, next).setup().get();
			// The start-image screen takes the image parameter and clears it, so the wait in the
			// next run sees it freshly set.
			assertNull(app.getParam("startImg"));
			assertEquals(View.VISIBLE, startImg.findViewById(R.id.ibtnDownload).getVisibility());
			next = afterDelay();
			if (run == 2) {
				assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
				break;
			}
			assertEquals(NoviceGuideActivity.class.getName(), next.getComponent().getClassName());
			// Pausing and resuming after setup takes the guide through a full lifecycle before
			// paging.
			NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class, next)
					.setup().pause().resume().get();
			ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
			assertEquals(4, pager.getAdapter().getCount());
			// Jumps to the last of the four pages without animation; idling the looper lets the
			// pager create the page views.
			pager.setCurrentItem(3, false);
			shadowOf(Looper.getMainLooper()).idle();
			// Pages are tagged with their index as a string, so tag "3" finds the last page and
			// its enter button.
			View enter = pager.findViewWithTag("3").findViewById(R.id.ivEnterApp);
			assertNotNull(enter);
			enter.performClick();
			assertEquals(HomeActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// Entering the app from the guide opens home and finishes the guide.
			assertTrue(guide.isFinishing());
		}
	}
}

/*
 * Robolectric tests for login, registration, password reset, the settings actions (cache, about
 * page, update check, logout), feedback, the share callback screen and the refreshable list
 * sample. Every test starts from the shared StandInServer reset to its seed data. Every test ends
 * by removing the stored user name, id and email, so a login in one test cannot leak into the
 * next. A test drives a screen by typing and clicking, then polls with waitFor, or with
 * waitWithClock where a screen posts delayed work. Assertions then read the screen,
 * UIApplication's user model, SharedPreferencesDao or what the server recorded.
 */
package net.dravator.sxj;

import static net.dravator.sxj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.listviewrefresh.XListViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.dravator.sxj.activity.AboutActivity;
import net.dravator.sxj.activity.ForgetPwdActivity;
import net.dravator.sxj.activity.HomeActivity;
import net.dravator.sxj.activity.LoginActivity;
import net.dravator.sxj.activity.PwdSuccessActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.RegisterActivity;
import net.dravator.sxj.activity.SettingActivity;
import net.dravator.sxj.activity.SuggessActivity;
import net.dravator.sxj.activity.wxapi.WXEntryActivity;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.help.ImageLoaderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Login, registration, password reset, settings, feedback, the WeChat callback and the list sample. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserTest {

	/**
	 * Kept from setUp so tests can read the recorded users and feedback and change the version the
	 * server offers.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	/**
	 * SharedPreferencesDao needs a Context, so a bare Activity is built only to pass to it.
	 */
	@After
	public void forgetUser() {
		Activity any = Robolectric.setupActivity(Activity.class);
		SharedPreferencesDao.removeUserName(any);
		SharedPreferencesDao.removeUserId(any);
		SharedPreferencesDao.removeUserEmail(any);
	}

	/** Waits while the clock moves on, for work the screens post with a delay (alert animations). */
	private static void waitWithClock(Callable<Boolean> condition) {
		// waitFor still gives up after ten seconds of real time.
		waitFor(() -> {
			// Each poll moves the main looper's clock on by 200 ms before checking, so delayed
			// posts run even though real time barely passes.
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			return condition.call();
		});
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Shared by the register, wrong-password and logout tests; the result is read afterwards from
	 * UIApplication and SharedPreferencesDao.
	 */
	private static void login(String account, String pwd) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.userName, account);
		type(login, R.id.password, pwd);
		login.findViewById(R.id.btnLogin).performClick();
		// The reply to the request arrives in the background, and the test waits here until the
		// login button is enabled again.
		waitFor(() -> login.findViewById(R.id.btnLogin).isEnabled());
		// Two further seconds of clock let any delayed steps posted after the reply run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void registerThenLoginShowsTheNameInTheRightMenu() {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		type(register, R.id.userName, "wangwu");
		type(register, R.id.password, "wangwu1");
		type(register, R.id.email, "wangwu@example.com");
		register.findViewById(R.id.btnRegister).performClick();
		// The server records the new account, and the count only reaches three once the request
		// has landed.
		waitFor(() -> server.users().size() == 3);
		// The screen closes only after its delayed alert work runs, which needs the clock to move.
		waitWithClock(register::isFinishing);

		login("wangwu", "wangwu1");
		assertEquals("wangwu", UIApplication.application.getUserModel().getUserName());
		// The stored id must be 3, matching the user count waited for above.
		assertEquals(3, SharedPreferencesDao.getUserId(RuntimeEnvironment.getApplication()));
		// A freshly built home screen reads the logged-in name for its right menu.
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertEquals("wangwu", ((TextView) home.findViewById(R.id.tvUserLogin)).getText().toString());
	}

	@Test
	public void aWrongPasswordIsRefusedAndNobodyIsLoggedIn() {
		login("zhangsan", "wrong-pwd");
		// After a refused login no user model is set, and the stored name stays empty.
		assertNull(UIApplication.application.getUserModel());
		assertEquals("", SharedPreferencesDao.getUserName(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void resetWithAKnownEmailReachesTheSuccessPageAndAnUnknownOneShowsTheServersMessage() {
		ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
		type(forget, R.id.etPhoneNum, "nobody@example.com");
		forget.findViewById(R.id.btnRegister).performClick();
		// The text shown is the server's own message for an unregistered address.
		waitFor(() -> TestSupport.texts(forget.findViewById(R.id.alertView)).contains("该邮箱尚未注册"));

		// The same field is reused for a second attempt on the same screen.
		type(forget, R.id.etPhoneNum, "lisi@example.com");
		forget.findViewById(R.id.btnRegister).performClick();
		waitWithClock(forget::isFinishing);
		// getNextStartedActivity consumes the intent, so the success page below is built from a
		// new intent carrying the email extra.
		assertEquals(PwdSuccessActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
		Intent next = new Intent(forget, PwdSuccessActivity.class).putExtra("email", "lisi@example.com");
		PwdSuccessActivity success = Robolectric.buildActivity(PwdSuccessActivity.class, next).setup().get();
		String shown = ((TextView) success.findViewById(R.id.tvEmail)).getText().toString();
		// The shown address must keep its first two letters and its domain but hide the rest of
		// the local part, so the full account name never appears.
		assertTrue(shown, shown.startsWith("li") && shown.endsWith("@example.com") && !shown.contains("lisi"));
	}

	@Test
	public void clearingTheCacheBringsTheShownSizeDown() throws Exception {
		// image downloads of earlier tests (their screens) write into the same cache dir
		TestSupport.waitForBackground();
		// A 4096-byte file at the cache path for a URL makes the size shown non-zero before
		// clearing.
		File cached = new File(ImageLoaderUtil.getFileCachePath("http://ws.newsportal.example:83/img/a.png"));
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		TextView size = (TextView) setting.findViewById(R.id.tvCacheSize);
		waitFor(() -> size.getText().length() > 0);
		setting.findViewById(R.id.itbnClearCache).performClick();
		// After clearing, the shown size drops to 0.00M, and the loader itself reports a cache
		// size of 0.
		waitFor(() -> "0.00M".equals(size.getText().toString()));
		assertEquals(0, ImageLoaderUtil.getCacheSize());
	}

	@Test
	public void theAboutPageOpensFromSettingsWithTheVersion() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		setting.findViewById(R.id.itbnAbout).performClick();
		// The about page is built from the intent the settings screen started, so the version it
		// shows is the app's own.
		Intent about = shadowOf(setting).getNextStartedActivity();
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本 1.0", ((TextView) page.findViewById(R.id.tvAppVer)).getText().toString());
	}

	@Test
	public void checkingForUpdatesOffersTheServicesVersionAndDownloadsIt() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		setting.findViewById(R.id.itbnUpdateVer).performClick();
		// On the first check the server's version matches the app's, so only a toast appears.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// Offering 1.1 makes the second check show a dialog built from the offered version and
		// notes.
		server.offerVersion("1.1", "修复已知问题", StandInServer.BASE + "app/sxj.apk");
		setting.findViewById(R.id.itbnUpdateVer).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 V1.1", shadowOf(offer).getTitle().toString());
		assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
		// Accepting queues exactly one download request, and the toast names the file taken from
		// the end of the offered URL.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		DownloadManager downloads = (DownloadManager) setting.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("开始下载sxj.apk", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void logOutForgetsTheUser() {
		login("zhangsan", "123456");
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("zhangsan", ((TextView) setting.findViewById(R.id.tvUserName)).getText().toString());
		// The item is clicked first and then the button; afterwards the user model and the stored
		// name are cleared, and the item is hidden.
		setting.findViewById(R.id.ibtnExitUser).performClick();
		setting.findViewById(R.id.btnExitUser).performClick();
		assertNull(UIApplication.application.getUserModel());
		assertEquals("", SharedPreferencesDao.getUserName(setting));
		assertEquals(View.GONE, setting.findViewById(R.id.ibtnExitUser).getVisibility());
	}

	@Test
	public void feedbackReachesTheStandIn() {
		SuggessActivity suggess = Robolectric.setupActivity(SuggessActivity.class);
		// Sending with an empty field only shows the suggess_null message as the alert's single
		// line and sends nothing.
		suggess.findViewById(R.id.btnRight).performClick();
		assertEquals(suggess.getString(R.string.suggess_null) + "\n", TestSupport.texts(suggess.findViewById(R.id.alertView)));
		type(suggess, R.id.etSuggess, "公交站牌太小");
		suggess.findViewById(R.id.btnRight).performClick();
		// The server stores each feedback body as JSON, and its content field must hold the typed
		// text.
		waitFor(() -> server.feedback().size() == 1);
		assertEquals("公交站牌太小", server.feedback().get(0).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void theWeChatCallbackReportsTheShareResult() {
		// errCode 0 makes the callback screen toast its success text and finish at once.
		Intent intent = new Intent().putExtra("errCode", 0);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void theSampleScreensListRefreshes() {
		XListViewActivity sample = Robolectric.setupActivity(XListViewActivity.class);
		ListView list = (ListView) sample.findViewById(com.example.listviewrefresh.R.id.xListView);
		// Three seconds of clock let the sample's delayed load fill the list.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Header and footer views are subtracted so that only the 20 data rows are counted.
		assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}

/*
 * Robolectric tests for the photo wall of topic 400, an atlas's detail and comments, the picture
 * browser, and the upload that sends pictures over FTP and then posts the atlas. The server field
 * lets tests read the posted atlases and the FTP folder, and the app field sets or clears the
 * logged-in user: setUp clears it so each test starts as a guest, and login installs one. The wall
 * is a multi-column layout, so views and texts walk the whole view tree for an id instead of
 * reading one list adapter. pick drives the album chooser with a file that picture has written.
 */
package net.dravator.sxj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.bramerel.view.EventViewPager;
import com.google.gson.JsonObject;

import net.dravator.sxj.activity.CustomShootActivity;
import net.dravator.sxj.activity.LoginActivity;
import net.dravator.sxj.activity.NewsGroupActivity;
import net.dravator.sxj.activity.PhotoListActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.ShootDetailActivity;
import net.dravator.sxj.activity.ShootUploadActivity;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.ImageList;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.fragment.PaikeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Photo wall, atlas detail with comments, photo browser and upload over FTP, on the stand-in's topic 400. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoTest {

	private StandInServer server;
	private UIApplication app;

	@Before
	public void setUp() {
		server = TestSupport.server();
		app = (UIApplication) RuntimeEnvironment.getApplication();
		// No user, so the camera button must send the visitor to login until login() runs.
		app.setUserModel(null);
	}

	/** Every view with this id under root, in layout order. */
	private static List<View> views(View root, int id) {
		// Depth-first, parent before children: the root itself is included when it has the id, and
		// a tree with three title views under one wall returns those three in layout order.
		List<View> out = new ArrayList<View>();
		if (root.getId() == id) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	/** The texts of every TextView with this id under root. */
	private static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		for (View v : views(root, id)) {
			// Every view found must be a TextView, or the cast throws.
			out.add(((TextView) v).getText().toString());
		}
		return out;
	}

	private CustomShootActivity openWall() {
		final CustomShootActivity wall = TestSupport.open(CustomShootActivity.class, "id", "400", "title", "随手拍");
		// The wall is ready once at least one atlas title is drawn.
		TestSupport.waitFor(() -> texts(wall.findViewById(R.id.multiImageColumnListView), R.id.tvWallTitle).size() > 0);
		return wall;
	}

	/** Opens the atlas with this title from the wall. */
	private ShootDetailActivity openDetail(String title) {
		CustomShootActivity wall = openWall();
		View titleView = null;
		// The loop keeps the last match; the title must be on the wall, since a null titleView
		// throws when its parent is read.
		for (View v : views(wall.findViewById(R.id.multiImageColumnListView), R.id.tvWallTitle)) {
			if (((TextView) v).getText().toString().equals(title)) {
				titleView = v;
			}
		}
		((View) titleView.getParent()).performClick();
		// The wall starts the detail through the application context, so the intent is read from
		// the application's shadow.
		Intent intent = shadowOf(app).getNextStartedActivity();
		final ShootDetailActivity detail = Robolectric.buildActivity(ShootDetailActivity.class, intent).setup().get();
		// the atlas and its comments arrive by two requests
		TestSupport.waitFor(() -> texts(detail.getListView(), R.id.tvContent).size() > 0
				&& ((TextView) detail.findViewById(R.id.tvShootTitle)).length() > 0);
		return detail;
	}

	private void login() {
		UserModel user = new UserModel();
		// Only the id and name are set; that is enough for the screens to treat the visitor as
		// logged in.
		user.setUserId(1);
		user.setUserName("zhangsan");
		app.setUserModel(user);
	}

	@Test
	public void wallShowsTheTopicsAtlases() {
		CustomShootActivity wall = openWall();
		List<String> titles = texts(wall.findViewById(R.id.multiImageColumnListView), R.id.tvWallTitle);
		// Topic 400 starts with three atlases.
		assertEquals(3, titles.size());
		assertTrue(titles.containsAll(Arrays.asList("神仙居云海", "古镇老街", "杨梅红了")));
	}

	@Test
	public void theNewsGroupsPhotoTabShowsTheWall() {
		NewsGroupActivity group = TestSupport.open(NewsGroupActivity.class, "id", "100", "title", "新闻中心");
		final ViewGroup strip = (ViewGroup) group.findViewById(R.id.fragment_navigation);
		TestSupport.waitFor(() -> TestSupport.texts(strip).contains("随手拍"));
		((ViewGroup) strip.getChildAt(0)).getChildAt(7).performClick();
		waitForWall(group);
		// a rotation rebuilds the screen from its saved state: the tab keeps its topic
		waitForWall(TestSupport.recreate(group));
	}

	private static void waitForWall(final NewsGroupActivity group) {
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
		// position, here 7.
		final String tag = "android:switcher:" + R.id.viewpager + ":7";
		TestSupport.waitFor(() -> {
			Fragment page = group.getSupportFragmentManager().findFragmentByTag(tag);
			return page instanceof PaikeFragment && page.getView() != null
					&& texts(page.getView(), R.id.tvWallTitle).size() == 3;
		});
	}

	@Test
	public void cameraButtonSendsAGuestToLoginAndOpensTheChooserForAUser() {
		CustomShootActivity wall = openWall();
		View chooser = wall.findViewById(R.id.mediaChoiceView);
		// A guest is sent to login and the chooser stays hidden.
		wall.findViewById(R.id.uploadCameraView).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, chooser.getVisibility());

		login();
		// Once logged in, the same button opens the media chooser.
		wall.findViewById(R.id.uploadCameraView).performClick();
		assertEquals(View.VISIBLE, chooser.getVisibility());
		// back closes the chooser first, then the screen
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, chooser.getVisibility());
		assertFalse(wall.isFinishing());
	}

	@Test
	public void detailShowsTheAtlasAndAPostedCommentComesBack() {
		final ShootDetailActivity detail = openDetail("神仙居云海");
		assertEquals("神仙居云海", ((TextView) detail.findViewById(R.id.tvShootTitle)).getText().toString());
		assertEquals("zhangsan", ((TextView) detail.findViewById(R.id.tvNickName)).getText().toString());
		assertEquals("清晨的神仙居，云海翻腾。", ((TextView) detail.findViewById(R.id.tvShootIntro)).getText().toString());
		// The image-list icon is visible for this atlas.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvImgListIcon).getVisibility());
		assertEquals(Arrays.asList("拍得真美！"), texts(detail.getListView(), R.id.tvContent));

		detail.findViewById(R.id.ibtnInput).performClick();
		((EditText) detail.findViewById(R.id.etComment)).setText("云海太壮观了");
		detail.findViewById(R.id.btnSubmit).performClick();
		// The box hides once the post is done; startRefresh then reloads the comments, and the
		// test waits for the new one to come back from the server.
		TestSupport.waitFor(() -> detail.findViewById(R.id.uiCommentView).getVisibility() == View.GONE);
		detail.startRefresh();
		TestSupport.waitFor(() -> texts(detail.getListView(), R.id.tvContent).contains("云海太壮观了"));
	}

	@Test
	public void browserShowsTheAtlasPicturesInOrder() {
		ShootDetailActivity detail = openDetail("神仙居云海");
		detail.findViewById(R.id.itbnBrowser).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoListActivity.class.getName(), intent.getComponent().getClassName());
		final PhotoListActivity browser = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
		final TextView title = (TextView) browser.findViewById(R.id.tvPagetitle);
		// The browser's title is set once the pictures arrive; the first is 云海.
		TestSupport.waitFor(() -> "云海".equals(title.getText().toString()));
		TextView num = (TextView) browser.findViewById(R.id.tvNum);
		// The counter reads position over total, so it starts at 1/3.
		assertEquals("1/3", num.getText().toString());
		assertTrue(((TextView) browser.findViewById(R.id.tvPageContent)).getText().toString().contains("南天顶远眺"));
		// the first picture replaces its placeholder once loaded
		TestSupport.waitFor(() -> browser.findViewById(R.id.ivPicBrowser).getVisibility() == View.VISIBLE);

		EventViewPager pager = (EventViewPager) browser.findViewById(R.id.prictureBrowseViewPager);
		String[] shown = new String[3];
		for (int i = 0; i < 3; i++) {
			// The title is read right after setCurrentItem, so the browser must update it as each
			// page is selected.
			pager.setCurrentItem(i);
			shown[i] = title.getText().toString();
		}
		assertArrayEquals(new String[] { "云海", "日出", "栈道" }, shown);
		// After the last page the counter reads 3/3.
		assertEquals("3/3", num.getText().toString());
	}

	@Test
	public void uploadOfTwoPicturesReachesFtpAndTheWall() throws Exception {
		login();
		final ShootUploadActivity upload = Robolectric.buildActivity(ShootUploadActivity.class).setup().get();
		// The three PNGs differ in size, so their bytes differ and each upload can be matched to
		// its own file.
		File[] files = { picture("first.png", 40, 30), picture("second.png", 30, 60), picture("third.png", 20, 20) };
		for (File file : files) {
			pick(upload, file);
		}
		// a picture dropped again leaves the other two and one add tile
		GridView grid = (GridView) upload.findViewById(R.id.mediaGridView);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 2 is the third picture; its dialog's delete button removes it.
		grid.getChildAt(2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
		// Two pictures remain plus the add tile, which sits at index 2 and carries media type 3.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(3, ((ImageList) grid.getAdapter().getItem(2)).getMediaType());
		((EditText) upload.findViewById(R.id.etTitle)).setText("永安溪晨光");
		((EditText) upload.findViewById(R.id.etContent)).setText("两张照片");
		// the screen fetches the FTP details up front on the action a submit reuses: let that land first
		TestSupport.waitForBackground();
		upload.findViewById(R.id.btnRight).performClick();
		// Topic 400 holds three atlases before the upload.
		final int before = 3;
		TestSupport.waitFor(() -> server.atlases().size() > before);

		// The new atlas is read as the first entry of the server's list.
		JsonObject atlas = server.atlases().get(0).getAsJsonObject();
		assertEquals("永安溪晨光", atlas.get("title").getAsString());
		assertEquals(2, atlas.getAsJsonArray("pics").size());
		for (int i = 0; i < 2; i++) {
			String url = atlas.getAsJsonArray("pics").get(i).getAsJsonObject().get("imgUrl").getAsString();
			// The part of the URL after "/ftp/" (five characters) is the file's path under the FTP
			// root: for ".../ftp/a/b.png" it is "a/b.png".
			File onFtp = new File(server.ftpRoot(), url.substring(url.indexOf("/ftp/") + 5));
			// The two uploaded pictures must be byte-for-byte the first two files, in order; the
			// third was dropped.
			assertArrayEquals(Files.readAllBytes(files[i].toPath()), Files.readAllBytes(onFtp.toPath()));
		}
		// success clears the form, and the screen closes when the alert has gone
		TestSupport.waitFor(() -> ((EditText) upload.findViewById(R.id.etTitle)).getText().length() == 0);
		// Two seconds of main-looper time let the alert's delayed close run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(upload.isFinishing());

		// A freshly opened wall must now list the new atlas.
		List<String> titles = texts(openWall().findViewById(R.id.multiImageColumnListView), R.id.tvWallTitle);
		assertTrue(titles.contains("永安溪晨光"));
	}

	@Test
	public void aFailedPostGivesTheFormBack() throws Exception {
		login();
		// out of reach from the start: the FTP details can't be had when the post is sent
		System.setProperty("http.proxyPort", "1");
		failedPost(Robolectric.buildActivity(ShootUploadActivity.class).setup().get());
		// the FTP details came, the pictures went up, then the post itself can't be sent
		System.setProperty("http.proxyPort", "" + server.port());
		ShootUploadActivity upload = Robolectric.buildActivity(ShootUploadActivity.class).setup().get();
		// The FTP details load while the proxy still works; only the later post is cut off.
		TestSupport.waitForBackground();
		System.setProperty("http.proxyPort", "1");
		failedPost(upload);
		// Neither failed attempt added an atlas.
		assertEquals(3, server.atlases().size());
	}

	private void failedPost(final ShootUploadActivity upload) throws Exception {
		pick(upload, picture("first.png", 40, 30));
		((EditText) upload.findViewById(R.id.etTitle)).setText("永安溪晨光");
		upload.findViewById(R.id.btnRight).performClick();
		// The alert's text ends with a newline, the form TestSupport.texts gives for its single
		// line.
		final String error = upload.getString(R.string.submit_shoot_error) + "\n";
		TestSupport.waitFor(() -> error.equals(TestSupport.texts(upload.findViewById(R.id.alertView))));
		// After a failure the title field and the picture grid are enabled again, so the form can
		// be sent once more.
		assertTrue(upload.findViewById(R.id.etTitle).isEnabled());
		assertTrue(upload.findViewById(R.id.mediaGridView).isEnabled());
	}

	/** Picks the file from the album through the grid's add tile. */
	private static void pick(ShootUploadActivity upload, File file) {
		GridView grid = (GridView) upload.findViewById(R.id.mediaGridView);
		shadowOf(Looper.getMainLooper()).idle();
		// The add tile is always the grid's last child.
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		upload.findViewById(R.id.btnMediaAlbum).performClick();
		// The album button must start an ACTION_PICK for a result.
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns the file's URI as the album's answer, so the screen adds it to the grid.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void uploadWithoutTitleIsRefused() throws Exception {
		login();
		ShootUploadActivity upload = Robolectric.buildActivity(ShootUploadActivity.class).setup().get();
		upload.findViewById(R.id.btnRight).performClick();
		// An empty title is refused with a toast before anything is sent.
		assertEquals("请输入标题", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertTrue(((EditText) upload.findViewById(R.id.etTitle)).isEnabled());
		// The server still holds only its three atlases.
		assertEquals(3, server.atlases().size());
	}

	private static File picture(String name, int w, int h) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// Writes a blank RGB PNG of w by h pixels into the cache folder; a second call with the
		// same name overwrites the file.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}
}

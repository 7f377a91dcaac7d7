/*
 * Robolectric tests of the data layer. Each test prepares the server through TestSupport.server,
 * runs real action classes through the same TaskListener path the screens use, and checks what
 * they return. The tests cover building a news detail page from a template with a lazily cached
 * image, refusing a second registration under the same name, serving cached JSON when the network
 * is off, and the five-word limit of the search history.
 */
package net.dravator.sxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.NearbyHistoryAction;
import net.dravator.sxj.action.NewsDetailAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.action.UserAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.NearbyHistoryModel;
import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.db.impl.NearbyHistoryDao;
import net.dravator.sxj.help.ImageLoaderUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer: actions against the stand-in web service, the JSON cache and the database. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private UIApplication app;

	@Before
	public void setUp() {
		// Runs before every test, so the proxy port changed by the offline test is restored before
		// the next one.
		TestSupport.server();
		app = (UIApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the action the way the screens do and waits for onPostExecute; returns getData(). */
	private static Object run(final BaseAction action, Runnable start) {
		// An array is used so the anonymous listener can set a flag that this method reads;
		// anonymous classes and lambdas can only capture effectively final locals.
		final boolean[] done = { false };
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				done[0] = true;
			}
		});
		// The listener is set before start runs, so even a very fast completion is not missed.
		start.run();
		// Polls until onPostExecute has run; only after that is getData read.
		TestSupport.waitFor(() -> done[0]);
		return action.getData();
	}

	@SuppressWarnings("unchecked")
	private List<ShowLinkedModel> homeGrid() {
		final ShowLinkedModelAction action = new ShowLinkedModelAction(app);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "General/GetShowByKey");
		params.put("key", "Jiugongge");
		action.setRequestParams(params);
		// The server answers this request with 15 items, as the offline test below asserts.
		return (List<ShowLinkedModel>) run(action, () -> action.execute(true));
	}

	@Test
	public void detailIsBuiltFromTemplateAndItsImageIsCached() {
		String img = "http://ws.newsportal.example:83/img/content1001.png";
		// an earlier test's detail may have cached the image (the cache dir is static per JVM)
		TestSupport.waitForBackground();
		// Deleting the cached file first means the final exists check proves this run downloaded
		// the image.
		new File(ImageLoaderUtil.getFileCachePath(img)).delete();
		final NewsDetailAction action = new NewsDetailAction(app);
		final WebView webView = new WebView(app);
		NewsDetailModel detail = (NewsDetailModel) run(action,
				() -> action.loadNewsDetail("1001", webView, "News/GetNewsDetail"));
		assertEquals("2", detail.getCommentCount());
		assertEquals("本地要闻", detail.getModilarTitle());
		String page = detail.getNews_detail();
		assertTrue(page.contains("县城建设工作会议召开"));
		assertFalse(page.contains("{Content}"));
		// the network image waits behind the grey placeholder until the loader has cached it
		assertTrue(page.contains("data-src=\"" + img + "\""));
		assertTrue(page.contains("lazyload/grey.png"));
		// The action ends by loading a javascript: url that swaps the placeholder for the cached
		// file. Waiting for exactly that url shows that both the download and the page callback
		// happened.
		TestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl())
				.equals("javascript:reloadPhoto('" + img + "','file://" + ImageLoaderUtil.getFileCachePath(img) + "')"));
		assertTrue(new File(ImageLoaderUtil.getFileCachePath(img)).exists());
	}

	@Test
	public void aNameIsRegisteredOnlyOnce() {
		final UserAction action = new UserAction(app);
		StatusModel reg = (StatusModel) run(action, () -> action.register("wangwu", "654321", "wangwu@example.com"));
		assertEquals("2002", reg.getStatus());
		// The second call uses the same name with a different e-mail and is refused, so the name
		// alone decides the duplicate.
		StatusModel again = (StatusModel) run(action, () -> action.register("wangwu", "654321", "w2@example.com"));
		assertEquals("用户名已存在", again.getData());
	}

	@Test
	public void withoutNetworkTheCachedJsonIsServed() {
		// This first, online call checks the 15 items and also leaves their JSON in the cache for
		// the offline call.
		assertEquals(15, homeGrid().size());
		// Turning off the flag and pointing the proxy at port 1 together keep the second call from
		// reaching the server.
		app.setHasNetWork(false);
		System.setProperty("http.proxyPort", "1"); // the stand-in is out of reach; TestSupport.server() puts it back
		List<ShowLinkedModel> cached = homeGrid();
		assertEquals(15, cached.size());
		// The same count and first title as the online call show that the whole list came from the
		// cache.
		assertEquals("新闻中心", cached.get(0).getTitle());
	}

	/** At most five words are kept, newest first. */
	@Test
	public void searchHistoryKeepsTheFiveNewestWords() {
		final NearbyHistoryAction history = new NearbyHistoryAction(app);
		// Six words are saved, oldest first, and only the last five are kept.
		for (final String word : new String[] { "银行", "超市", "医院", "加油站", "酒店", "公园" }) {
			run(history, () -> history.saveNearbyHistory(word));
		}
		List<NearbyHistoryModel> words = new NearbyHistoryDao(app).findAll();
		// The first word, 银行, is dropped. The newest, 公园, is at index 0, and 超市, the second word
		// saved, is at index 4.
		assertEquals(5, words.size());
		assertEquals("公园", words.get(0).getHistory());
		assertEquals("超市", words.get(4).getHistory());
		// Clearing also goes through the action, and a fresh DAO confirms the table is empty.
		run(history, () -> history.delAllNearbyHistory());
		assertTrue(new NearbyHistoryDao(app).findAll().isEmpty());
	}
}

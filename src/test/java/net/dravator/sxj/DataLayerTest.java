package net.dravator.sxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.CollectionNewsAction;
import net.dravator.sxj.action.CommentAction;
import net.dravator.sxj.action.NearbyHistoryAction;
import net.dravator.sxj.action.NewsDetailAction;
import net.dravator.sxj.action.NewsModelAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.action.UserAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.CollectionNewsModel;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.bean.NearbyHistoryModel;
import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.bean.UserModelList;
import net.dravator.sxj.db.impl.CollecitonDao;
import net.dravator.sxj.db.impl.NearbyHistoryDao;
import net.dravator.sxj.file.SharedPreferencesDao;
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
		TestSupport.server();
		app = (UIApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the action the way the screens do and waits for onPostExecute; returns getData(). */
	private static Object run(final BaseAction action, Runnable start) {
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
		start.run();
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
		return (List<ShowLinkedModel>) run(action, () -> action.execute(true));
	}

	@Test
	public void applicationStartsAndHomeSlotsArrive() {
		assertSame(app, UIApplication.application);
		assertTrue(app.isHasNetWork());
		assertNotNull(app.getCacheManager());
		List<ShowLinkedModel> grid = homeGrid();
		assertEquals(15, grid.size());
		assertEquals("新闻中心", grid.get(0).getTitle());
		assertEquals("15001", grid.get(0).getShowModuleType());
		assertEquals(1, grid.get(14).getIsOutLink());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void newsListPagesForward() {
		final NewsModelAction action = new NewsModelAction(app);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "News/getnewslist");
		params.put("pageSize", "15");
		params.put("mid", "101");
		action.setRequestParams(params);
		List<NewsModel> page1 = (List<NewsModel>) run(action, () -> action.execute(true));
		assertEquals(15, page1.size());
		assertEquals(1001, page1.get(0).getId());
		assertTrue(action.hasNextPage(page1.size()));
		List<NewsModel> page2 = (List<NewsModel>) run(action, () -> action.execute(false));
		assertEquals(9, page2.size());
		assertEquals(1112, page2.get(0).getId());
		assertFalse(action.hasNextPage(page2.size()));
	}

	@Test
	public void detailIsBuiltFromTemplateAndItsImageIsCached() {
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
		String img = "http://ws.newsportal.example:83/img/content1001.png";
		assertTrue(page.contains("data-src=\"" + img + "\""));
		assertTrue(page.contains("lazyload/grey.png"));
		TestSupport.waitFor(() -> new File(ImageLoaderUtil.getFileCachePath(img)).exists());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void postedCommentIsListed() {
		final CommentAction action = new CommentAction(app);
		assertEquals(Boolean.TRUE, run(action, () -> action.submitComment("写得好", "1001")));
		action.setDoCommentListType("1001");
		List<CommentModel> comments = (List<CommentModel>) run(action, () -> action.execute(true));
		assertEquals(3, comments.size());
		assertEquals("写得好", comments.get(0).getContent());
		assertEquals("网友", comments.get(0).getNickName());
	}

	@Test
	public void registeredUserLogsInAndWrongPasswordIsRefused() {
		final UserAction action = new UserAction(app);
		StatusModel reg = (StatusModel) run(action, () -> action.register("wangwu", "654321", "wangwu@example.com"));
		assertEquals("2002", reg.getStatus());
		StatusModel again = (StatusModel) run(action, () -> action.register("wangwu", "654321", "w2@example.com"));
		assertEquals("用户名已存在", again.getData());

		UserModelList wrong = (UserModelList) run(action, () -> action.login("zhangsan", "wrong"));
		assertEquals("2001", wrong.getStatus());
		assertNull(app.getUserModel());

		UserModelList ok = (UserModelList) run(action, () -> action.login("wangwu", "654321"));
		assertEquals("2002", ok.getStatus());
		assertEquals("wangwu", app.getUserModel().getUserName());
		assertEquals(3, SharedPreferencesDao.getUserId(app));
	}

	@Test
	public void withoutNetworkTheCachedJsonIsServed() {
		assertEquals(15, homeGrid().size());
		app.setHasNetWork(false);
		List<ShowLinkedModel> cached = homeGrid();
		assertEquals(15, cached.size());
		assertEquals("新闻中心", cached.get(0).getTitle());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void savedArticleAndSearchHistorySurviveANewDao() {
		CollectionNewsModel news = new CollectionNewsModel();
		news.setNewsId("1001");
		news.setNewsType("本地要闻");
		news.setTitle("县城建设工作会议召开");
		final CollectionNewsAction collect = new CollectionNewsAction(app);
		assertEquals(Boolean.TRUE, run(collect, () -> collect.save(news)));
		assertTrue(new CollecitonDao(app).findById("1001", "本地要闻"));
		List<CollectionNewsModel> all = (List<CollectionNewsModel>) run(collect, () -> collect.findByAllNews());
		assertEquals("县城建设工作会议召开", all.get(0).getTitle());
		assertEquals(Boolean.TRUE, run(collect, () -> collect.del("1001", "本地要闻")));
		assertFalse(new CollecitonDao(app).findById("1001", "本地要闻"));

		// at most five words are kept, newest first
		final NearbyHistoryAction history = new NearbyHistoryAction(app);
		for (final String word : new String[] { "银行", "超市", "医院", "加油站", "酒店", "公园" }) {
			run(history, () -> history.saveNearbyHistory(word));
		}
		List<NearbyHistoryModel> words = new NearbyHistoryDao(app).findAll();
		assertEquals(5, words.size());
		assertEquals("公园", words.get(0).getHistory());
		assertEquals("超市", words.get(4).getHistory());
		run(history, () -> history.delAllNearbyHistory());
		assertTrue(new NearbyHistoryDao(app).findAll().isEmpty());
	}
}

/*
 * Wraps each remote service call the app makes as one static method that builds form parameters,
 * posts them through the shared HttpPostHeader instance, parses the JSON reply with GsonTools and
 * unwraps the payload only when the reply's status passes success (updateApp checks its own codes
 * instead, and a few methods skip the check). Several list methods also go through
 * CacheJsonAction: with a network they post and then store the raw reply under a key derived from
 * the request map, and without one they read the stored reply under the same key. The derived key
 * must match between the read and the write, or offline reads find nothing. Every method returns
 * null or false on an empty reply, a failed parse or a non-passing status, so callers must handle
 * those results.
 */
package net.dravator.sxj.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.action.CacheJsonAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.CommentModel;
import net.dravator.sxj.bean.CommentModelList;
import net.dravator.sxj.bean.FtpList;
import net.dravator.sxj.bean.FtpUploadInfo;
import net.dravator.sxj.bean.ImgModel;
import net.dravator.sxj.bean.ImgModelList;
import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.bean.NewsDetailModelList;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.bean.NewsModelList;
import net.dravator.sxj.bean.ShootDetailImgModel;
import net.dravator.sxj.bean.ShootDetailImgModelList;
import net.dravator.sxj.bean.ShootDetailModelList;
import net.dravator.sxj.bean.ShootDetailModle;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.bean.ShowLinkedModelList;
import net.dravator.sxj.bean.StartImgModeList;
import net.dravator.sxj.bean.StartImgModel;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.bean.TitickModle;
import net.dravator.sxj.bean.TitleModelList;
import net.dravator.sxj.bean.UpdateAppModel;
import net.dravator.sxj.bean.UserModelList;
import net.dravator.sxj.bean.VideoModel;
import net.dravator.sxj.bean.VideoModelList;
import net.dravator.sxj.bean.WeatherModel;
import net.dravator.sxj.bean.WeatherModelList;
import net.dravator.sxj.update.UpdateApkVerinfo;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stateless apart from the shared post helper, so every method can be called from any caller
 * without setting anything up first.
 */
public class HttpRequestHelper {

	/**
	 * One HttpPostHeader instance, created when the class loads, carries every request in this
	 * class.
	 */
	private static HttpPostHeader httpPostHelper = HttpPostHeader.getInstance();

	/**
	 * Parameters keep the order in which they are appended, so the body lists them in the order
	 * the calling method adds them.
	 */
	private static void addParam(ArrayList<BasicNameValuePair> params,
			String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Treats only the numeric status 2002 as success. Null or empty text becomes "0" and fails,
	 * and text that does not parse, such as " 2002" with a leading space, throws
	 * NumberFormatException, which is caught here and also gives false.
	 */
	public static boolean success(String status) {
		boolean success = false;
		try {
			int iStatus = Integer.parseInt(TextUtils.isEmpty(status) ? "0"
					: status);
			if (iStatus == 2002) {
				success = true;
			}
		} catch (NumberFormatException e) {
		}
		return success;
	}

	/**
	 * Fetches a list of ShowLinkedModel using the optional key, id and needimg entries, falling
	 * back to the cached reply when there is no network; returns null when nothing usable is
	 * found.
	 */
	public static List<ShowLinkedModel> getShowLinkedModelList(
			HashMap<String, Object> property) {
		List<ShowLinkedModel> datas = null;
		String cacheData = "";
		String url = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// This empty-map check runs only in the online branch; the offline branch below reads
			// the map directly.
			if (property == null || property.size() == 0) {
				return datas;
			}
			if (property.get("action") != null) {
				// Without an "action" entry the URL stays empty and is still passed to doPost.
				url = "http://ws.newsportal.example:83/" + property.get("action");
			}
			if (property.get("key") != null) {
				addParam(params, "key", "" + property.get("key"));
			}
			if (property.get("id") != null) {
				addParam(params, "id", "" + property.get("id"));
			}
			if (property.get("needimg") != null) {
				addParam(params, "needimg", "" + property.get("needimg"));
			}
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			// The cache key prefers "key" as given; otherwise it is action plus id with every
			// slash removed. For example, action "show/Link" and id 12 give "showLink12".
			if (property.get("key") != null) {
				cacheData = cacheNewsAction.getCacheJson("" + property.get("key"));
			} else if (property.get("id") != null) {
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("id")).replaceAll("/", ""));
			}
		}

		// The reply is stored under the same key that the offline branch reads, so in offline mode
		// the value just read is written back unchanged.
		if (!TextUtils.isEmpty(cacheData)) {
			if (property.get("key") != null) {
				cacheNewsAction.cacheJson("" + property.get("key"), cacheData);
			} else if (property.get("id") != null) {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("id")).replaceAll("/", ""), cacheData);
			}
			ShowLinkedModelList showModelList = GsonTools.getObject(cacheData, ShowLinkedModelList.class);
			if (showModelList != null && success(showModelList.getStatus())) {
				datas = showModelList.getData();
			}
		}
		return datas;
	}

	/**
	 * Fetches NewsModel entries, sending mid when present and a default siteId otherwise, with the
	 * same network-or-cache pattern as the other list methods.
	 */
	public static List<NewsModel> getWangShiTypes(HashMap<String, Object> property) {
		List<NewsModel> newsEntityList = null;
		String url = "";
		String cacheData = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (property == null || property.size() == 0) {
				return newsEntityList;
			}
			if (property.get("action") != null) {
				url = "http://ws.newsportal.example:83/" + property.get("action");
			} else {
				// When there is no "action" entry, the action is sent as a form parameter instead,
				// and the URL passed to doPost stays empty.
				addParam(params, "action", "news/GetNewsZgwsModilar");
			}

			if (property.get("mid") != null) {
				addParam(params, "mid", "" + property.get("mid"));
			} else {
				// The fixed siteId is sent only on the wire and is never put into the map, so the
				// cache key below cannot see it.
				addParam(params, "siteId", "119");
			}
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			// The offline key uses siteId from the map if the caller supplied one, else mid. If
			// neither is present, Java string concatenation yields action followed by "null", for
			// example "news/X" gives "newsXnull".
			if (property.get("siteId") != null) {
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("siteId")).replaceAll("/", ""));
			} else {
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", ""));
			}
		}

		if (!TextUtils.isEmpty(cacheData)) {
			if (property.get("siteId") != null) {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("siteId")).replaceAll("/", ""), cacheData);
			} else {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", ""), cacheData);
			}
			NewsModelList newsListEntity = GsonTools.getObject(cacheData, NewsModelList.class);
			if (newsListEntity != null && success(newsListEntity.getStatus())) {
				newsEntityList = newsListEntity.getData();
			}
		}
		return newsEntityList;
	}

	/**
	 * Fetches one page of VideoModel entries; results are cached only when the map has a "mid"
	 * entry.
	 */
	public static List<VideoModel> getVideoList(HashMap<String, Object> property) {
		List<VideoModel> videoEntityList = null;
		String url = "";
		String cacheData = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (property == null || property.size() == 0) {
				return videoEntityList;
			}
			if (property.get("action") != null) {
				url = "http://ws.newsportal.example:83/" + property.get("action");
			}
			if (property.get("pageNo") != null) {
				addParam(params, "pageNo", "" + property.get("pageNo"));
			}
			if (property.get("pageSize") != null) {
				addParam(params, "pageSize", "" + property.get("pageSize"));
			}
			if (property.get("mid") != null) {
				addParam(params, "mid", "" + property.get("mid"));
			}
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			if (property.get("mid") != null) {
				// The key appends "_" and the page number so that each page is stored separately.
				// For example, action "video/List", mid 7 and pageNo 1 give "videoList7_1"; with
				// no pageNo the suffix becomes "_null".
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", "") + "_" + property.get("pageNo"));
			}
		}

		if (!TextUtils.isEmpty(cacheData)) {
			if (property.get("mid") != null) {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", "") + "_" + property.get("pageNo"), cacheData);
			}
			VideoModelList videoListEntity = GsonTools.getObject(cacheData, VideoModelList.class);
			if (videoListEntity != null && success(videoListEntity.getStatus())) {
				videoEntityList = videoListEntity.getData();
			}
		}
		return videoEntityList;
	}

	/**
	 * Fetches a page of NewsModel entries. Any of mid, pageNo, pageSize and siteId are sent when
	 * present, and the cache key uses mid in preference to siteId.
	 */
	public static List<NewsModel> getNewsModleList(HashMap<String, Object> property) {
		List<NewsModel> newsEntityList = null;
		String url = "";
		String cacheData = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (property == null || property.size() == 0) {
				return newsEntityList;
			}
			if (property.get("action") != null) {
				url = "http://ws.newsportal.example:83/" + property.get("action");
			}

			if (property.get("mid") != null) {
				addParam(params, "mid", "" + property.get("mid"));
			}
			if (property.get("pageNo") != null) {
				addParam(params, "pageNo", "" + property.get("pageNo"));
			}
			if (property.get("pageSize") != null) {
				addParam(params, "pageSize", "" + property.get("pageSize"));
			}
			if (property.get("siteId") != null) {
				addParam(params, "siteId", "" + property.get("siteId"));
			}
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			// Both the read here and the write below give mid priority over siteId, which keeps
			// the two keys identical for the same map.
			if (property.get("mid") != null) {
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", "") + "_" + property.get("pageNo"));
			} else if (property.get("siteId") != null) {
				cacheData = cacheNewsAction.getCacheJson(("" + property.get("action") + property.get("siteId")).replaceAll("/", "") + "_" + property.get("pageNo"));
			}
		}

		if (!TextUtils.isEmpty(cacheData)) {
			if (property.get("mid") != null) {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("mid")).replaceAll("/", "") + "_" + property.get("pageNo"), cacheData);
			} else if (property.get("siteId") != null) {
				cacheNewsAction.cacheJson(("" + property.get("action") + property.get("siteId")).replaceAll("/", "") + "_" + property.get("pageNo"), cacheData);
			}
			NewsModelList newsListEntity = GsonTools.getObject(cacheData, NewsModelList.class);
			if (newsListEntity != null && success(newsListEntity.getStatus())) {
				newsEntityList = newsListEntity.getData();
			}
		}
		return newsEntityList;
	}

	/**
	 * Fetches a page of ImgModel entries with no network check and no cache, so it returns null
	 * whenever the post yields nothing.
	 */
	public static List<ImgModel> getImgList(HashMap<String, Object> property) {
		List<ImgModel> imgEntityList = null;
		String url = "";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (property == null || property.size() == 0) {
			return imgEntityList;
		}
		if (property.get("action") != null) {
			url = "http://ws.newsportal.example:83/" + property.get("action");
		}
		if (property.get("pageNo") != null) {
			addParam(params, "pageNo", "" + property.get("pageNo"));
		}
		if (property.get("pageSize") != null) {
			addParam(params, "pageSize", "" + property.get("pageSize"));
		}
		if (property.get("mid") != null) {
			addParam(params, "mid", "" + property.get("mid"));
		}
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			ImgModelList imgListEntity = GsonTools.getObject(cacheData, ImgModelList.class);
			if (imgListEntity != null && success(imgListEntity.getStatus())) {
				imgEntityList = imgListEntity.getData();
			}
		}
		return imgEntityList;
	}

	/**
	 * Requests the upload server details with no parameters. It returns the parsed FtpUploadInfo
	 * only when the status passes and the data is non-null.
	 */
	public static FtpUploadInfo getFtpinfo() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/atlas/GetFtpInfo";
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			FtpList ftpListEntity = GsonTools.getObject(cacheData, FtpList.class);
			if (ftpListEntity != null && success(ftpListEntity.getStatus())) {
				FtpUploadInfo entity = ftpListEntity.getData();
				if (entity != null) {
					return entity;
				}
			}
		}
		return null;
	}

	/**
	 * Posts an already serialized payload as the single "param" field. Only the shown true or
	 * false values are returned.
	 */
	public static Boolean submitShootUpload(String param) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/atlas/SaveAtlas";
		addParam(params, "param", param);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			StatusModel entity = GsonTools.getObject(cacheData, StatusModel.class);
			if (entity != null && success(entity.getStatus())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fetches the picture list for one atlas; the argument is sent as "atlasId".
	 */
	public static List<ShootDetailImgModel> getShootDetailImgList(String themeId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String urlhc = "http://ws.newsportal.example:83/atlas/GetPicList";
		addParam(params, "atlasId", themeId);
		String cacheData = httpPostHelper.doPost(params, urlhc);
		if (!TextUtils.isEmpty(cacheData)) {
			ShootDetailImgModelList shootDetailImgListEntity = GsonTools.getObject(cacheData, ShootDetailImgModelList.class);
			if (shootDetailImgListEntity != null && success(shootDetailImgListEntity.getStatus())) {
				return shootDetailImgListEntity.getData();
			}
		}
		return null;
	}

	/**
	 * Posts the id to the caller-given action path. This is the only fetch here that ignores the
	 * status and accepts any reply whose data is non-null.
	 */
	public static NewsDetailModel getNewsDetail(String newsId, String action) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/" + action;
		addParam(params, "id", newsId);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			NewsDetailModelList newsDetailModelList = GsonTools.getObject(cacheData, NewsDetailModelList.class);
			if (newsDetailModelList != null && newsDetailModelList.getData() != null) {
				return newsDetailModelList.getData();
			}
		}
		return null;
	}

	/**
	 * Fetches a page of comments. A news id, an atlas id or both may be sent, depending on which
	 * entries the map contains.
	 */
	public static List<CommentModel> getCommentList(HashMap<String, Object> property) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "";
		if (property.get("action") != null) {
			url = "http://ws.newsportal.example:83/" + property.get("action");
		}
		if (property.get("pageNo") != null) {
			addParam(params, "pageNo", "" + property.get("pageNo"));
		}
		if (property.get("pageSize") != null) {
			addParam(params, "pageSize", "" + property.get("pageSize"));
		}
		if (property.get("newsId") != null) {
			addParam(params, "newsId", "" + property.get("newsId"));
		}
		if (property.get("atlasid") != null) {
			addParam(params, "atlasid", "" + property.get("atlasid"));
		}
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			CommentModelList commentListEntity = GsonTools.getObject(cacheData, CommentModelList.class);
			if (commentListEntity != null && success(commentListEntity.getStatus())) {
				return commentListEntity.getData();
			}
		}
		return null;
	}

	/**
	 * Posts a comment with whichever of userId, newsId, atlasid and content are present. The
	 * result is the success check of the reply status.
	 */
	public static boolean submitComment(HashMap<String, Object> property) {
		String url = "";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (property.get("action") != null) {
			url = "http://ws.newsportal.example:83/" + property.get("action");
		}
		if (property.get("userId") != null) {
			addParam(params, "userId", "" + property.get("userId"));
		}
		if (property.get("newsId") != null) {
			addParam(params, "newsId", "" + property.get("newsId"));
		}
		if (property.get("atlasid") != null) {
			addParam(params, "atlasid", "" + property.get("atlasid"));
		}
		if (property.get("content") != null) {
			addParam(params, "content", "" + property.get("content"));
		}
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			StatusModel statusEntity = GsonTools.getObject(cacheData, StatusModel.class);
			if (statusEntity != null) {
				return success(statusEntity.getStatus());
			}
		}
		return false;
	}

	/**
	 * Returns the parsed StatusModel without checking its status, so the caller must call success
	 * on it. Returns null if the reply is empty.
	 */
	public static StatusModel register(String userName, String pwd, String email) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/user/Reg";
		addParam(params, "name", userName);
		addParam(params, "pwd", pwd);
		addParam(params, "email", email);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			return GsonTools.getObject(cacheData, StatusModel.class);
		}
		return null;
	}

	/**
	 * Returns the whole parsed UserModelList with no status check; the caller decides whether the
	 * login passed.
	 */
	public static UserModelList login(String userName, String pwd) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/user/Login";
		addParam(params, "account", userName);
		addParam(params, "pwd", pwd);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			return GsonTools.getObject(cacheData, UserModelList.class);
		}
		return null;
	}

	/**
	 * Returns the parsed status of a reset request for the given email, or null on an empty or
	 * unparseable reply.
	 */
	public static StatusModel findPwd(String email) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/user/ResetPwd";
		addParam(params, "email", email);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			StatusModel statusEntity = GsonTools.getObject(cacheData, StatusModel.class);
			if (statusEntity != null) {
				return statusEntity;
			}
		}
		return null;
	}

	/**
	 * The reply holds a list, but only its first element is returned. An empty or missing list
	 * gives null.
	 */
	public static ShootDetailModle getShootDetial(String themeId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String urlhc = "http://ws.newsportal.example:83/atlas/GetAtlasDetail";
		addParam(params, "atlasid", themeId);
		String cacheData = httpPostHelper.doPost(params, urlhc);
		if (!TextUtils.isEmpty(cacheData)) {
			ShootDetailModelList shootDetailModelList = GsonTools.getObject(cacheData, ShootDetailModelList.class);
			if (shootDetailModelList != null && success(shootDetailModelList.getStatus())) {
				List<ShootDetailModle> listEntity = shootDetailModelList.getData();
				if (listEntity != null && listEntity.size() > 0) {
					return listEntity.get(0);
				}
			}
		}
		return null;
	}

	/**
	 * Fetches a page of TitickModle entries. Unlike the other cached methods, the key is built
	 * from action and pageNo only, for example "title/List" page 2 gives "titleList_2".
	 */
	public static List<TitickModle> getTitleList(HashMap<String, Object> property) {
		List<TitickModle> titleEntityList = null;
		String url = "";
		String cacheData = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			if (property == null || property.size() == 0) {
				return titleEntityList;
			}
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (property.get("action") != null) {
				url = "http://ws.newsportal.example:83/" + property.get("action");
			}

			if (property.get("pageNo") != null) {
				addParam(params, "pageNo", "" + property.get("pageNo"));
			}
			if (property.get("pageSize") != null) {
				addParam(params, "pageSize", "" + property.get("pageSize"));
			}
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			// Without an "action" entry there is no key, so nothing is read offline and nothing is
			// written below.
			if (property.get("action") != null) {
				cacheData = cacheNewsAction
						.getCacheJson(("" + property.get("action"))
								.replaceAll("/", "") + "_" + property.get("pageNo"));
			}
		}

		if (!TextUtils.isEmpty(cacheData)) {
			if (property.get("action") != null) {
				cacheNewsAction.cacheJson(
						("" + property.get("action")).replaceAll("/", "") + "_" + property.get("pageNo"),
						cacheData);
			}
			TitleModelList titleListEntity = GsonTools.getObject(cacheData, TitleModelList.class);
			if (titleListEntity != null && success(titleListEntity.getStatus())) {
				titleEntityList = titleListEntity.getData();
			}
		}
		return titleEntityList;
	}

	/**
	 * Always uses the single fixed key "weather", so each successful fetch overwrites the previous
	 * cached reply.
	 */
	public static List<WeatherModel> getWeatherinfo() {
		String cacheData = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String url = "http://ws.newsportal.example:83/general/GetWeather";
			// The city is fixed here rather than taken from the caller.
			addParam(params, "cityId", "101210604");
			cacheData = httpPostHelper.doPost(params, url);
		} else {
			cacheData = cacheNewsAction.getCacheJson("weather");
		}

		if (!TextUtils.isEmpty(cacheData)) {
			cacheNewsAction.cacheJson("weather", cacheData);
			WeatherModelList weatherListEntity = GsonTools.getObject(cacheData, WeatherModelList.class);
			if (weatherListEntity != null && success(weatherListEntity.getStatus())) {
				return weatherListEntity.getData();
			}
		}
		return null;
	}

	/**
	 * Sends feedback text, contact method and user id. The numeric userId is turned into text by
	 * concatenation.
	 */
	public static boolean subimitSuggess(String content, String linkMethod, int userId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String urlhc = "http://ws.newsportal.example:83/user/feedback";
		addParam(params, "content", content);
		addParam(params, "userId", "" + userId);
		addParam(params, "linkMethod", linkMethod);
		String cacheData = httpPostHelper.doPost(params, urlhc);
		if (!TextUtils.isEmpty(cacheData)) {
			StatusModel statusEntity = GsonTools.getObject(cacheData, StatusModel.class);
			if (statusEntity != null) {
				// Concatenating with "" gives success a string whatever type getStatus returns. A
				// null status becomes the text "null", which fails to parse and counts as failure.
				return success("" + statusEntity.getStatus());
			}
		}
		return false;
	}

	/**
	 * The platform number is sent as text; returns the parsed StartImgModel when the status
	 * passes.
	 */
	public static StartImgModel getStartImage(int platForm) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/general/GetSplash";
		addParam(params, "platform", "" + platForm);
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			StartImgModeList startImgListEntity = GsonTools.getObject(cacheData, StartImgModeList.class);
			if (startImgListEntity != null && success(startImgListEntity.getStatus())) {
				return startImgListEntity.getData();
			}
		}
		return null;
	}

	/**
	 * Checks for a new app version. Instead of success it accepts either of two specific status
	 * codes and returns the version info only for those.
	 */
	public static UpdateApkVerinfo updateApp() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://ws.newsportal.example:83/general/GetVerInfo";
		String cacheData = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(cacheData)) {
			UpdateAppModel updateAppListEntity = GsonTools.getObject(cacheData, UpdateAppModel.class);
			if (updateAppListEntity != null) {
				String statusStr = updateAppListEntity.getStatus();
				// This mirrors success: an empty status becomes "0", which matches neither
				// accepted code.
				statusStr = TextUtils.isEmpty(statusStr) ? "0" : statusStr;
				try {
					int status = Integer.parseInt(statusStr);
					// Any other parsed code, including 2002, returns null here.
					if (status == 4002 || status == 4001) {
						UpdateApkVerinfo entity = updateAppListEntity.getData();
						if (entity != null) {
							return entity;
						}
					}
				} catch (NumberFormatException e) {
					// A status that does not parse is logged and the method falls through to
					// return null.
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}

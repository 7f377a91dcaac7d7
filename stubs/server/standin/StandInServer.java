/*
 * Runs the app's web service and its FTP upload server as one shared instance per class loader,
 * each on a free loopback port; tests call shared() first, and reset() between tests to restore
 * the store. GET requests get uploaded files or generated placeholder bytes. Any other method has
 * its query and form body merged into one map, and answer() picks the action by the lower-cased
 * path while holding the instance lock. Actions read and change a JSON store deep-copied from the
 * seed, and each reply is {"status", "data"}.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in of the app's web service (http://ws.newsportal.example:83/, form POST, JSON replies
 * {"status":"2002","data":...}) and of its FTP upload server, for tests on loopback. The app keeps
 * its own URLs: the JVM proxy settings made here send them to this server. Data comes from
 * seed.json beside this file; reset() puts it back.
 */
public class StandInServer implements HttpHandler {

	public static final String BASE = "http://ws.newsportal.example:83/";
	public static final String FTP_USER = "sxj";
	public static final String FTP_PASSWORD = "sxj123";
	/** Remote directory the uploads go to (GetFtpInfo path). */
	public static final String FTP_DIR = "/upload";

	private static final String OK = "2002";
	private static final String FAIL = "2001";

	private static StandInServer shared;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final JsonObject seed;
	private JsonObject db;
	private String splashUrl;
	private JsonObject offer;
	private HttpServer http;
	private FtpServer ftp;
	private int ftpPort;
	private File ftpRoot;

	/** Starts the server once (per class loader) and points the JVM's HTTP proxy at it. */
	public static synchronized StandInServer shared() {
		if (shared == null) {
			shared = new StandInServer();
		}
		// Set on every call: each Robolectric sandbox loads its own copy of this class.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + shared.port());
		// Loopback (the FTP server, and any direct call) never goes through the proxy.
		System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
		return shared;
	}

	private StandInServer() {
		seed = loadSeed();
		reset();
		try {
			ftpRoot = Files.createTempDirectory("standin-ftp").toFile();
			new File(ftpRoot, FTP_DIR).mkdirs();
			startFtp();
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", this);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			}));
			http.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void startFtp() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASSWORD);
		user.setHomeDirectory(ftpRoot.getPath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		ftp = serverFactory.createServer();
		ftp.start();
		ftpPort = ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	private JsonObject loadSeed() {
		try {
			InputStream in = StandInServer.class.getResourceAsStream("seed.json");
			if (in == null) {
				in = Files.newInputStream(new File("stubs/server/standin/seed.json").toPath());
			}
			try (InputStream s = in) {
				return JsonParser.parseString(new String(s.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Puts the in-memory store back to the seed (uploaded files stay in the FTP root). */
	public synchronized void reset() {
		db = seed.deepCopy();
		splashUrl = BASE + "img/splash.png";
		offer = null;
		JsonArray news = db.getAsJsonArray("news");
		// Repeated news items made from a template, so a module has more than one page.
		for (JsonElement g : db.getAsJsonArray("generate")) {
			JsonObject t = g.getAsJsonObject();
			for (int i = 0; i < t.get("count").getAsInt(); i++) {
				int no = i + 1;
				JsonObject n = new JsonObject();
				n.addProperty("id", t.get("from").getAsInt() + i);
				n.add("mid", t.get("mid"));
				n.add("moduleType", t.get("moduleType"));
				n.addProperty("title", String.format(str(t, "title"), no));
				n.add("source", t.get("source"));
				n.addProperty("publisDate", String.format("2024-05-%02d 08:00", 1 + i % 28));
				n.addProperty("content", String.format(str(t, "content"), no));
				news.add(n);
			}
		}
		// More tickets made from the last one, so the tickets list has a second page (20 in all).
		JsonArray tickets = db.getAsJsonArray("tickets");
		JsonObject last = tickets.get(tickets.size() - 1).getAsJsonObject();
		for (int i = 1; tickets.size() < 20; i++) {
			JsonObject more = last.deepCopy();
			more.addProperty("title", str(last, "title") + "（" + i + "号套餐）");
			tickets.add(more);
		}
		for (JsonElement e : db.getAsJsonObject("slots").getAsJsonArray("Jiugongge")) {
			image(e, "slot");
		}
		for (JsonElement e : db.getAsJsonObject("slots").getAsJsonArray("IndexFlash")) {
			image(e, "flash");
		}
		for (Map.Entry<String, JsonElement> s : db.getAsJsonObject("shows").entrySet()) {
			for (JsonElement e : s.getValue().getAsJsonArray()) {
				image(e, "show");
			}
		}
		for (JsonElement e : news) {
			image(e, "news");
		}
		for (JsonElement e : array("modules")) {
			image(e, "module");
		}
		for (JsonElement e : array("videos")) {
			image(e, "video");
		}
		for (JsonElement e : array("atlases")) {
			JsonObject a = e.getAsJsonObject();
			int i = 0;
			for (JsonElement p : a.getAsJsonArray("pics")) {
				p.getAsJsonObject().addProperty("imgUrl", BASE + "img/atlas" + str(a, "id") + "_" + (++i) + ".png");
			}
		}
		db.add("feedback", new JsonArray());
	}

	private void image(JsonElement e, String kind) {
		JsonObject o = e.getAsJsonObject();
		if (!o.has("imgUrl")) {
			o.addProperty("imgUrl", BASE + "img/" + kind + str(o, "id") + ".png");
		}
	}

	// ---- read accessors for tests ----

	/** Port of the HTTP server (also the proxy port). */
	public int port() {
		return http.getAddress().getPort();
	}

	public int ftpPort() {
		return ftpPort;
	}

	/** Home directory of the FTP user; an upload to /upload/a.jpg lands in ftpRoot()/upload/a.jpg. */
	public File ftpRoot() {
		return ftpRoot;
	}

	/** The splash image the service offers; "" offers none (until the next reset). */
	public synchronized void setSplashUrl(String url) {
		splashUrl = url;
	}

	/** Offers a newer app version through general/GetVerInfo (until the next reset); none is offered at first. */
	public synchronized void offerVersion(String versionName, String memo, String url) {
		offer = new JsonObject();
		offer.addProperty("versionName", versionName);
		offer.addProperty("memo", memo);
		offer.addProperty("url", url);
	}

	/** Stored users: userId, userName, email, pwd. */
	public synchronized JsonArray users() {
		return array("users");
	}

	/** Stored feedback: content, userId, linkMethod. */
	public synchronized JsonArray feedback() {
		return array("feedback");
	}

	/** Atlases, newest upload first: id, mid, title, nickName, datetime, content, pics[{imgUrl,title,memo}]. */
	public synchronized JsonArray atlases() {
		return array("atlases");
	}

	/** Comments: type ("news"/"atlas"), target (id), userId, nickName, datetime, content. */
	public synchronized JsonArray comments() {
		return array("comments");
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String p = path.replaceFirst("^/+", "").toLowerCase();
			if ("GET".equals(ex.getRequestMethod())) {
				serveFile(ex, path, p);
				return;
			}
			Map<String, String> q = form(ex);
			JsonObject answer;
			synchronized (this) {
				answer = answer(p, q);
			}
			if (answer == null) {
				send(ex, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			body = query + "&" + body;
		}
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** GET: uploaded files under /ftp/, small pages, mp4/apk bytes, and a solid PNG for anything else. */
	private void serveFile(HttpExchange ex, String path, String p) throws IOException {
		if (p.startsWith("ftp/")) {
			File f = new File(ftpRoot, path.substring(path.indexOf("ftp/") + 4));
			if (f.isFile()) {
				send(ex, 200, "image/jpeg", Files.readAllBytes(f.toPath()));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} else if (p.endsWith(".mp4")) {
			send(ex, 200, "video/mp4", new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		} else if (p.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", new byte[] { 'P', 'K', 3, 4 });
		} else if (p.endsWith(".html")) {
			String html = "<html><body><h3>仙居城市网</h3><p>" + p + "</p></body></html>";
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", png(96, 64, path.hashCode()));
		}
	}

	// ---- endpoints ----

	private JsonObject answer(String p, Map<String, String> q) {
		switch (p) {
		case "general/getshowbykey":
			return ok(copy(db.getAsJsonObject("slots").getAsJsonArray(q.get("key"))));
		case "general/getshowbyid": {
			JsonArray items = copy(db.getAsJsonObject("shows").getAsJsonArray(q.get("id")));
			if (!"1".equals(q.get("needimg"))) {
				for (JsonElement e : items) {
					e.getAsJsonObject().remove("imgUrl");
				}
			}
			return listed(items, q);
		}
		case "news/getnewszgwsmodilar":
			return ok(select(array("modules"), "siteId", q.get("siteId")));
		case "modilar/getchildmodilar":
			return ok(select(array("modules"), "parent", q.get("mid")));
		case "modilar/getchildmodilarwithimg":
			return listed(page(select(array("modules"), "parent", q.get("mid")), q), q);
		case "video/getvideolist":
			return listed(page(select(array("videos"), "mid", q.get("mid")), q), q);
		case "news/getnewslist": {
			JsonArray items = page(select(array("news"), "mid", q.get("mid")), q);
			JsonObject multi = find(array("news"), "id", q.get("mid"));
			if (items.size() == 0 && multi != null && "1".equals(str(multi, "moduleType")) && number(q.get("pageNo"), 1) == 1) {
				// The image-text screen lists a multi-image article (moduleType 1) by its id: its pictures.
				for (int i = 1; i <= 3; i++) {
					JsonObject pic = multi.deepCopy();
					pic.addProperty("imgUrl", BASE + "img/news" + str(multi, "id") + "_" + i + ".png");
					pic.addProperty("moduleType", 2);
					items.add(pic);
				}
			}
			for (JsonElement e : items) {
				e.getAsJsonObject().remove("content");
			}
			return listed(items, q);
		}
		case "news/getnewsdetail":
		case "news/getnewszgwsdetail":
			return newsDetail(q.get("id"));
		case "news/getnewscommentlist":
			return ok(page(commentsOf("news", q.get("newsId")), q));
		case "news/insertcomment":
			return addComment("news", q.get("newsId"), q, find(array("news"), "id", q.get("newsId")) != null);
		case "atlas/getatlaslist":
			return atlasList(q);
		case "atlas/getatlasdetail":
			return atlasDetail(q.get("atlasid"));
		case "atlas/getpiclist": {
			JsonObject a = find(array("atlases"), "id", q.get("atlasId"));
			return a == null ? fail(new JsonArray()) : ok(copy(a.getAsJsonArray("pics")));
		}
		case "atlas/getatlascommentlist":
			return ok(page(commentsOf("atlas", q.get("atlasid")), q));
		case "atlas/insertcommnet":
			return addComment("atlas", q.get("atlasid"), q, find(array("atlases"), "id", q.get("atlasid")) != null);
		case "atlas/getftpinfo":
			return ftpInfo();
		case "atlas/saveatlas":
			return saveAtlas(q.get("param"));
		case "user/reg":
			return register(q);
		case "user/login":
			return login(q);
		case "user/resetpwd":
			return find(array("users"), "email", q.get("email")) == null
					? fail("该邮箱尚未注册") : ok("重置密码邮件已发送至您的邮箱");
		case "user/feedback": {
			JsonObject f = new JsonObject();
			f.addProperty("content", q.get("content"));
			f.addProperty("userId", q.get("userId"));
			f.addProperty("linkMethod", q.get("linkMethod"));
			array("feedback").add(f);
			return ok("感谢您的反馈");
		}
		case "news/getticketwithdetaillist": {
			JsonArray items = page(array("tickets"), q);
			for (JsonElement e : items) {
				JsonObject t = e.getAsJsonObject();
				t.addProperty("content", b64(str(t, "content")));
				t.addProperty("type", "0");
			}
			return listed(items, q);
		}
		case "general/getweather": {
			JsonArray days = copy(array("weather"));
			for (JsonElement e : days) {
				// img carries the weather word too, so an icon can be picked from either field.
				e.getAsJsonObject().addProperty("img", str(e.getAsJsonObject(), "weather"));
			}
			return ok(days);
		}
		case "general/getsplash": {
			JsonObject s = new JsonObject();
			s.addProperty("imgUrl", splashUrl);
			return ok(s);
		}
		case "general/getverinfo": {
			// 4001 with the version's data offers an update; any other status means the installed one is the latest.
			JsonObject r = new JsonObject();
			r.addProperty("status", offer == null ? OK : "4001");
			if (offer != null) {
				r.add("data", offer);
			}
			return r;
		}
		default:
			return null;
		}
	}

	private JsonObject newsDetail(String id) {
		JsonObject n = find(array("news"), "id", id);
		if (n == null) {
			return fail(null);
		}
		JsonObject module = find(array("modules"), "id", str(n, "mid"));
		String html = str(n, "content") + "<p><img src=\"" + BASE + "img/content" + str(n, "id") + ".png\"/></p>";
		JsonObject d = new JsonObject();
		d.addProperty("id", id);
		d.addProperty("title", str(n, "title"));
		d.addProperty("content", b64(html));
		d.addProperty("publisDate", str(n, "publisDate"));
		d.addProperty("source", str(n, "source"));
		d.add("moduleType", n.get("moduleType"));
		d.addProperty("commentCount", "" + commentsOf("news", id).size());
		d.addProperty("modilarTitle", module == null ? "" : str(module, "title"));
		d.addProperty("imgUrl", str(n, "imgUrl"));
		return ok(d);
	}

	private JsonArray commentsOf(String type, String target) {
		JsonArray list = new JsonArray();
		JsonArray all = array("comments");
		// Newest first.
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (type.equals(str(c, "type")) && str(c, "target").equals(target)) {
				list.add(c.deepCopy());
			}
		}
		return list;
	}

	private JsonObject addComment(String type, String target, Map<String, String> q, boolean exists) {
		String content = q.get("content");
		if (!exists || content == null || content.trim().isEmpty()) {
			return fail("评论失败");
		}
		JsonObject user = find(array("users"), "userId", q.get("userId"));
		JsonObject c = new JsonObject();
		c.addProperty("type", type);
		c.addProperty("target", target);
		c.addProperty("userId", user == null ? -1 : user.get("userId").getAsInt());
		c.addProperty("nickName", user == null ? "网友" : str(user, "userName"));
		c.addProperty("datetime", now());
		c.addProperty("content", content);
		array("comments").add(c);
		return ok("评论成功");
	}

	private JsonObject atlasList(Map<String, String> q) {
		JsonArray list = new JsonArray();
		for (JsonElement e : array("atlases")) {
			JsonObject a = e.getAsJsonObject();
			// Uploads carry no topic (mid 0) and are shown under every topic.
			if (str(a, "mid").equals("0") || str(a, "mid").equals(q.get("mid"))) {
				JsonObject m = new JsonObject();
				JsonObject cover = a.getAsJsonArray("pics").get(0).getAsJsonObject();
				m.add("id", a.get("id"));
				m.add("title", a.get("title"));
				m.add("imgUrl", cover.get("imgUrl"));
				m.add("nickName", a.get("nickName"));
				m.add("datetime", a.get("datetime"));
				m.addProperty("count", a.getAsJsonArray("pics").size());
				m.addProperty("width", cover.has("width") ? cover.get("width").getAsInt() : 300);
				m.addProperty("height", cover.has("height") ? cover.get("height").getAsInt() : 200 + 100 * (a.get("id").getAsInt() % 3));
				list.add(m);
			}
		}
		return listed(page(list, q), q);
	}

	private JsonObject atlasDetail(String id) {
		JsonObject a = find(array("atlases"), "id", id);
		JsonArray list = new JsonArray();
		if (a == null) {
			return fail(list);
		}
		JsonObject d = new JsonObject();
		d.add("id", a.get("id"));
		d.add("title", a.get("title"));
		d.add("nickName", a.get("nickName"));
		d.add("datetime", a.get("datetime"));
		d.add("content", a.get("content"));
		d.add("imgUrl", a.getAsJsonArray("pics").get(0).getAsJsonObject().get("imgUrl"));
		d.addProperty("count", a.getAsJsonArray("pics").size());
		list.add(d);
		return ok(list);
	}

	private JsonObject ftpInfo() {
		JsonObject f = new JsonObject();
		f.addProperty("id", 1);
		f.addProperty("ip", b64("127.0.0.1"));
		f.addProperty("port", b64("" + ftpPort));
		f.addProperty("userName", b64(FTP_USER));
		f.addProperty("userPwd", b64(FTP_PASSWORD));
		f.addProperty("path", b64(FTP_DIR));
		return ok(f);
	}

	/** param = Base64 (with line breaks) of {serverId, nickName, userId, title, content, img:[{url,width,height}]}. */
	private JsonObject saveAtlas(String param) {
		JsonObject in;
		try {
			in = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			return fail("参数错误");
		}
		JsonObject user = find(array("users"), "userId", str(in, "userId"));
		JsonArray imgs = in.has("img") && in.get("img").isJsonArray() ? in.getAsJsonArray("img") : new JsonArray();
		if (user == null) {
			return fail("请先登录");
		}
		if (str(in, "title").trim().isEmpty() || imgs.size() == 0) {
			return fail("标题和图片不能为空");
		}
		int id = 0;
		for (JsonElement e : array("atlases")) {
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
		}
		JsonArray pics = new JsonArray();
		for (JsonElement e : imgs) {
			JsonObject img = e.getAsJsonObject();
			// The url is the FTP remote path; it is served by GET under /ftp/.
			String url = str(img, "url");
			JsonObject pic = new JsonObject();
			pic.addProperty("imgUrl", BASE + "ftp" + (url.startsWith("/") ? "" : "/") + url);
			pic.add("title", in.get("title"));
			pic.addProperty("memo", str(in, "content"));
			pic.add("width", img.get("width"));
			pic.add("height", img.get("height"));
			pics.add(pic);
		}
		JsonObject a = new JsonObject();
		a.addProperty("id", id + 1);
		a.addProperty("mid", 0);
		a.add("title", in.get("title"));
		a.addProperty("nickName", str(in, "nickName").isEmpty() ? str(user, "userName") : str(in, "nickName"));
		a.addProperty("datetime", now());
		a.addProperty("content", str(in, "content"));
		a.addProperty("userId", user.get("userId").getAsInt());
		a.add("pics", pics);
		JsonArray atlases = new JsonArray();
		atlases.add(a);
		atlases.addAll(array("atlases"));
		db.add("atlases", atlases);
		return ok("上传成功");
	}

	private JsonObject register(Map<String, String> q) {
		JsonArray users = array("users");
		if (find(users, "userName", q.get("name")) != null) {
			return fail("用户名已存在");
		}
		if (find(users, "email", q.get("email")) != null) {
			return fail("该邮箱已被注册");
		}
		JsonObject u = new JsonObject();
		u.addProperty("userId", users.size() + 1);
		u.addProperty("userName", q.get("name"));
		u.addProperty("email", q.get("email"));
		u.addProperty("pwd", q.get("pwd"));
		users.add(u);
		return ok("注册成功");
	}

	/** account = userName or email. A failure has no data at all. */
	private JsonObject login(Map<String, String> q) {
		JsonObject u = find(array("users"), "userName", q.get("account"));
		if (u == null) {
			u = find(array("users"), "email", q.get("account"));
		}
		JsonObject r = new JsonObject();
		if (u == null || !str(u, "pwd").equals(q.get("pwd"))) {
			r.addProperty("status", FAIL);
			return r;
		}
		JsonObject d = new JsonObject();
		d.add("userId", u.get("userId"));
		d.add("userName", u.get("userName"));
		d.add("email", u.get("email"));
		return ok(d);
	}

	// ---- helpers ----

	private JsonArray array(String name) {
		return db.getAsJsonArray(name);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonArray copy(JsonArray a) {
		return a == null ? new JsonArray() : a.deepCopy();
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Copies of the items whose key equals value. */
	private static JsonArray select(JsonArray a, String key, String value) {
		JsonArray r = new JsonArray();
		for (JsonElement e : a) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				r.add(e.deepCopy());
			}
		}
		return r;
	}

	/** 1-based page of pageSize items (15 when absent); past the end an empty list. */
	private static JsonArray page(JsonArray a, Map<String, String> q) {
		int no = number(q.get("pageNo"), 1);
		int size = number(q.get("pageSize"), 15);
		JsonArray r = new JsonArray();
		for (int i = (no - 1) * size; i < no * size && i < a.size(); i++) {
			r.add(a.get(i).deepCopy());
		}
		return r;
	}

	private static int number(String s, int fallback) {
		try {
			return Math.max(1, Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * A list page; a first page with nothing in it is answered as "no data" (2001), which is what the
	 * app's lists show their empty view for. A page past the end is an empty success.
	 */
	private static JsonObject listed(JsonArray items, Map<String, String> q) {
		return items.size() == 0 && number(q.get("pageNo"), 1) == 1 ? reply(FAIL, items) : ok(items);
	}

	private static JsonObject ok(Object data) {
		return reply(OK, data);
	}

	private static JsonObject fail(Object data) {
		return reply(FAIL, data);
	}

	private static JsonObject reply(String status, Object data) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		if (data instanceof JsonElement) {
			r.add("data", (JsonElement) data);
		} else if (data != null) {
			r.addProperty("data", data.toString());
		}
		return r;
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A w x h PNG of one colour taken from seed, built by hand (no AWT needed). */
	static byte[] png(int w, int h, int seed) {
		byte r = (byte) (0x40 | (seed >> 16)), g = (byte) (0x40 | (seed >> 8)), b = (byte) (0x40 | seed);
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = r;
				raw[i++] = g;
				raw[i++] = b;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] buf = new byte[raw.length + 64];
		byte[] z = Arrays.copyOf(buf, d.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int32(out, data.length);
		out.writeBytes(t);
		out.writeBytes(data);
		int32(out, (int) crc.getValue());
	}

	private static void int32(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}

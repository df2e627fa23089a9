package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A stand-in for the advisory firm's backend, used by the tests and the start command. It runs in
 * the same JVM on http://127.0.0.1:18480 (the app's server_url) and answers every path of
 * com.galrirex.hgd.comm.net.NetUrl that the newer program sends.
 * <p>
 * Requests: POST, body = Base64 of the UTF-8 JSON object of parameters, headers usertoken, userid,
 * openid. Answers: {"encrypt":true,"data":"Base64 of the UTF-8 answer JSON"}, where the answer is
 * {"status":"1001","data":...,"hasmore":...} in the shape the call's Resp* class reads, "1002" when
 * there is nothing, "1004" when the call fails and "1015" when usertoken is not the account's
 * access token (901, 101 and the token refresh need none). The store is seeded from stubs/server/data.json
 * (read relative to the working directory) and held in memory; writes change it, so a later read
 * shows them. GET serves the pages the data points at: /page/*, /img/*, /test/*, /download/*.
 */
public final class StandInServer {

	public static final int PORT = 18480;
	public static final String BASE = "http://127.0.0.1:" + PORT;
	static final String OK = "1001", NO_DATA = "1002", FAILED = "1004", EXISTS = "1008",
			NOT_REGISTERED = "1019", NO_RIGHT = "1020", INVALID_TOKEN = "1015";

	private static StandInServer running;

	private final HttpServer http;
	private final JsonObject store;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Random random = new Random();

	/** Starts the server once; later calls return the running instance. */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer(Paths.get("stubs", "server", "data.json").toString());
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return running;
	}

	private StandInServer(String dataFile) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
		store = JsonParser.parseString(text).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		// Started from a daemon thread, so the server's own threads are daemons too and do not keep
		// the JVM alive after the tests or the start command end.
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The store's root; tests may read and change it (under synchronized (store()) while it runs). */
	public JsonObject store() {
		return store;
	}

	/** The last code 901 issued for this phone, or null. */
	public synchronized String issuedCode(String phone) {
		return codes.get(phone);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = readAll(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				servePage(ex, path, ex.getRequestURI().getRawQuery());
				return;
			}
			String answer;
			synchronized (this) {
				synchronized (store) {
					Req req = new Req(params(body));
					boolean open = path.equals("/device/sendauthcode") || path.equals("/user/authorize") || path.equals("/user/refreshtoken");
					JsonObject a = !open && !obj("account").get("access_token").getAsString().equals(ex.getRequestHeaders().getFirst("usertoken"))
							? status(INVALID_TOKEN) : "/user/uploadlogo".equals(path) ? uploadLogo(req) : answer(path, req);
					answer = a.toString();
				}
			}
			JsonObject wrapped = new JsonObject();
			wrapped.addProperty("encrypt", true);
			wrapped.addProperty("data", Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)));
			send(ex, 200, "application/json;charset=utf-8", wrapped.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JsonObject params(byte[] body) {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return new JsonObject();
		}
		return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The request's parameters; values may come as strings or numbers. */
	static final class Req {
		final JsonObject p;

		Req(JsonObject p) {
			this.p = p;
		}

		boolean has(String name) {
			JsonElement e = p.get(name);
			return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
		}

		String str(String name) {
			return has(name) ? p.get(name).getAsString() : "";
		}

		int num(String name) {
			return has(name) ? (int) Double.parseDouble(str(name)) : 0;
		}

		double dbl(String name) {
			return has(name) ? Double.parseDouble(str(name)) : 0;
		}

		/** {index, size} of "page", a JSON string (or object); index counts from 1. */
		int[] page(int defaultSize) {
			int[] r = {1, defaultSize};
			if (p.has("page")) {
				JsonElement e = p.get("page");
				JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
				r[0] = Math.max(1, o.get("index").getAsInt());
				r[1] = Math.max(1, o.get("size").getAsInt());
			}
			return r;
		}
	}

	// ---------------------------------------------------------------- answers

	private JsonObject answer(String path, Req r) {
		JsonObject user = obj("user"), acct = obj("account"), set = obj("settings");
		switch (path) {
		// ---- user, device, system
		case "/device/sendauthcode": // 901
			if (!acct.get("phone").getAsString().equals(r.str("mobile"))) {
				return status(NOT_REGISTERED);
			}
			codes.put(r.str("mobile"), String.format("%06d", random.nextInt(1000000)));
			return ok(acct.get("paying"));
		case "/user/authorize": { // 101
			String x = r.str("codex"), y = r.str("codey");
			boolean byPassword = x.equals(acct.get("username").getAsString()) && y.equals(acct.get("password").getAsString());
			boolean byCode = x.equals(acct.get("phone").getAsString()) && y.equals(codes.get(x));
			if (!byPassword && !byCode) {
				return status(FAILED);
			}
			JsonObject d = new JsonObject();
			for (String k : new String[] {"userid", "access_token", "openid", "refresh_token", "expires_in"}) {
				d.add(k, acct.get(k));
			}
			return ok(d);
		}
		case "/user/refreshtoken": { // the framework's own 103
			JsonObject d = new JsonObject();
			d.add("access_token", acct.get("access_token"));
			d.add("expires_in", acct.get("expires_in"));
			return ok(d);
		}
		case "/user/isoutofservice": // 106: the service has ended
			return ok(true);
		case "/user/getbasicinfo": // 103
			return ok(user);
		case "/user/feedback": // 104
			arr("feedback").add(row(r, "email", "content", "apptype", "deviceinfo"));
			return status(OK);
		case "/user/callbyadviser": // 108
			arr("callrequests").add(row(r));
			return status(OK);
		case "/device/updatepushtoken": // 902
			set.addProperty("pushtoken", r.str("pushtoken"));
			return status(OK);
		case "/device/otasetting": // 903: read, or set with otaregular
			if (r.has("otaregular")) {
				set.addProperty("otaregular", r.num("otaregular"));
				return status(OK);
			}
			return ok(set.get("otaregular"));
		case "/system/update": { // 1201
			JsonObject d = obj("update").deepCopy();
			d.addProperty("softDownloadUrl", BASE + "/download/hgd.apk");
			return ok(d);
		}
		// ---- customer
		case "/customer/ishasnew": // 1101
			return ok(set.get("ishasnew"));
		case "/customer/mindsetarticles": // 1102: reading clears the new-article flag
			set.addProperty("ishasnew", false);
			return page(arr("articles"), r, 20);
		case "/customer/representative": { // 1103
			if (user.get("pas").getAsString().isEmpty()) {
				return status(NO_DATA);
			}
			JsonObject d = new JsonObject();
			d.add("pas", user.get("pas"));
			d.add("personalitytype", user.get("personalitytype"));
			return ok(d);
		}
		case "/customer/maxloss": // 1104: read, or set with value
			if (r.has("value")) {
				set.addProperty("maxloss", r.str("value"));
			}
			return set.get("maxloss").getAsString().isEmpty() ? status(NO_DATA) : ok(set.get("maxloss"));
		case "/customer/hisstksrhrec": { // 1105
			JsonArray out = new JsonArray();
			for (JsonElement no : arr("searchhistory")) {
				JsonObject s = stock(no.getAsString());
				if (s != null) {
					out.add(stockData(s));
				}
			}
			return list(out);
		}
		case "/customer/clearstksrhrec": // 1106
			store.add("searchhistory", new JsonArray());
			return status(OK);
		case "/customer/appendstksrhrec": { // 1107: newest first
			JsonArray h = arr("searchhistory");
			removeValue(h, r.str("stockno"));
			JsonArray n = new JsonArray();
			n.add(r.str("stockno"));
			n.addAll(h);
			store.add("searchhistory", n);
			return status(OK);
		}
		case "/customer/num4stknews": // 1108
			return ok(set.get("num4stknews"));
		case "/customer/clearstknews": // 1109
			set.addProperty("num4stknews", 0);
			return ok(0);
		// ---- interaction: chat and mood
		case "/interaction/session": { // 201: pagesize messages sent before timespan, oldest first
			long before = r.has("timespan") ? Long.parseLong(r.str("timespan")) : Long.MAX_VALUE;
			List<JsonObject> older = new ArrayList<JsonObject>();
			for (JsonElement e : arr("chat")) {
				if (chatTime(e.getAsJsonObject().get("sendtime").getAsString()) < before) {
					older.add(e.getAsJsonObject());
				}
			}
			int size = r.has("pagesize") ? r.num("pagesize") : 10;
			JsonArray out = new JsonArray();
			for (JsonObject m : older.subList(Math.max(0, older.size() - size), older.size())) {
				m.remove("fresh");
				out.add(m);
			}
			JsonObject a = list(out);
			a.addProperty("hasmore", older.size() > size);
			return a;
		}
		case "/interaction/refresh": { // 202: adviser messages marked "fresh" that were not shown yet
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("chat")) {
				if (e.getAsJsonObject().has("fresh")) {
					e.getAsJsonObject().remove("fresh");
					out.add(e);
				}
			}
			return ok(out);
		}
		case "/interaction/sendmessage": // 203
			arr("chat").add(chat(1, r.str("message")));
			return status(OK);
		case "/interaction/tsukkomi": { // 204
			JsonObject m = chat(1, r.str("content"));
			m.addProperty("tsukkomi", true);
			arr("chat").add(m);
			return status(OK);
		}
		case "/interaction/recordmymood": { // 205
			JsonObject today = todayMood();
			if (today == null) {
				today = new JsonObject();
				today.addProperty("date", now("yyyy-MM-dd"));
				today.addProperty("capsindex", round(rate(stock("1A0001")) * 100, 2)); // percent, as the mood history shows it
				arr("moods").add(today);
			}
			today.addProperty("moodindex", r.num("moodindex"));
			return status(OK);
		}
		case "/interaction/todaymood": { // 206
			JsonObject today = todayMood();
			return today == null ? status(NO_DATA) : ok(today.get("moodindex"));
		}
		case "/interaction/historicalmoods": { // 207: the last "days" entries, newest first
			JsonArray m = arr("moods"), out = new JsonArray();
			int days = r.has("days") ? r.num("days") : 7;
			for (int i = m.size() - 1; i >= Math.max(0, m.size() - days); i--) {
				out.add(m.get(i));
			}
			return list(out);
		}
		// ---- holdings
		case "/stockhold/list": { // 301: always a data object, so the empty-holding states show
			JsonObject d = new JsonObject();
			d.add("stocks", holdings());
			d.add("isempty7days", obj("assets").get("isempty7days"));
			d.add("isemptyfirst", obj("assets").get("isemptyfirst"));
			return ok(d);
		}
		case "/stockhold/assets": // 302
			return ok(assets());
		case "/stockhold/signtrade": // 304
			signTrade(r);
			return status(OK);
		case "/stockhold/modavlfunds": { // 305
			JsonObject a = obj("assets");
			a.addProperty("available", r.dbl("available"));
			a.addProperty("fundsource", r.str("fundsource"));
			JsonObject log = new JsonObject();
			log.addProperty("record", String.format("可用资金修改为 %.2f 元（%s）", r.dbl("available"), r.str("fundsource")));
			log.addProperty("createdtime", now(null));
			arr("fundslog").add(log);
			return status(OK);
		}
		case "/stockhold/fundsmodlog": // 306, newest first
			return list(reversed(arr("fundslog")));
		case "/stockhold/records": // 310, newest first
			return page(reversed(arr("records")), r, 20);
		case "/stockhold/buyingoption": // 311
			return ok(obj("buyingoption"));
		case "/stockhold/sellingoption": // 312
			return ok(obj("sellingoption"));
		case "/stockhold/tradeop": // 315: a buy (1), add (5) or sell (2) request
			tradeRequest(r);
			return status(OK);
		case "/stockhold/historicalop": // 319 (type 1 and 2)
			return list(arr("historicalop"));
		// ---- stock pool
		case "/stockpool/threadlist": { // 401
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("threads")) {
				JsonObject t = e.getAsJsonObject(), d = copy(t, "threadid", "threadname", "star", "mainline", "createdtime", "updatedtime");
				d.addProperty("stkcount", t.getAsJsonArray("stocks").size());
				out.add(d);
			}
			return list(out);
		}
		case "/stockpool/threaddetail": { // 402: a theme by threadid, else the first theme holding stockno
			for (JsonElement e : arr("threads")) {
				JsonObject t = e.getAsJsonObject();
				if (r.num("threadid") != 0 ? t.get("threadid").getAsInt() == r.num("threadid")
						: t.getAsJsonArray("stocks").contains(new com.google.gson.JsonPrimitive(r.str("stockno")))) {
					JsonObject d = copy(t, "star", "content", "threadname", "threadid");
					JsonArray stocks = new JsonArray();
					for (JsonElement no : t.getAsJsonArray("stocks")) {
						JsonObject s = stock(no.getAsString()), b = copy(s, "stockno", "stockname", "newprice");
						b.addProperty("daychangerate", rate(s));
						b.add("createdtime", t.get("createdtime"));
						b.add("updatedtime", t.get("updatedtime"));
						b.addProperty("num4report", reports(s));
						stocks.add(b);
					}
					d.add("stocks", stocks);
					return ok(d);
				}
			}
			return status(NO_DATA);
		}
		case "/stockpool/selectstks": { // 403: the premium pool, for levels 5 and 6 only
			int level = user.get("level").getAsInt();
			if (level != 5 && level != 6) {
				return status(NO_RIGHT);
			}
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("selectstks")) {
				JsonObject p = e.getAsJsonObject(), s = stock(p.get("stockno").getAsString()), t = thread(p.get("threadid").getAsInt());
				JsonObject d = copy(p, "stockno", "threadid", "num4report", "createdtime", "updatedtime");
				d.add("stockname", s.get("stockname"));
				d.add("newprice", s.get("newprice"));
				d.addProperty("daychangerate", rate(s));
				d.add("threadname", t.get("threadname"));
				d.add("mainline", t.get("mainline"));
				d.add("star", t.get("star"));
				out.add(d);
			}
			return page(out, r, 20);
		}
		// ---- watch list
		case "/optstk/list": // 501
			return list(watchList());
		case "/optstk/add": { // 502
			if (watched(r.str("stockno")) != null) {
				return status(EXISTS);
			}
			int max = 0;
			for (JsonElement e : arr("optstk")) {
				max = Math.max(max, e.getAsJsonObject().get("weight").getAsInt());
			}
			JsonObject w = new JsonObject();
			w.addProperty("stockno", r.str("stockno"));
			w.addProperty("weight", max + 1);
			w.addProperty("isneedalert", false);
			arr("optstk").add(w);
			return status(OK);
		}
		case "/optstk/delete": // 503: stocknos "a|b"
			for (String no : r.str("stocknos").split("\\|")) {
				JsonObject w = watched(no);
				if (w != null) {
					arr("optstk").remove(w);
				}
			}
			return status(OK);
		case "/optstk/modify": // 504: stks = JSON list of {stockno, weight}
			for (JsonElement e : JsonParser.parseString(r.str("stks")).getAsJsonArray()) {
				JsonObject w = watched(e.getAsJsonObject().get("stockno").getAsString());
				if (w != null) {
					w.add("weight", e.getAsJsonObject().get("weight"));
				}
			}
			return status(OK);
		case "/optstk/moitor": { // 505
			JsonObject w = watched(r.str("stockno"));
			if (w == null) {
				return status(NO_DATA);
			}
			if (!w.has("monitor")) {
				JsonObject m = new JsonObject();
				m.addProperty("p_u_limit", "0");
				m.addProperty("p_d_limit", "0");
				m.addProperty("r_d_limit", "0");
				m.addProperty("flag", 0);
				return ok(m);
			}
			return ok(w.get("monitor"));
		}
		case "/optstk/moitorsetting": { // 506
			JsonObject w = watched(r.str("stockno"));
			if (w == null) {
				return status(FAILED);
			}
			JsonObject m = row(r, "p_u_limit", "p_d_limit", "r_d_limit");
			m.remove("createdtime");
			m.addProperty("flag", r.num("flag"));
			w.add("monitor", m);
			boolean limits = !(isZero(r.str("p_u_limit")) && isZero(r.str("p_d_limit")) && isZero(r.str("r_d_limit")));
			w.addProperty("isneedalert", limits || r.num("flag") != 0);
			return status(OK);
		}
		// ---- stocks
		case "/stock/list": { // 601
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("stocks")) {
				out.add(stockData(e.getAsJsonObject()));
			}
			return ok(out);
		}
		case "/stock/dailyquote": { // 603: stocknos, one or several ("|" or ",")
			JsonArray out = new JsonArray();
			for (String no : r.str("stocknos").split("[|,]")) {
				JsonObject s = stock(no);
				if (s != null) {
					JsonObject d = copy(s, "stockno", "stockname", "prevclosingprice", "openingprice", "newprice", "turnovervol");
					d.addProperty("daychange", change(s));
					d.addProperty("daychangerate", rate(s));
					out.add(d);
				}
			}
			return list(out);
		}
		case "/stock/news": { // 604
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("stocknews")) {
				JsonObject n = e.getAsJsonObject().deepCopy(), s = stock(n.get("stockno").getAsString());
				n.add("stockname", s.get("stockname"));
				n.addProperty("daychangerate", rate(s));
				n.addProperty("ishold", held(s.get("stockno").getAsString()) != null);
				out.add(n);
			}
			return page(out, r, 20);
		}
		// ---- focus (highpoint)
		case "/highpoint/index": { // 701
			JsonObject d = obj("focus").deepCopy();
			d.add("viewpoint", arr("vpointlist"));
			d.add("focusnews", arr("focusnews"));
			JsonArray portfolio = new JsonArray();
			StringBuilder subscribes = new StringBuilder();
			for (JsonElement e : arr("traders")) {
				JsonObject t = e.getAsJsonObject();
				if (t.get("issubscribe").getAsBoolean()) {
					subscribes.append(subscribes.length() == 0 ? "" : "|").append(t.get("id").getAsInt());
					portfolio.add(copy(t, "id", "name", "lastop"));
				}
			}
			d.addProperty("subscribes", subscribes.toString());
			d.add("portfolio", portfolio);
			return ok(d);
		}
		case "/highpoint/livelist": // 702
			return page(arr("livelist"), r, 20);
		case "/highpoint/focusnews": // 703
			return page(arr("focusnews"), r, 20);
		case "/highpoint/grailsms": { // 704: type 1 market briefing, 2 morning meeting
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("grailsmslist")) {
				if (e.getAsJsonObject().get("type").getAsInt() == r.num("type")) {
					out.add(e);
				}
			}
			return page(out, r, 20);
		}
		case "/highpoint/wlshares": { // 706
			JsonObject s = stock(r.str("stockno"));
			if (s == null) {
				return status(NO_DATA);
			}
			JsonObject d = perStock("wlshares", r.str("stockno")).deepCopy();
			for (String k : new String[] {"stockno", "stockname", "prevclosingprice", "openingprice", "newprice", "turnoverval"}) {
				d.add(k, s.get(k));
			}
			d.addProperty("daychange", change(s));
			d.addProperty("daychangerate", rate(s));
			return ok(d);
		}
		case "/highpoint/livenews": { // 707
			JsonObject a = page(obj("livenews").getAsJsonArray("list"), r, 10);
			a.add("cursvrtime", obj("livenews").get("cursvrtime"));
			return a;
		}
		case "/highpoint/specialtopic": // 708
			for (JsonElement e : arr("specials")) {
				if (e.getAsJsonObject().get("id").getAsInt() == r.num("specialid")) {
					return ok(e);
				}
			}
			return status(NO_DATA);
		case "/highpoint/bihome": { // 709
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("bihome")) {
				JsonObject d = new JsonObject(), day = e.getAsJsonObject();
				JsonArray stocks = new JsonArray();
				for (JsonElement no : day.getAsJsonArray("stocks")) {
					stocks.add(stockData(stock(no.getAsString())));
				}
				d.add("recdate", day.get("recdate"));
				d.add("stocks", stocks);
				out.add(d);
			}
			return list(out);
		}
		case "/highpoint/bidetail": // 710
			return ok(perStock("bidetail", r.str("stockno")));
		case "/highpoint/idxquotes": { // 711: the indexes and the first three watched stocks
			JsonObject d = new JsonObject();
			JsonArray quotes = new JsonArray(), optstks = new JsonArray(), watch = watchList();
			for (JsonElement e : arr("indexes")) {
				JsonObject s = e.getAsJsonObject(), q = new JsonObject();
				q.add("market", s.get("stockname"));
				q.add("stockno", s.get("stockno"));
				q.add("closingprice", s.get("newprice"));
				q.addProperty("daychange", change(s));
				q.addProperty("daychangerate", rate(s));
				q.addProperty("isoptstk", false);
				quotes.add(q);
			}
			for (int i = 0; i < Math.min(3, watch.size()); i++) {
				optstks.add(watch.get(i));
			}
			d.add("marketquote", quotes);
			d.add("optstks", optstks);
			return ok(d);
		}
		case "/highpoint/vpointlist": // 712
			return page(arr("vpointlist"), r, 20);
		// ---- strategy
		case "/strategy/list": // 801
			return page(arr("strategies"), r, 20);
		case "/strategy/unread": { // 802
			int n = 0;
			for (JsonElement e : arr("strategies")) {
				n += e.getAsJsonObject().get("isread").getAsInt() == 0 ? 1 : 0;
			}
			return ok(n);
		}
		case "/strategy/index": { // 803: reading marks it read
			JsonObject s = strategy(r.num("id"));
			if (s == null) {
				return status(NO_DATA);
			}
			s.addProperty("isread", 1);
			return ok(s);
		}
		case "/strategy/unfinishedcnt": // 804
			return ok(unfinished());
		case "/strategy/signtrade": { // 805: a strategy's trade registered
			JsonObject s = strategy(r.num("id"));
			if (s != null) {
				s.addProperty("status", 1);
			}
			signTrade(r);
			return status(OK);
		}
		case "/strategy/ignoretrade": { // 806
			JsonObject s = strategy(r.num("id"));
			if (s != null) {
				s.addProperty("status", 3);
			}
			return status(OK);
		}
		case "/strategy/quotation": // 807
			return list(arr("quotation"));
		case "/strategy/stocktheme": // 808
		case "/strategy/stockhighlight": // 809
			return ok(perStock("stocktheme", r.str("stockno")));
		case "/strategy/psychgui": { // 810: reqtype 7, 8 or 9
			JsonElement text = obj("psychgui").get(r.str("reqtype"));
			return text == null ? status(NO_DATA) : ok(text);
		}
		case "/strategy/execution": { // 811: action 1 execute, 2 not (with tag)
			JsonObject s = strategy(r.num("id"));
			if (s == null) {
				return status(FAILED);
			}
			s.addProperty("exestatus", r.num("action") == 1 ? 1 : 2);
			if (r.has("tag")) {
				s.addProperty("tag", r.num("tag"));
			}
			return status(OK);
		}
		case "/strategy/remind": // 812
			arr("reminders").add(row(r, "id", "type"));
			return status(OK);
		// ---- messages
		case "/message/center": { // 1001, by category if given
			JsonArray out = new JsonArray();
			for (JsonElement e : reversedByTime(arr("messages"))) {
				if (!r.has("category") || category(e.getAsJsonObject().get("type").getAsInt()) == r.num("category")) {
					out.add(e);
				}
			}
			return page(out, r, 20);
		}
		case "/message/unread": { // 1002
			int n = 0;
			for (JsonElement e : arr("messages")) {
				n += e.getAsJsonObject().get("isread").getAsBoolean() ? 0 : 1;
			}
			return ok(n);
		}
		case "/message/setreadflag": // 1003
			for (JsonElement e : arr("messages")) {
				if (e.getAsJsonObject().get("msgid").getAsString().equals(r.str("msgid"))) {
					e.getAsJsonObject().addProperty("isread", true);
				}
			}
			return status(OK);
		// ---- portfolios (traders)
		case "/portfolio/list": { // 1301
			JsonArray out = new JsonArray();
			for (JsonElement e : arr("traders")) {
				out.add(copy(e.getAsJsonObject(), "id", "name", "profitrate", "postatus", "issubscribe", "lastop"));
			}
			return list(out);
		}
		case "/portfolio/index": { // 1302
			JsonObject t = trader(r.num("id"));
			if (t == null) {
				return status(NO_DATA);
			}
			JsonObject d = copy(t, "name", "seasons", "winningrate", "profitoflastweek", "profitrate", "opstyle",
					"feature", "postatus", "issubscribe", "seasondtl", "position");
			JsonObject pos = d.getAsJsonObject("position").deepCopy(), s = stock(pos.get("stockno").getAsString());
			if (s != null) {
				pos.add("newprice", s.get("newprice"));
				pos.addProperty("daychangerate", rate(s));
			}
			d.add("position", pos);
			return ok(d);
		}
		case "/portfolio/baseinfo": { // 1303
			JsonObject t = trader(r.num("id"));
			return t == null ? status(NO_DATA) : ok(copy(t, "name", "intro", "hisdatastats"));
		}
		case "/portfolio/histricalseasons": { // 1304, newest first
			JsonObject t = trader(r.num("id"));
			if (t == null) {
				return status(NO_DATA);
			}
			JsonArray out = new JsonArray();
			for (JsonElement e : reversed(t.getAsJsonArray("seasonlist"))) {
				out.add(copy(e.getAsJsonObject(), "season", "startdate", "enddate", "profitrate"));
			}
			return page(out, r, 20);
		}
		case "/portfolio/seasonopdtl": { // 1305
			JsonObject t = trader(r.num("id"));
			if (t != null) {
				for (JsonElement e : t.getAsJsonArray("seasonlist")) {
					if (e.getAsJsonObject().get("season").getAsInt() == r.num("season")) {
						return ok(copy(e.getAsJsonObject(), "startdate", "enddate", "oprations"));
					}
				}
			}
			return status(NO_DATA);
		}
		case "/portfolio/subscribe": { // 1306: flag 1 subscribe, 0 cancel
			JsonObject t = trader(r.num("id"));
			if (t == null) {
				return status(FAILED);
			}
			t.addProperty("issubscribe", r.num("flag") == 1);
			return status(OK);
		}
		default:
			return status(FAILED);
		}
	}

	// ---------------------------------------------------------------- writes with more than one step

	/** 304 and 805: records the trade and moves the holding and the available funds. */
	private void signTrade(Req r) {
		JsonObject s = stock(r.str("stockno"));
		String name = s == null ? r.str("stockno") : s.get("stockname").getAsString();
		boolean buy = r.num("tradetype") == 1;
		int num = r.num("tradenum");
		double price = r.dbl("price");
		JsonObject h = held(r.str("stockno"));
		if (buy) {
			if (h == null) {
				h = new JsonObject();
				h.addProperty("stockno", r.str("stockno"));
				h.addProperty("holdings", 0);
				h.addProperty("cost", 0.0);
				h.addProperty("num4bltrpt", 0);
				h.addProperty("num4except", 0);
				h.addProperty("num4wlshares", 0);
				h.addProperty("ishasnew", false);
				arr("holdings").add(h);
			}
			int old = h.get("holdings").getAsInt();
			h.addProperty("cost", round((old * h.get("cost").getAsDouble() + num * price) / (old + num), 3));
			h.addProperty("holdings", old + num);
		} else if (h != null) {
			int left = h.get("holdings").getAsInt() - num;
			if (left > 0) {
				h.addProperty("holdings", left);
			} else {
				arr("holdings").remove(h);
			}
		}
		JsonObject a = obj("assets");
		a.addProperty("available", round(a.get("available").getAsDouble() + (buy ? -1 : 1) * num * price, 2));
		JsonObject rec = new JsonObject();
		rec.addProperty("bors", buy ? 1 : 2);
		rec.addProperty("text", String.format("%s %s(%s) %d股，价格 %.2f", buy ? "买入" : "卖出", name, r.str("stockno"), num, price));
		rec.addProperty("isfinish", 1);
		rec.addProperty("operatetime", r.has("regtime") ? r.str("regtime") : now(null));
		arr("records").add(rec);
	}

	/** 315: keeps the request and lists it among the records as not yet done. */
	private void tradeRequest(Req r) {
		arr("traderequests").add(row(r, "optype", "parsedata"));
		int optype = r.num("optype");
		String text;
		if (optype == 2) {
			JsonObject sell = JsonParser.parseString(r.str("parsedata")).getAsJsonObject();
			JsonObject s = stock(sell.get("stockno").getAsString());
			text = String.format("卖出需求：%s(%s) %d%%，%s", s == null ? "" : s.get("stockname").getAsString(),
					sell.get("stockno").getAsString(), Math.round(sell.get("position").getAsDouble() * 100),
					sell.has("reason") ? sell.get("reason").getAsString() : "");
		} else if (optype == 5) {
			JsonObject s = stock(r.str("parsedata"));
			text = "加仓需求：" + (s == null ? "" : s.get("stockname").getAsString()) + "(" + r.str("parsedata") + ")";
		} else {
			text = "买入需求：" + r.str("parsedata");
		}
		JsonObject rec = new JsonObject();
		rec.addProperty("bors", optype == 2 ? 2 : 1);
		rec.addProperty("text", text);
		rec.addProperty("isfinish", 0);
		rec.addProperty("operatetime", now(null));
		arr("records").add(rec);
	}

	/** 107: the image comes Base64 in the parameter "logo". */
	private JsonObject uploadLogo(Req r) {
		byte[] img;
		try {
			img = Base64.getMimeDecoder().decode(r.str("logo"));
		} catch (RuntimeException notBase64) {
			img = null;
		}
		if (img == null || !isImage(img)) {
			return status(FAILED);
		}
		String name = "logo-" + (images.size() + 1) + (img[0] == (byte) 0xFF ? ".jpg" : ".png");
		images.put(name, img);
		obj("user").addProperty("logo", BASE + "/img/" + name);
		return ok(obj("user").get("logo"));
	}

	// ---------------------------------------------------------------- pages

	private void servePage(HttpExchange ex, String path, String query) throws IOException {
		if (path.startsWith("/img/")) {
			byte[] img;
			synchronized (this) {
				img = images.get(path.substring(5));
			}
			send(ex, 200, img != null && img[0] == (byte) 0xFF ? "image/jpeg" : "image/png", img != null ? img : placeholderPng());
		} else if (path.equals("/download/hgd.apk")) {
			byte[] file = new byte[16 * 1024];
			byte[] line = "stand-in update package\n".getBytes(StandardCharsets.US_ASCII);
			for (int i = 0; i < file.length; i++) {
				file[i] = line[i % line.length];
			}
			send(ex, 200, "application/vnd.android.package-archive", file);
		} else if (path.equals("/test/index.html")) {
			html(ex, "个性测试", "<p>请回答以下问题，完成后查看结果。</p><p>1. 面对亏损，您会？ 持有 / 止损</p>"
					+ "<p><a href=\"/test/Result.html?" + (query == null ? "" : query.replace("&", "&amp;").replace("\"", "%22").replace("<", "%3C"))
					+ "\">查看测试结果</a></p>");
		} else if (path.equals("/test/Result.html")) {
			JsonObject result;
			synchronized (store) {
				result = obj("testresult");
				obj("user").add("pas", result.get("pas"));
				obj("user").add("personalitytype", result.get("personalitytype"));
			}
			html(ex, "测试结果", "<p>您的投资性格：" + result.get("personalitytype").getAsString() + "</p><p>您是"
					+ result.get("pas").getAsString() + "的接班人。</p>");
		} else if (path.startsWith("/page/")) {
			html(ex, "正文", "<p>" + URLDecoder.decode(path.substring(6), "UTF-8") + "</p><p>本页由测试服务器提供。</p>");
		} else {
			send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void html(HttpExchange ex, String title, String body) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
		send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** An 8x8 grey PNG for pictures the data names but nobody uploaded. */
	private static byte[] placeholderPng() throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				img.setRGB(x, y, 0x9E9E9E);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- store helpers

	private JsonObject obj(String name) {
		return store.getAsJsonObject(name);
	}

	private JsonArray arr(String name) {
		return store.getAsJsonArray(name);
	}

	private static JsonObject status(String status) {
		JsonObject a = new JsonObject();
		a.addProperty("status", status);
		return a;
	}

	private static JsonObject ok(Object data) {
		JsonObject a = status(OK);
		if (data instanceof JsonElement) {
			a.add("data", (JsonElement) data);
		} else if (data instanceof Boolean) {
			a.addProperty("data", (Boolean) data);
		} else {
			a.addProperty("data", (Number) data);
		}
		return a;
	}

	/** A whole list: 002 when empty. */
	private static JsonObject list(JsonArray all) {
		if (all.size() == 0) {
			return status(NO_DATA);
		}
		JsonObject a = ok(all);
		a.addProperty("hasmore", false);
		return a;
	}

	/** One page of a list: 002 when the list is empty, an empty page past its end. */
	private static JsonObject page(JsonArray all, Req r, int defaultSize) {
		if (all.size() == 0) {
			return status(NO_DATA);
		}
		int[] p = r.page(defaultSize);
		int from = Math.min(all.size(), (p[0] - 1) * p[1]), to = Math.min(all.size(), from + p[1]);
		JsonArray out = new JsonArray();
		for (int i = from; i < to; i++) {
			out.add(all.get(i));
		}
		JsonObject a = ok(out);
		a.addProperty("hasmore", to < all.size());
		return a;
	}

	private static JsonObject copy(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k).deepCopy());
			}
		}
		return o;
	}

	/** The named parameters of a request, with the time it came. */
	private static JsonObject row(Req r, String... keys) {
		JsonObject o = copy(r.p, keys);
		o.addProperty("createdtime", now(null));
		return o;
	}

	private static JsonArray reversed(JsonArray a) {
		JsonArray out = new JsonArray();
		for (int i = a.size() - 1; i >= 0; i--) {
			out.add(a.get(i));
		}
		return out;
	}

	private static JsonArray reversedByTime(JsonArray a) {
		List<JsonElement> l = new ArrayList<JsonElement>();
		a.forEach(l::add);
		l.sort((x, y) -> y.getAsJsonObject().get("createdtime").getAsString().compareTo(x.getAsJsonObject().get("createdtime").getAsString()));
		JsonArray out = new JsonArray();
		l.forEach(out::add);
		return out;
	}

	private static void removeValue(JsonArray a, String value) {
		for (int i = a.size() - 1; i >= 0; i--) {
			if (a.get(i).getAsString().equals(value)) {
				a.remove(i);
			}
		}
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A stock or an index by its code. */
	private JsonObject stock(String no) {
		JsonObject s = find(arr("stocks"), "stockno", no);
		return s != null ? s : find(arr("indexes"), "stockno", no);
	}

	private JsonObject held(String no) {
		return find(arr("holdings"), "stockno", no);
	}

	private JsonObject watched(String no) {
		return find(arr("optstk"), "stockno", no);
	}

	private JsonObject strategy(int id) {
		return find(arr("strategies"), "id", String.valueOf(id));
	}

	private JsonObject trader(int id) {
		return find(arr("traders"), "id", String.valueOf(id));
	}

	private JsonObject thread(int id) {
		return find(arr("threads"), "threadid", String.valueOf(id));
	}

	/** The entry of a per-stock table (wlshares, bidetail, stocktheme), or its "default". */
	private JsonObject perStock(String table, String no) {
		JsonObject t = obj(table);
		return t.has(no) ? t.getAsJsonObject(no) : t.getAsJsonObject("default");
	}

	private static double change(JsonObject s) {
		return round(s.get("newprice").getAsDouble() - s.get("prevclosingprice").getAsDouble(), 2);
	}

	/** The day's change as a fraction. */
	private static double rate(JsonObject s) {
		return round(change(s) / s.get("prevclosingprice").getAsDouble(), 4);
	}

	private static double round(double v, int places) {
		double f = Math.pow(10, places);
		return Math.round(v * f) / f;
	}

	private static boolean isZero(String v) {
		return v.isEmpty() || Double.parseDouble(v) == 0;
	}

	private JsonObject stockData(JsonObject s) {
		JsonObject d = copy(s, "stockno", "stockname", "pinyin");
		d.addProperty("isoptstk", watched(s.get("stockno").getAsString()) != null);
		return d;
	}

	private int reports(JsonObject s) {
		return perStock("wlshares", s.get("stockno").getAsString()).getAsJsonArray("reports").size();
	}

	/** The watch list as OptionalStockData, highest weight first. */
	private JsonArray watchList() {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : arr("optstk")) {
			l.add(e.getAsJsonObject());
		}
		l.sort((x, y) -> y.get("weight").getAsInt() - x.get("weight").getAsInt());
		JsonArray out = new JsonArray();
		for (JsonObject w : l) {
			JsonObject s = stock(w.get("stockno").getAsString());
			JsonObject d = copy(s, "stockno", "stockname", "newprice");
			d.addProperty("daychangerate", rate(s));
			d.addProperty("daychange", change(s));
			d.addProperty("isinpool", inPool(w.get("stockno").getAsString()));
			d.addProperty("issuspension", s.has("issuspension") && s.get("issuspension").getAsBoolean());
			d.add("isneedalert", w.get("isneedalert"));
			d.add("weight", w.get("weight"));
			out.add(d);
		}
		return out;
	}

	private boolean inPool(String no) {
		for (JsonElement e : arr("threads")) {
			if (e.getAsJsonObject().getAsJsonArray("stocks").contains(new com.google.gson.JsonPrimitive(no))) {
				return true;
			}
		}
		return false;
	}

	/** The holdings as StockHoldBean, valued at the current prices. */
	private JsonArray holdings() {
		JsonArray out = new JsonArray();
		for (JsonElement e : arr("holdings")) {
			JsonObject h = e.getAsJsonObject(), s = stock(h.get("stockno").getAsString());
			int num = h.get("holdings").getAsInt();
			double cost = h.get("cost").getAsDouble(), price = s.get("newprice").getAsDouble();
			JsonObject d = copy(h, "stockno", "holdings", "cost", "num4bltrpt", "num4except", "ishasnew");
			d.addProperty("num4wlshares", reports(s));
			d.add("stockname", s.get("stockname"));
			d.add("newprice", s.get("newprice"));
			d.addProperty("sharesvalue", round(num * price, 2));
			d.addProperty("upratio", rate(s));
			d.addProperty("profit", round(num * (price - cost), 2));
			d.addProperty("profitrate", cost == 0 ? 0 : round((price - cost) / cost, 4));
			out.add(d);
		}
		return out;
	}

	/** AssetsBean: available funds from the store, the rest worked out from the holdings. */
	private JsonObject assets() {
		JsonObject a = obj("assets");
		double value = 0, profit = 0, available = a.get("available").getAsDouble();
		for (JsonElement e : holdings()) {
			value += e.getAsJsonObject().get("sharesvalue").getAsDouble();
			profit += e.getAsJsonObject().get("profit").getAsDouble();
		}
		JsonObject d = copy(a, "available", "fundsource", "isdeviated");
		d.addProperty("stockvalue", round(value, 2));
		d.addProperty("total", round(value + available, 2));
		d.addProperty("profit", round(profit, 2));
		d.addProperty("position", value + available == 0 ? 0 : round(value / (value + available), 4));
		return d;
	}

	/** Strategies still to act on: open and not declined. */
	private int unfinished() {
		int n = 0;
		for (JsonElement e : arr("strategies")) {
			JsonObject s = e.getAsJsonObject();
			n += s.get("status").getAsInt() == 0 && s.get("exestatus").getAsInt() != 2 ? 1 : 0;
		}
		return n;
	}

	/** The message-list category of a message type (MessageListActivity's table). */
	private static int category(int type) {
		switch (type) {
		case 1:
			return 100;
		case 7:
			return 101;
		case 8:
			return 102;
		case 9:
		case 10:
			return 104;
		case 11:
			return 105;
		default:
			return 103;
		}
	}

	private JsonObject todayMood() {
		return find(arr("moods"), "date", now("yyyy-MM-dd"));
	}

	private static JsonObject chat(int type, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("type", type);
		m.addProperty("content", content);
		m.addProperty("sendtime", now(null));
		return m;
	}

	/** Seconds from 2013-01-01 00:00:00 (local time), the chat's "timespan" unit. */
	private static long chatTime(String time) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return (f.parse(time).getTime() - f.parse("2013-01-01 00:00:00").getTime()) / 1000;
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}

	private static String now(String format) {
		return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm:ss" : format).format(new Date());
	}

	private static boolean isImage(byte[] b) {
		return b.length > 4 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
				|| (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8));
	}
}

/*
 * start() builds the TLS context once, binds the HTTPS and plain servers to loopback, and sends
 * both to handle on a cached thread pool per server. handle merges the query and form fields and
 * unpacks a params field with decode. It then routes by path and by the ac value: union calls,
 * statistics events, account actions with encoded replies, pay_order, HTML pages, and everything
 * else to action. Orders are opened by the pay page or by union, read by chkorder and pay_order,
 * and marked paid by setPaid. Sessions from session() gate roleinfo. An exception while building a
 * reply becomes a code 0 JSON body that is still sent with status 200. stop() lets start() bind
 * again and keeps the accounts, orders and TLS context.
 */
package standin.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDKs' account and pay server: the https://*.example hosts named in MarketAPI,
 * GMcenter, the ToolBarWebPopWindow family, UnionSDKManager and TrackingIOReporter, and the plain
 * HTTP cashier switch on cash.example:5601. It listens on loopback only (ports 443 and 5601, as the
 * URL literals name them); runs map the host names to 127.0.0.1 with -Djdk.net.hosts.file and trust
 * the throwaway certificate that start() makes with keytool.
 * It keeps in memory the accounts it registers, their sessions, the SMS codes it "sends" (printed,
 * there is no phone), the orders of the pay page (unpaid unless a test calls setPaid), the roles
 * and the statistics events. Account replies use the SDK protocol's encoding (JSON, bytes XOR 123,
 * BASE64); the rest are plain JSON or HTML pages.
 */
public final class SdkServer {
	private static final String[] HOSTS = { "api.sdkhost.example", "api.example", "api.gameunion.example",
			"api.union-service.example", "api.sdk-host.example", "api.sdk.example", "api.gamesdk.example",
			"api.game-sdk.example" };
	private static final String PAGE_URL = "https://api.sdkhost.example/sdkapi.php?sdkversion=5.1";

	private static SSLContext sslContext;
	private static HttpsServer https;
	private static HttpServer cash;

	private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private static final Map<String, String> sessions = new ConcurrentHashMap<>();
	private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
	private static final List<String> roles = Collections.synchronizedList(new ArrayList<String>());
	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private static final Random random = new Random();
	private static int nextUid = 10001;

	private static final class Account {
		int uid;
		String username;
		String password;
		String phone;
	}

	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		if (sslContext == null) {
			// Robolectric puts Conscrypt first among the security providers, and the JDK's TLS classes
			// cannot start with its EC parameters; they start here once with Conscrypt set aside.
			List<Provider> conscrypt = new ArrayList<>();
			for (Provider provider : Security.getProviders()) {
				if (provider.getClass().getName().startsWith("org.conscrypt.")) {
					conscrypt.add(provider);
					Security.removeProvider(provider.getName());
				}
			}
			try {
				sslContext = makeSslContext();
				sslContext.createSSLEngine();
			} finally {
				for (int i = 0; i < conscrypt.size(); i++) {
					Security.insertProviderAt(conscrypt.get(i), i + 1);
				}
			}
			SSLContext.setDefault(sslContext);
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		cash = HttpServer.create(new InetSocketAddress(loopback, 5601), 0);
		for (HttpServer server : new HttpServer[] { https, cash }) {
			server.createContext("/", SdkServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (https != null) {
			https.stop(0);
			cash.stop(0);
			https = null;
			cash = null;
		}
	}

	/** A payment the test itself declares made; nothing else ever pays an order. */
	public static void setPaid(String cporderid) {
		orders.put(cporderid, true);
	}

	/** The code "sent" by SMS to this phone, as the player would read it. */
	public static String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public static List<String> roles() {
		return roles;
	}

	public static List<String> events() {
		return events;
	}

	// The key and its certificate (valid for every SDK host name) are made by the JDK's keytool.
	private static SSLContext makeSslContext() throws Exception {
		File dir = Files.createTempDirectory("sdkserver").toFile();
		File store = new File(dir, "sdk.p12");
		StringBuilder san = new StringBuilder("SAN=");
		for (String host : HOSTS) {
			san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
		}
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "sdk", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname",
				"CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", "standin", "-keypass", "standin").inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		store.delete();
		dir.delete();
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("sdk", keys.getCertificate("sdk"));
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String reply;
		String type = "text/plain";
		try {
			Map<String, String> fields = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			parseForm(exchange.getRequestURI().getRawQuery(), fields);
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("/get_sdk_state")) {
				reply = "{\"code\":1,\"state\":0}";
			} else {
				parseForm(body, fields);
				// Packed requests carry one "params" field: JSON, bytes XOR 123, BASE64, URL-encoded.
				JSONObject req = fields.containsKey("params") ? new JSONObject(decode(fields.get("params")))
						: new JSONObject(fields);
				String ac = req.optString("ac", fields.get("ac"));
				if (path.endsWith("/unionapi.php")) {
					reply = union(ac, req).toString();
				} else if (path.endsWith("/app_statistics.php")) {
					events.add(req.optString("event") + ":" + req.optString("uid"));
					reply = "{\"code\":1}";
				} else if (ac.matches("login|sinalogin|qqlogin|oneregister|register|phoneregister|paylogin")) {
					reply = encode(account(ac, req).toString());
				} else if (ac.equals("pay_order")) {
					reply = payOrder(req);
				} else if (ac.matches("pay|moreapp|paylog|pack|manage|bbs|h5pay")) {
					reply = page(ac, req);
					type = "text/html";
				} else {
					reply = action(ac, req).toString();
				}
			}
		} catch (Exception e) {
			reply = "{\"code\":0,\"message\":\"" + e + "\"}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject account(String ac, JSONObject req) throws JSONException {
		if (ac.equals("paylogin")) {
			// A game's own user id (userInfo.uid) gets a platform account of its own.
			String name = "pay_" + req.getJSONObject("clientInfo").optString("productId") + "_"
					+ req.getJSONObject("userInfo").getString("uid");
			Account account = accounts.get(name);
			if (account == null) {
				account = register(name, null, null);
			}
			return session(account);
		}
		JSONObject user = req.getJSONObject("userInfo");
		String username = user.optString("username");
		String password = user.optString("password");
		Account account = accounts.get(username);
		if (ac.endsWith("login")) {
			if (account == null || !account.password.equals(password)) {
				return result(0, "账号或密码有误");
			}
			return session(account);
		}
		if (username.isEmpty() || password.isEmpty()) {
			return result(0, "账号密码不能为空");
		}
		if (account != null) {
			return result(0, "用户名已经存在");
		}
		if (ac.equals("phoneregister")) {
			if (!user.optString("code").equals(smsCodes.get(username))) {
				return result(0, "验证码有误");
			}
			smsCodes.remove(username);
		}
		return session(register(username, password, ac.equals("phoneregister") ? username : null));
	}

	private static synchronized Account register(String username, String password, String phone) {
		Account account = new Account();
		account.uid = nextUid++;
		account.username = username;
		account.password = password;
		account.phone = phone;
		accounts.put(username, account);
		return account;
	}

	private static JSONObject session(Account account) throws JSONException {
		String sessionid = Long.toHexString(random.nextLong());
		sessions.put(sessionid, account.username);
		return result(1, "").put("uid", account.uid).put("username", account.username).put("sessionid", sessionid)
				.put("ischeck", account.phone == null ? 0 : 1).put("isshiming", 1);
	}

	private static JSONObject action(String ac, JSONObject req) throws JSONException {
		switch (ac) {
		case "getloginkey":
			return result(1, "").put("bbs", 1).put("moreapp", 1).put("manage", 1).put("paylog", 1).put("pack", 1)
					.put("kefu", "").put("oneregister", 1).put("phoneregister", 1).put("thirdstatus", 0)
					.put("qq_appid", "").put("qq_appsecret", "").put("sina_appid", "").put("sina_appsecret", "")
					.put("closelogin", 0).put("closepay", 0).put("closereg", 0).put("isshiming", 1)
					.put("isopenshiming", 0).put("letternum", 0);
		case "version":
			return result(0, "已是最新版本");
		case "checkcode": {
			String phone = req.optString("email");
			Account account = accounts.get(req.optString("username"));
			if ("3".equals(req.optString("type")) && (account == null || !phone.equals(account.phone))) {
				return result(0, "该账号未绑定该手机/邮箱");
			}
			if ("1".equals(req.optString("type")) && accounts.containsKey(phone)) {
				return result(0, "手机号码已经绑定账号,请直接使用手机号码登录");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(phone, code);
			System.out.println("[sdk server] SMS to " + phone + ": " + code);
			return result(1, "验证码已发送到" + phone);
		}
		case "reset": {
			String phone = req.optString("email");
			for (Account account : accounts.values()) {
				if (phone.equals(account.phone) && req.optString("checkcode").equals(smsCodes.get(phone))
						&& req.optString("password").equals(req.optString("password2"))) {
					account.password = req.optString("password");
					smsCodes.remove(phone);
					return result(1, "密码已重置");
				}
			}
			return result(0, "密码重置失败");
		}
		case "logout":
			sessions.values().removeAll(Collections.singleton(req.optString("username")));
			return result(1, "");
		case "barurl":
			return result(1, "").put("bbsUrl", PAGE_URL + "&ac=bbs").put("moreappUrl", PAGE_URL + "&ac=moreapp")
					.put("paylogUrl", PAGE_URL + "&ac=paylog");
		case "roleinfo":
			if (!sessions.containsKey(req.optString("sessionid"))) {
				return result(0, "未登录");
			}
			roles.add(sessions.get(req.optString("sessionid")) + ":" + req.optString("serverid") + ":"
					+ req.optString("roleid") + ":" + req.optString("rolename") + ":" + req.optString("rolelevel"));
			return result(1, "");
		case "chkorder": {
			String cporderid = req.optString("cporderid");
			return result(Boolean.TRUE.equals(orders.get(cporderid)) ? 1 : 0, "").put("orderid", cporderid);
		}
		default:
			return result(0, "unknown action " + ac);
		}
	}

	// The channel order for a pay-page link; each channel's payment is left to that channel's SDK.
	private static String payOrder(JSONObject req) throws JSONException {
		String cporderid = req.optString("cporderid");
		String paytype = req.optString("paytype");
		if (!orders.containsKey(cporderid)) {
			return result(0, "订单不存在").toString();
		}
		if (paytype.equals("alipay")) {
			// Alipay's SDK takes an order string rather than JSON.
			return "out_trade_no=" + cporderid + "&total_amount=" + req.optString("money") + "&subject=" + cporderid;
		}
		if (paytype.startsWith("heepay")) {
			return new JSONObject().put("token_id", "hp" + cporderid).put("agent_id", "1151").put("billno", cporderid)
					.put("paytype", paytype).put("cporderid", cporderid).toString();
		}
		if (paytype.equals("18zfwx")) {
			return new JSONObject().put("code", 200).put("url", PAGE_URL + "&ac=h5pay&cporderid=" + cporderid).toString();
		}
		return new JSONObject().put("orderNo", cporderid).put("amount", req.optString("money")).toString();
	}

	private static String page(String ac, JSONObject req) {
		String user = sessions.get(req.optString("sessionid"));
		StringBuilder html = new StringBuilder("<html><body><h3>").append(ac).append("</h3>");
		if (ac.equals("pay")) {
			String cporderid = req.optString("cporderid");
			orders.putIfAbsent(cporderid, false);
			html.append("<p>").append(req.optString("productname")).append(" ").append(req.optString("money"))
					.append("</p>");
			for (String channel : new String[] { "alipay", "shengpay", "heepaywx", "heepayzfb", "18zfwx" }) {
				html.append("<p><a href=\"http://quickpay_").append(channel).append(":cporderid=").append(cporderid)
						.append("&money=").append(req.optString("money")).append("&paytype=").append(channel)
						.append("\">").append(channel).append("</a></p>");
			}
		} else if (ac.equals("manage")) {
			html.append("<p>").append(user).append("</p><p><a href=\"").append(PAGE_URL)
					.append("&ac=manage&op=logout\">注销/切换帐号</a></p>");
		}
		return html.append("</body></html>").toString();
	}

	private static JSONObject union(String ac, JSONObject req) throws JSONException {
		if (ac.equals("login")) {
			if (req.optString("token").isEmpty()) {
				return result(0, "token 无效");
			}
			return result(1, "").put("data", new JSONObject().put("uid", req.optString("uid"))
					.put("logintime", String.valueOf(System.currentTimeMillis() / 1000)).put("token", req.optString("token")));
		}
		String orderid = "U" + System.currentTimeMillis() + random.nextInt(1000);
		orders.put(orderid, false);
		return result(1, "").put("data", new JSONObject().put("orderid", orderid)
				.put("callbackInfo", req.optString("callbackInfo")));
	}

	private static JSONObject result(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private static void parseForm(String form, Map<String, String> fields) {
		if (form == null || form.isEmpty() || form.startsWith("{")) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String decode(String text) {
		byte[] bytes = Base64.getMimeDecoder().decode(text);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 123;
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static String encode(String json) {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 123;
		}
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(bytes);
	}
}

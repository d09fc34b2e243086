/*
 * Stand-in for the yoka account and pay servers and their HTTP-DNS endpoint, compiled with the
 * tests and run on 127.0.0.1. Every answer is computed from the requests: registered accounts and
 * passwords, session keys, vKeys and tickets it issued, SMS codes it "sent" (readable through
 * smsCodeSentTo, as the phone would show them), guest accounts, ID numbers and orders. Orders stay
 * unpaid unless a test marks them paid.
 */
package servers;

import com.obvivex.yokasdk.common.Server;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YokaServer {
	private static class User {
		final String sndaId;
		final String name;
		String password;
		String phone;
		String idNumber;

		User(String sndaId, String name) {
			this.sndaId = sndaId;
			this.name = name;
		}
	}

	private final HttpServer server;
	private final AtomicInteger ids = new AtomicInteger(10000);
	private final Map<String, User> byName = new ConcurrentHashMap<String, User>();
	private final Map<String, User> bySession = new ConcurrentHashMap<String, User>();
	private final Map<String, User> byVKey = new ConcurrentHashMap<String, User>();
	private final Map<String, User> byTicket = new ConcurrentHashMap<String, User>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> checkKeys = new ConcurrentHashMap<String, String>();
	private final Map<String, String[]> guids = new ConcurrentHashMap<String, String[]>();
	private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	/** "path Host-header" of every request, oldest first. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** The statistics uploads, oldest first. */
	public final List<Map<String, String>> uploads = new CopyOnWriteArrayList<Map<String, String>>();

	private interface Handler {
		JSONObject answer(Map<String, String> p) throws JSONException;
	}

	public YokaServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		route("/authen/staticLogin.json", p -> {
			User u = byName.get(p.getOrDefault("account", ""));
			return u != null && u.password != null && u.password.equals(p.get("password")) ? login(u) : fail("wrong account or password");
		});
		route("/authen/rltLogin.json", p -> byVKey.containsKey(p.get("vKey")) ? login(byVKey.remove(p.get("vKey"))) : fail("vKey expired"));
		route("/authen/autoLogin.json", p -> bySession.containsKey(p.get("autoLoginSessionKey"))
				? login(bySession.get(p.get("autoLoginSessionKey"))) : fail("session expired, please log in"));
		route("/user/register/username.json", p -> {
			String name = p.getOrDefault("account", "");
			if (byName.containsKey(name) || name.length() < 4)
				return new JSONObject().put("status", 1).put("message", name.length() < 4 ? "account too short" : "account already exists");
			User u = newUser(name);
			u.password = p.get("password");
			String vKey = UUID.randomUUID().toString();
			byVKey.put(vKey, u);
			return new JSONObject().put("status", 0).put("vKey", vKey).put("userId", u.sndaId);
		});
		route("/authen/sendCode4login.json", p -> {
			if (!isPhone(p.get("phone")))
				return new JSONObject().put("return_code", -1).put("message", "bad phone number").put("data", new JSONObject());
			String key = UUID.randomUUID().toString();
			checkKeys.put(key, p.get("phone"));
			smsCodes.put(p.get("phone"), code());
			return ok(new JSONObject().put("checkCodeSessionKey", key));
		});
		route("/authen/loginByPhoneCode.json", p -> {
			String phone = checkKeys.get(p.getOrDefault("checkCodeSessionKey", ""));
			if (phone == null || !phone.equals(p.get("phone")) || !p.getOrDefault("code", "").equals(smsCodes.get(phone)))
				return fail("wrong SMS code");
			smsCodes.remove(phone);
			User u = byName.containsKey(phone) ? byName.get(phone) : newUser(phone);
			u.phone = phone;
			return login(u);
		});
		route("/authen/guestLogin", p -> {
			User u = byName.containsKey(p.get("guestAccount")) ? byName.get(p.get("guestAccount")) : newUser("guest" + ids.get());
			JSONObject data = login(u).getJSONObject("data");
			return ok(data.put("ptId", u.name).put("ticket", data.get("tgt")).put("autoLoginSessionKey", "guest"));
		});
		route("/authen/UpdateGuestByphoneStep1", p -> {
			if (!isPhone(p.get("phone")))
				return fail("bad phone number");
			if (!byName.containsKey(p.get("guestAccount")))
				return fail("unknown guest");
			String guid = UUID.randomUUID().toString();
			guids.put(guid, new String[] {p.get("guestAccount"), p.get("phone")});
			smsCodes.put(p.get("phone"), code());
			return ok(new JSONObject().put("guid", guid));
		});
		route("/authen/UpdateGuestByphoneStep2", p -> {
			String[] guest = guids.get(p.getOrDefault("guid", ""));
			if (guest == null || !p.getOrDefault("code", "").equals(smsCodes.get(guest[1])))
				return fail("wrong SMS code");
			guids.remove(p.get("guid"));
			User u = byName.get(guest[0]);
			u.phone = guest[1];
			return login(u);
		});
		route("/authen/lsc/SetRealNameFCM", p -> {
			User u = byTicket.get(p.getOrDefault("ticket", ""));
			String id = p.getOrDefault("idNumber", "");
			if (u == null)
				return fail("please log in");
			if (p.getOrDefault("name", "").isEmpty() || !id.matches("[0-9]{14}[0-9X]|[0-9]{17}[0-9X]"))
				return fail("name or ID number not accepted");
			u.idNumber = id;
			return ok(new JSONObject().put("sndaId", u.sndaId).put("realName", p.get("name")));
		});
		route("/app/createOrder", p -> {
			if (!byTicket.containsKey(p.getOrDefault("ticket", "")))
				return new JSONObject().put("code", -1).put("data", new JSONObject().put("message", "please log in"));
			String orderId = "O" + ids.incrementAndGet();
			Map<String, String> order = new HashMap<String, String>(p);
			order.put("paystatus", "0");
			orders.put(orderId, order);
			JSONObject data = new JSONObject().put("orderID", orderId);
			if ("2".equals(p.get("payType"))) {
				String nonce = UUID.randomUUID().toString().replace("-", "");
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				return new JSONObject().put("code", 0).put("data", data.put("appid", "wx-yoka").put("partnerid", "1900000109")
						.put("prepayid", "wx" + orderId).put("package", "Sign=WXPay").put("noncestr", nonce)
						.put("timestamp", timestamp).put("sign", Integer.toHexString((orderId + nonce + timestamp).hashCode())));
			}
			return new JSONObject().put("code", 0).put("data", data.put("appLink",
					"out_trade_no=" + orderId + "&total_amount=" + p.get("price") + "&subject=" + p.get("item")));
		});
		route("/ymn/query", p -> {
			Map<String, String> order = orders.get(p.getOrDefault("orderId", ""));
			if (order == null)
				return new JSONObject().put("code", -1).put("data", new JSONObject().put("paystatus", 0));
			return new JSONObject().put("code", 0).put("data", new JSONObject().put("paystatus", Integer.parseInt(order.get("paystatus")))
					.put("orderid", p.get("orderId")).put("app_order_id", order.get("appOrderId")));
		});
		route("/pf", p -> {
			uploads.add(p);
			return ok(new JSONObject());
		});
		route("/177023/sign_d", p -> new JSONObject().put("host", p.get("host")).put("ips", new JSONArray().put("127.0.0.1")));
		server.start();
	}

	private void route(String path, Handler handler) {
		server.createContext(path, exchange -> {
			requests.add(path + " " + exchange.getRequestHeaders().getFirst("Host"));
			byte[] out;
			try {
				out = handler.answer(params(exchange)).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				out = "{}".getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private User newUser(String name) {
		User u = new User(String.valueOf(ids.incrementAndGet()), name);
		byName.put(name, u);
		return u;
	}

	private JSONObject login(User u) throws JSONException {
		String session = UUID.randomUUID().toString();
		String ticket = "TGT-" + UUID.randomUUID();
		bySession.put(session, u);
		byTicket.put(ticket, u);
		return ok(new JSONObject().put("autoLoginSessionKey", session).put("sndaId", u.sndaId).put("displayName", u.name)
				.put("mobileBindFlag", u.phone == null ? 0 : 1).put("tgt", ticket));
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return new JSONObject().put("return_code", 0).put("data", data);
	}

	private static JSONObject fail(String reason) throws JSONException {
		return new JSONObject().put("return_code", -1).put("data", new JSONObject().put("failReason", reason));
	}

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("1[0-9]{10}");
	}

	private static String code() {
		return String.valueOf(100000 + (int) (Math.random() * 900000));
	}

	/** An account registered earlier, as the server's database holds it. */
	public void addAccount(String name, String password) {
		newUser(name).password = password;
	}

	/** The SMS code last sent to this phone, as the phone would show it. */
	public String smsCodeSentTo(String phone) {
		return smsCodes.get(phone);
	}

	/** The pay provider reports the order paid. */
	public void markPaid(String orderId) {
		orders.get(orderId).put("paystatus", "1");
	}

	/**
	 * Points the SDK's server settings at this server after setEnvironment. The account and pay
	 * servers are reached under host (127.0.0.1, or another loopback address that refuses
	 * connections, to test the HTTP-DNS fallback); HTTP-DNS and the statistics under 127.0.0.1.
	 */
	public void pointSdkAt(String environment, String host) {
		Server.setEnvironment(environment);
		int port = server.getAddress().getPort();
		Server.cas = Server.reguser = Server.userapi = Server.pay = host;
		String base = "http://" + host + ":" + port;
		Server.getip = new String[] {"http://127.0.0.1:" + port};
		Server.login = base + "/authen/staticLogin.json";
		Server.vKeyLogin = base + "/authen/rltLogin.json";
		Server.autoLogin = base + "/authen/autoLogin.json";
		Server.phoneLoginSendSms = base + "/authen/sendCode4login.json";
		Server.phoneLogin = base + "/authen/loginByPhoneCode.json";
		Server.guestLogin = base + "/authen/guestLogin";
		Server.guestActivateByPhone = base + "/authen/UpdateGuestByphoneStep2";
		Server.gusetActivateSendSms = base + "/authen/UpdateGuestByphoneStep1";
		Server.realNameVerify = base + "/authen/lsc/SetRealNameFCM";
		Server.register = base + "/user/register/username.json";
		Server.createOrder = base + "/app/createOrder";
		Server.payQuery = base + "/ymn/query";
		Server.upload = "http://127.0.0.1:" + port + "/pf";
		Server.findPwdByOtherWay = base + "/pwd";
	}
}

/*
 * Tests UserWechat under Robolectric with a fake com.tencent.mm package installed, so the WeChat
 * app counts as present and requests leave as intents to it. Each request is read back from the
 * started intent's extras. WeChat's replies are built with the open SDK's own BaseResp.toBundle
 * and MMessageActV2.send, and the entry activity is then created from the resulting intent, so a
 * reply takes the entry-activity path. Callbacks to the game collect in ConchJNI.commands as JS
 * strings; lastCallback and lastCode parse the newest one, and UserQQTest uses them too.
 */
package h5.sgs.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.applog.game.GameReportHelper;
import com.calnelor.hlsgs.MainActivity;
import com.calnelor.hlsgs.wxapi.WXEntryActivity;
import com.calnelor.hlsgs.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class UserWechatTest {
	private Application app;
	private MainActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// api is static, so it is cleared to keep one test's registered instance out of the next.
		UserWechat.api = null;
		ConchJNI.commands.clear();
	}

	/** The last callback the game got, read from its JS string literal as the game's JS reads it. */
	public static JSONObject lastCallback() throws Exception {
		// Fails with an IndexOutOfBoundsException if nothing has been called back yet.
		String js = ConchJNI.commands.get(ConchJNI.commands.size() - 1);
		// Cuts out the JS string literal, both quotes included. In ...("{\"code\":3}");}catch...,
		// the start index lands on the opening quote, and the end index, being exclusive, lands
		// just past the closing quote.
		String literal = js.substring(js.indexOf("(\"") + 1, js.indexOf("\");}catch") + 1);
		// JSONTokener.nextValue reads the quoted literal and undoes its escapes, giving
		// {"code":3}, which is then parsed as JSON.
		return new JSONObject((String) new JSONTokener(literal).nextValue());
	}

	public static int lastCode() throws Exception {
		return lastCallback().getInt("code");
	}

	private Bundle nextRequestToWeChat() {
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		return sent.getExtras();
	}

	/** Plays the WeChat app: its reply, as the SDK accepts it, delivered to the entry activity. */
	private void replyFromWeChat(BaseResp resp, Class<?> entry) {
		Bundle bundle = new Bundle();
		// The reply goes into a Bundle in the SDK's own format, plus the token key the extra
		// names.
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.bundle = bundle;
		// send builds the intent addressed to the entry class. Robolectric records it instead of
		// starting it, and the next line picks it up.
		MMessageActV2.send(app, args);
		Intent reply = shadowOf(app).getNextStartedActivity();
		// setup runs onCreate, where the entry activity passes the reply on to UserWechat.
		Robolectric.buildActivity(entry.asSubclass(android.app.Activity.class), reply).setup();
	}

	@Test
	public void loginReportsTheCodeWeChatAnswers() throws Exception {
		UserWechat wechat = new UserWechat();
		wechat.login();
		// Without an appId, login fails at once.
		assertEquals(UserWechat.ACTION_RET_LOGIN_FAIL, lastCode());

		wechat.configDeveloperInfo("{\"appId\":\"wx123\"}");
		assertEquals(UserWechat.ACTION_RET_INIT_SUCCESS, lastCode());
		assertTrue(wechat.isWXAppInstalled());
		wechat.login();
		Bundle req = nextRequestToWeChat();
		assertEquals(1, req.getInt("_wxapi_command_type"));
		// login sends an auth request whose scope is snsapi_userinfo.
		assertEquals("snsapi_userinfo", req.getString("_wxapi_sendauth_req_scope"));

		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "auth-code-1";
		replyFromWeChat(resp, WXEntryActivity.class);
		assertEquals(UserWechat.ACTION_RET_LOGIN_SUCCESS, lastCode());
		// The session id is the code WeChat replied with.
		assertEquals("auth-code-1", wechat.getSessionID());
		assertTrue(wechat.isLogined());

		wechat.logout();
		assertEquals(UserWechat.ACTION_RET_LOGOUT_SUCCESS, lastCode());
		assertNull(wechat.getAccessToken());
		assertFalse(wechat.isLogined());

		SendAuth.Resp denied = new SendAuth.Resp();
		denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
		// Even with nobody logged in, a denied auth reply reaches the game as LOGIN_FAIL.
		replyFromWeChat(denied, WXEntryActivity.class);
		assertEquals(UserWechat.ACTION_RET_LOGIN_FAIL, lastCode());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sharesHandTheirRequestsToWeChat() throws Exception {
		UserWechat wechat = new UserWechat();
		wechat.configDeveloperInfo("{\"appId\":\"wx123\"}");

		wechat.shareToWX(new JSONObject("{\"title\":\"t\",\"desc\":\"d\",\"url\":\"http://127.0.0.1/page\",\"tofriend\":false}"));
		// The request is sent only after the main looper idles. A thumbnail is attached even
		// though the JSON names no image.
		shadowOf(Looper.getMainLooper()).idle();
		Bundle req = nextRequestToWeChat();
		assertEquals(2, req.getInt("_wxapi_command_type"));
		assertEquals(1, req.getInt("_wxapi_sendmessagetowx_req_scene"));
		assertEquals("http://127.0.0.1/page", req.getString("_wxwebpageobject_webpageUrl"));
		assertNotNull(req.getByteArray("_wxobject_thumbdata"));

		Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		// No tofriend here, and scene 0 goes out without idling. The link share above, with
		// tofriend false, gave scene 1.
		wechat.shareBase64ImgToWX("data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), 0));
		req = nextRequestToWeChat();
		assertEquals(0, req.getInt("_wxapi_sendmessagetowx_req_scene"));
		assertNotNull(req.getByteArray("_wximageobject_imageData"));

		File shot = new File(app.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			out.write(png.toByteArray());
		}
		wechat.shareScreenToWX(new JSONObject().put("path", shot.getPath()).put("tofriend", true));
		shadowOf(Looper.getMainLooper()).idle();
		req = nextRequestToWeChat();
		// The screen share sends the file's path, not its bytes.
		assertTrue(new File(req.getString("_wximageobject_imagePath")).exists());
		// Run on another thread, as the game calls it, with a path that does not exist. After
		// idling, nothing must have been sent.
		Thread game = new Thread(() -> wechat.shareScreenToWX(new JSONObject(Map.of("path", new File(app.getCacheDir(), "none.png").getPath(), "tofriend", true))));
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Port 0 takes a free port. The cover PNG is served locally for the mini-program share to
		// download.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cover.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			wechat.shareWXMiniProgramObjectToWX(new Hashtable<String, String>(Map.of("webpageUrl", "http://127.0.0.1/",
					"userName", "gh_mini", "path", "/pages/index", "title", "t", "description", "d",
					"imgurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png")));
		} finally {
			// The server stops once the share call returns, so the download must finish inside
			// that call.
			server.stop(0);
		}
		req = nextRequestToWeChat();
		assertTrue(req.getString("_wxminiprogram_username").startsWith("gh_mini"));
		// The thumbnail's length matches the served PNG's size.
		assertEquals(png.size(), req.getByteArray("_wxobject_thumbdata").length);

		List<String> launched = new ArrayList<String>();
		// A fake provider under WeChat's SDK authority records each query. Opening a mini program
		// shows up here as one query whose last path segment and arguments are checked below.
		ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
				launched.add(uri.getLastPathSegment() + " " + Arrays.asList(args));
				return null;
			}

			public boolean onCreate() { return true; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String s, String[] a) { return 0; }
			public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
		});
		wechat.openWxMiniProgra(new Hashtable<String, String>(Map.of("userName", "gh_mini", "path", "/pages/index")));
		assertEquals(1, launched.size());
		// The arguments begin with the configured appId, then the userName and path that were
		// passed in.
		assertTrue(launched.get(0), launched.get(0).startsWith("launchWXMiniprogram [wx123, gh_mini, /pages/index"));
	}

	@Test
	public void payReplyBecomesTheGamesPayCallbackAndPurchaseEvent() throws Exception {
		// These statics drive the purchase event: the flag turns reporting on, and the name and
		// amount appear in it.
		MainActivity.rangers_app_Log = true;
		MainActivity.payItemName = "gems";
		MainActivity.payAmount = 6;
		UserWechat wechat = new UserWechat();
		wechat.configDeveloperInfo("{\"appId\":\"wx123\"}");
		// events is a static list, so it is cleared before counting.
		GameReportHelper.events.clear();

		// A fresh PayResp carries the default errCode, which counts as paid.
		PayResp paid = new PayResp();
		replyFromWeChat(paid, WXPayEntryActivity.class);
		PayResp closed = new PayResp();
		closed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		replyFromWeChat(closed, WXPayEntryActivity.class);
		PayResp failed = new PayResp();
		failed.errCode = BaseResp.ErrCode.ERR_COMM;
		replyFromWeChat(failed, WXPayEntryActivity.class);

		assertEquals("[YokaPayManager.GetInstance().CallbackSuccess(200, \"\"), "
				+ "YokaPayManager.GetInstance().CallbackClosePayWindow(), "
				+ "YokaPayManager.GetInstance().CallbackFail(201, \"\")]", ConchJNI.commands.subList(1, 4).toString());
		// Only two purchase events: the closed reply reports none, while both paid and failed do.
		assertEquals(2, GameReportHelper.events.size());
		assertTrue(GameReportHelper.events.get(0).contains("name=gems") && GameReportHelper.events.get(0).contains("success=true amount=6"));
		assertTrue(GameReportHelper.events.get(1).contains("success=false"));
		MainActivity.rangers_app_Log = false;
	}
}

/*
 * Tests UserQQ under Robolectric. Each test builds MainActivity and a new UserQQ with appId 1101,
 * then clears ConchJNI.commands, where callbacks to the game collect as JS strings. lastCode and
 * lastCallback, borrowed from UserWechatTest, read the newest callback. The QQ app is played by
 * answerLogin, which checks the pending login request and feeds a result back into the activity.
 * Share tests read the intent that was sent to QQ's package.
 */
package h5.sgs.platform;

import static h5.sgs.platform.UserWechatTest.lastCallback;
import static h5.sgs.platform.UserWechatTest.lastCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.calnelor.hlsgs.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserQQTest {
	private MainActivity activity;
	private UserQQ qq;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		qq = new UserQQ();
		ConchJNI.commands.clear();
		// Configuring alone sends the game a callback: the first test sees INIT_SUCCESS before any
		// login.
		qq.configDeveloperInfo("{\"appId\":\"1101\"}");
	}

	@After
	public void tearDown() {
		qq.removeListener();
	}

	/** Plays the QQ app: the answer to the login it was asked for, as an activity result. */
	private void answerLogin(int resultCode, Intent data) {
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		// The login must be started for result with request code 11101, and client_id must carry
		// the configured appId.
		assertEquals(11101, asked.requestCode);
		assertEquals("1101", asked.intent.getStringExtra("client_id"));
		// receiveResult delivers the answer to the activity's onActivityResult, which is how
		// UserQQ hears it.
		shadowOf(activity).receiveResult(asked.intent, resultCode, data);
	}

	@Test
	public void loginAnswerFromQQReachesTheGame() throws Exception {
		assertEquals(UserQQ.ACTION_RET_INIT_SUCCESS, lastCode());
		qq.login();
		// The answer is a JSON string under key_response. Its openid, access_token and expires_in
		// come back through getSessionID, getAccessToken and getAccessTokenExpires.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("key_response",
				"{\"openid\":\"OID\",\"access_token\":\"TOK\",\"expires_in\":\"7776000\",\"nickname\":\"Zhou\"}"));
		assertEquals(UserQQ.ACTION_RET_LOGIN_SUCCESS, lastCode());
		assertEquals("OID", qq.getSessionID());
		assertEquals("TOK", qq.getAccessToken());
		assertEquals("7776000", qq.getAccessTokenExpires());
		assertTrue(qq.isLogined());

		// With a session already valid, login reports success again without starting QQ.
		qq.login();
		assertNull("a valid session does not ask QQ again", shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(UserQQ.ACTION_RET_LOGIN_SUCCESS, lastCode());

		qq.reqUserInfo();
		// The user-info callback runs only after the main looper idles. Its msg is itself a JSON
		// string, and its nickname matches the login answer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Zhou", new JSONObject(lastCallback().getString("msg")).getString("nickname"));

		qq.logout();
		assertFalse(qq.isLogined());
		// setOpenIdAndAccessToken takes the camelCase keys openId, accessToken and expires, unlike
		// QQ's answer. It restores a login without asking QQ.
		qq.setOpenIdAndAccessToken(new JSONObject("{\"openId\":\"O2\",\"accessToken\":\"T2\",\"expires\":\"60\"}"));
		assertTrue(qq.isLogined());
		assertEquals("O2", qq.getSessionID());
	}

	@Test
	public void cancelledEmptyAndFailedLoginsReportTheirCodes() throws Exception {
		qq.login();
		// A cancelled result gives LOGIN_CANCEL.
		answerLogin(Activity.RESULT_CANCELED, null);
		assertEquals(UserQQ.ACTION_RET_LOGIN_CANCEL, lastCode());
		qq.login();
		// RESULT_OK with an empty JSON still gives LOGIN_FAIL, since no openid comes back.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("key_response", "{}"));
		assertEquals(UserQQ.ACTION_RET_LOGIN_FAIL, lastCode());
		qq.login();
		// An error code in the extras gives LOGIN_FAIL even though the result code is RESULT_OK.
		answerLogin(Activity.RESULT_OK, new Intent().putExtra("key_error_code", 110).putExtra("key_error_msg", "denied"));
		assertEquals(UserQQ.ACTION_RET_LOGIN_FAIL, lastCode());
		assertFalse(qq.isLogined());
	}

	@Test
	public void sharesReachQQWithTheirBundles() throws Exception {
		qq.shareToQQ(new JSONObject("{\"title\":\"t\",\"desc\":\"d\",\"url\":\"http://127.0.0.1/p\",\"imageUrl\":\"http://127.0.0.1/i.png\",\"tofriend\":true}"));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", share.getPackage());
		assertEquals("d", share.getStringExtra("summary"));
		assertEquals("http://127.0.0.1/p", share.getStringExtra("targetUrl"));
		assertEquals(1, share.getIntExtra("req_type", 0));
		// tofriend true gives cflag 2 here; tofriend false gives cflag 1 at the screen share
		// below.
		assertEquals(2, share.getIntExtra("cflag", 0));

		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The image arrives as a data URI. UserQQ saves it as test/share.png under the external
		// files directory. The intent's imageLocalUrl is a separate copy, which must hold the same
		// bytes.
		qq.shareBase64ImgToQQ("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
		share = shadowOf(activity).getNextStartedActivity();
		File image = new File(share.getStringExtra("imageLocalUrl"));
		assertEquals(5, share.getIntExtra("req_type", 0));
		File saved = new File(activity.getExternalFilesDir(null), "test/share.png");
		assertArrayEquals("the content URI's copy holds the saved image", Files.readAllBytes(saved.toPath()),
				Files.readAllBytes(image.toPath()));

		File screen = new File(activity.getCacheDir(), "screen.png");
		Files.write(screen.toPath(), png.toByteArray());
		// A screen share reads an existing file by path and sends the name as appName.
		qq.shareScreenToQQ(new JSONObject().put("path", screen.getPath()).put("name", "Game").put("tofriend", false));
		share = shadowOf(activity).getNextStartedActivity();
		assertEquals("Game", share.getStringExtra("appName"));
		assertEquals(1, share.getIntExtra("cflag", 0));
		assertTrue(new File(share.getStringExtra("imageLocalUrl")).exists());
	}
}

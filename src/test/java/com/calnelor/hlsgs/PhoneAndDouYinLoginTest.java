/*
 * Robolectric tests for two login plugins: a one-key phone login that reads the SIM's line number
 * and operator through TelephonyManager, and a DouYin authorisation that is handed to an activity
 * and read back from it. Each test builds MainActivity, drives one plugin, and checks the result
 * code from lastCode. Where a plugin answers on the main looper, the test calls idle before
 * checking. setUp clears ConchJNI.commands after the activity is built, so commands from start-up
 * or an earlier test do not remain.
 */
package com.calnelor.hlsgs;

import static h5.sgs.platform.UserWechatTest.lastCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bytedance.ttgame.tob.optional.aweme.api.AwemeAuthActivity;

import layaair.game.browser.ConchJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndDouYinLoginTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume. Anything MainActivity
		// records on start-up therefore already exists when the command list is cleared on the
		// next line.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ConchJNI.commands.clear();
	}

	private static void idle() {
		// Runs every task queued on the paused main looper. Results posted there are only
		// delivered once it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneKeyLoginPrefetchesTheSimNumberThenLogsIn() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow TelephonyManager returns these values. The expected masked form, 138****5678,
		// keeps the first three and the last four of the eleven digits.
		shadowOf(tm).setLine1Number("13812345678");
		shadowOf(tm).setSimOperatorName("CMCC");
		UserShanYan shanYan = new UserShanYan();
		// initSdk takes a JSON config. Its appId later prefixes the access token, as the
		// startsWith check after login expects.
		shanYan.initSdk("{\"appId\":\"sy-app\"}");
		idle();
		assertEquals(UserShanYan.ACTION_RET_SHANYAN_INIT_SUCCESS, lastCode());
		assertEquals("138****5678", shanYan.getNumber());
		assertEquals("CMCC", shanYan.getTelecom());

		shanYan.login();
		idle();
		assertEquals(UserShanYan.ACTION_RET_SHANYAN_LOGIN_SUCCESS, lastCode());
		assertTrue(shanYan.getAccessToken().startsWith("sy-app-"));
	}

	@Test
	public void oneKeyLoginFailsWithoutAppIdOrSimNumber() throws Exception {
		UserShanYan shanYan = new UserShanYan();
		// A config without appId must fail. The second call has an appId, but no line number is
		// set on the shadow TelephonyManager in this test, so it fails too. Login after a failed
		// init reports LOGIN_FAIL.
		shanYan.initSdk("{\"other\":\"x\"}");
		idle();
		assertEquals(UserShanYan.ACTION_RET_SHANYAN_INIT_FAIL, lastCode());
		shanYan.initSdk("{\"appId\":\"sy-app\"}");
		idle();
		assertEquals("no SIM number", UserShanYan.ACTION_RET_SHANYAN_INIT_FAIL, lastCode());
		shanYan.login();
		idle();
		assertEquals(UserShanYan.ACTION_RET_SHANYAN_LOGIN_FAIL, lastCode());
	}

	/** Plays the DouYin app: answers the authorisation it was asked for. */
	private void answerFromDouYin(int errorCode, String authCode) {
		// getNextStartedActivity pops the intent that login started, so each call uses up one
		// request. The answer is then played back by launching AwemeAuthActivity with error_code
		// and auth_code extras.
		Intent asked = shadowOf(activity).getNextStartedActivity();
		assertEquals(AwemeAuthActivity.ACTION_AUTHORIZE, asked.getAction());
		Robolectric.buildActivity(AwemeAuthActivity.class,
				new Intent().putExtra("error_code", errorCode).putExtra("auth_code", authCode)).setup();
	}

	@Test
	public void douYinAuthorisationReportsCodeCancelOrFailure() throws Exception {
		UserDouYin douYin = new UserDouYin();
		// Per the assertion message, isLogined is expected to be true before any login here.
		assertTrue("the GB SDK was started by SgsApplication", douYin.isLogined());
		douYin.login();
		assertEquals("DouYin not installed", UserDouYin.ACTION_RET_LOGIN_FAIL, lastCode());

		PackageInfo app = new PackageInfo();
		app.packageName = AwemeAuthActivity.DOUYIN_PACKAGE;
		// A PackageInfo with the DouYin package name in the shadow package manager is enough for
		// login to go on to the authorisation request.
		shadowOf(activity.getPackageManager()).installPackage(app);
		douYin.login();
		answerFromDouYin(0, "dy-code-7");
		assertEquals(UserDouYin.ACTION_RET_LOGIN_SUCCESS, lastCode());
		assertEquals("dy-code-7", douYin.getAccessToken());
		douYin.login();
		// error_code 0 with a code gives success, and that code becomes the access token. -2 gives
		// cancel and -1 gives failure.
		answerFromDouYin(-2, null);
		assertEquals(UserDouYin.ACTION_RET_LOGIN_CANCEL, lastCode());
		douYin.login();
		answerFromDouYin(-1, null);
		assertEquals(UserDouYin.ACTION_RET_LOGIN_FAIL, lastCode());
		// After the earlier success, a cancelled or failed answer still leaves getAccessToken
		// non-null.
		assertNotNull(douYin.getAccessToken());
		douYin.removeListener();
	}
}

/*
 * Tests the login side of the yoka SDK: init values and the device id, account login and logout,
 * and failure and error reports. It also covers auto login from a stored session key, which start
 * screen showLogin picks, history accounts and their drop-down, registration, SMS phone login and
 * guest login. Outcomes are read from nextEvent strings whose first bracketed number is the login
 * kind: 0 for the stored-key login, 1 guest, 2 account, 3 phone.
 */
package com.obvivex.yokasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivex.yokasdk.activity.BindIDNumberActivity;
import com.obvivex.yokasdk.activity.RegisterActivity;
import com.obvivex.yokasdk.activity.SmsCodeActivity;
import com.obvivex.yokasdk.activity.WelcomeActivity;
import com.obvivex.yokasdk.activity.YokaHistoryLoginActivity;
import com.obvivex.yokasdk.activity.YokaLoginActivity;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.utils.LocalAccountUtils;
import com.obvivex.yokasdk.utils.Preferences;
import com.obvivex.yokasdk.utils.ResUtils;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YokaLoginTest extends YokaTestBase {

	private YokaLoginActivity accountScreen() {
		// With hidePhone(true), showLogin opens the account screen directly rather than the
		// welcome screen, and the next call relies on that.
		sdk.hidePhone(true);
		sdk.showLogin(game);
		return next(game, YokaLoginActivity.class);
	}

	private void logIn(YokaLoginActivity screen, String account, String password) {
		type(screen, "sdk_yoka_login_username", account);
		type(screen, "sdk_yoka_login_password", password);
		click(screen, "sdk_yoka_login_login");
	}

	@Test
	public void initTakesTheManifestOrTheOverridesAndKeepsTheDeviceId() {
		YokaContext context = sdk.getYokaContext();
		assertEquals("1001", context.getAppId());
		assertEquals("2001", context.getProductId());
		String deviceId = sdk.getDeviceId();
		assertEquals(context.createDeviceId(game), deviceId);
		// Calling init again with explicit values changes the area id to the middle argument but
		// keeps the device id already created.
		sdk.init(game, "7", "8", "9");
		assertEquals("8", context.getAreaId());
		assertEquals(deviceId, sdk.getDeviceId());
		// With ANDROID_ID removed, createDeviceId still returns 32 characters.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals(32, context.createDeviceId(game).length());
		sdk.init(game, "1001", "1", "2001");
		// setEnvironment switches the static Server URLs, so Server.login now points at the formal
		// host.
		sdk.setEnvironment(Server.ENV_FORMAL);
		assertEquals("https://cas.vendor.example/authen/staticLogin.json", Server.login);
		sdk.setYmn(true);
		// setYmn changes the reported SDK type and is switched back off afterwards.
		assertEquals("ymnsdk", sdk.getSdkType());
		sdk.setYmn(false);
	}

	@Test
	public void accountLoginSignsInAndKeepsTheAccount() {
		server.addAccount("zhangsan", "secret1");
		YokaLoginActivity screen = accountScreen();
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		// The login screen is paused, the ID-card screen is opened and closed over it, and the
		// login screen is resumed. Login must still work after that.
		system.callActivityOnPause(screen);
		sdk.showBindIDCard(game, false);
		click(next(game, BindIDNumberActivity.class), "sdk_btn_close");
		assertEquals("onBindIDCardViewClose", nextEvent());
		system.callActivityOnResume(screen);
		logIn(screen, "zhangsan", "secret1");
		assertTrue(nextEvent().startsWith("onLoginSuccess [2, {"));
		assertEquals(2, sdk.getLoginStatus());
		// A successful account login leaves a ticket starting with TGT-, puts the account first in
		// the local list and finishes the screen. Logout clears both the ticket and the stored
		// session key.
		assertTrue(sdk.getTicket().startsWith("TGT-"));
		assertEquals("zhangsan", LocalAccountUtils.getAccountList().get(0));
		assertTrue(screen.isFinishing());

		sdk.logout();
		assertNull(sdk.getTicket());
		assertNull(Preferences.getString(game, "auto_login_session_key", null));
	}

	@Test
	public void accountLoginRefusedUnreadableOrUnreachable() throws Exception {
		server.addAccount("lisi", "secret2");
		YokaLoginActivity screen = accountScreen();
		logIn(screen, "lisi", "wrong");
		// A wrong password reports onLoginFail, keeps the screen open and leaves the status at -1.
		assertEquals("onLoginFail [2, wrong account or password]", nextEvent());
		assertFalse(screen.isFinishing());
		assertEquals(-1, sdk.getLoginStatus());

		// Pointing the login URL at the upload endpoint gives a reply that is not login JSON. That
		// is reported as onLoginFail with the parse-error toast. An unreachable port or an
		// untrusted certificate is instead reported as onLoginError.
		Server.login = Server.upload;
		logIn(screen, "lisi", "secret2");
		assertTrue(nextEvent().startsWith("onLoginFail [2, "));
		assertEquals(game.getString(ResUtils.getStringId(game, "sdk_error_parse_json")), ShadowToast.getTextOfLatestToast());

		Server.login = "http://127.0.0.1:1/authen/staticLogin.json";
		logIn(screen, "lisi", "secret2");
		assertTrue(nextEvent().startsWith("onLoginError [2, "));

		Server.login = "https://127.0.0.1:" + untrustedHttpsServer() + "/authen/staticLogin.json";
		logIn(screen, "lisi", "secret2");
		assertTrue(nextEvent().startsWith("onLoginError [2, "));
	}

	/** An HTTPS server whose certificate no CA signed; it answers every request with {}. */
	private static int untrustedHttpsServer() throws Exception {
		File keys = new File("target/untrusted.p12");
		keys.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
		// keytool exits with 0 on success, and inheritIO sends its output to the test log.
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "secret".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// Only key managers are passed; trust managers and the random source stay at their
		// defaults. Rejecting the certificate is left to the client.
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			// The length 2 matches the two-byte body {}.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	@Test
	public void storedKeyLogsInAutomaticallyOrFallsBackToTheLoginScreen() {
		server.addAccount("wangwu", "secret3");
		logIn(accountScreen(), "wangwu", "secret3");
		nextEvent();
		// The session key saved by the account login is read before logout and handed back through
		// setSndaId. showYokaWindow then logs in as kind 0, takes area id 3 from its argument and
		// starts no activity.
		String key = sdk.getYokaContext().getAutoLoginSessionKey();
		sdk.logout();
		sdk.setSndaId("10001", key);
		sdk.showYokaWindow(game, "3");
		assertTrue(nextEvent().startsWith("onLoginSuccess [0, {"));
		assertEquals("3", sdk.getYokaContext().getAreaId());
		assertNull(shadowOf(game).getNextStartedActivity());

		// An unknown key reports a session-expired failure, and the history login screen opens.
		sdk.setSndaId("10001", "expired-key");
		sdk.showYokaWindow(game, "1");
		assertEquals("onLoginFail [0, session expired, please log in]", nextEvent());
		next(game, YokaHistoryLoginActivity.class);
	}

	@Test
	public void showLoginPicksWelcomeAccountOrHistoryScreen() {
		// With no saved account, showYokaWindow opens the welcome screen. Once an account is
		// saved, showLogin opens the history screen.
		sdk.showYokaWindow(game, "1");
		next(game, WelcomeActivity.class);
		accountScreen();
		LocalAccountUtils.saveAccount("zhaoliu", "pw");
		sdk.showLogin(game);
		next(game, YokaHistoryLoginActivity.class);
	}

	@Test
	public void historyLoginAndDeletingAccountsFromTheDropDown() {
		server.addAccount("history1", "h1");
		server.addAccount("history2", "h2");
		LocalAccountUtils.saveAccount("history1", "h1");
		LocalAccountUtils.saveAccount("history2", "h2");
		sdk.hidePhone(true);
		sdk.showLogin(game);
		YokaHistoryLoginActivity screen = next(game, YokaHistoryLoginActivity.class);
		TextView account = screen.findViewById(ResUtils.getId(screen, "sdk_history_login_account"));
		// The field shows history2, the later of the two saved accounts.
		assertEquals("history2", account.getText().toString());
		click(screen, "sdk_history_login_login");
		assertTrue(nextEvent().startsWith("onLoginSuccess [2, {"));
		assertTrue(screen.isFinishing());

		sdk.showLogin(game);
		screen = next(game, YokaHistoryLoginActivity.class);
		account = screen.findViewById(ResUtils.getId(screen, "sdk_history_login_account"));
		account.performClick();
		// Clicking the account field opens a popup list. Picking row 1 and then deleting row 0
		// leaves history1 both in the field and as the only saved account.
		ListView list = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		list.performItemClick(null, 1, 1);
		account.performClick();
		list.getAdapter().getView(0, null, list).findViewById(ResUtils.getId(screen, "sdk_item_account_delete")).performClick();
		assertEquals("history1", account.getText().toString());
		click(screen, "sdk_history_login_login");
		assertTrue(nextEvent().startsWith("onLoginSuccess [2, {"));
		assertEquals(Arrays.asList("history1"), LocalAccountUtils.getAccountList());

		sdk.showLogin(game);
		screen = next(game, YokaHistoryLoginActivity.class);
		screen.findViewById(ResUtils.getId(screen, "sdk_history_login_account")).performClick();
		list = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		// Deleting the last account empties the list, finishes the history screen and opens the
		// account login screen.
		list.getAdapter().getView(0, null, list).findViewById(ResUtils.getId(screen, "sdk_item_account_delete")).performClick();
		assertTrue(LocalAccountUtils.getAccountList().isEmpty());
		assertTrue(screen.isFinishing());
		next(screen, YokaLoginActivity.class);
	}

	@Test
	public void registeredAccountSignsInWithItsVKey() {
		sdk.showLogin(game);
		WelcomeActivity welcome = next(game, WelcomeActivity.class);
		click(welcome, "sdk_welcome_account");
		YokaLoginActivity login = next(welcome, YokaLoginActivity.class);
		click(login, "sdk_yoka_login_register_now");
		RegisterActivity register = next(login, RegisterActivity.class);
		// The nanoTime modulo 100000 suffix makes the name unlikely to match an existing account.
		type(register, "sdk_register_username", "newplayer" + System.nanoTime() % 100000);
		type(register, "sdk_register_password", "pw123456");
		click(register, "sdk_register_register");
		// Registration reports onRegisterSuccess, then logs in as kind 2 and finishes the register
		// screen. The login screen stays available for the taken-name case.
		assertTrue(nextEvent().startsWith("onRegisterSuccess [{"));
		assertTrue(nextEvent().startsWith("onLoginSuccess [2, {"));
		assertTrue(register.isFinishing());

		server.addAccount("takenname", "x");
		click(login, "sdk_yoka_login_register_now");
		register = next(login, RegisterActivity.class);
		type(register, "sdk_register_username", "takenname");
		type(register, "sdk_register_password", "pw");
		click(register, "sdk_register_register");
		assertEquals("onRegisterFail [account already exists]", nextEvent());
	}

	@Test
	public void phoneLoginWithTheSmsCode() {
		// Debug stays on for the whole phone login, so the loop at the end checks logs written
		// with debug enabled. No log line may contain the ticket or the session key.
		sdk.setDebug(true);
		sdk.showLogin(game);
		WelcomeActivity welcome = next(game, WelcomeActivity.class);
		type(welcome, "sdk_welcome_phone", "1380013");
		click(welcome, "sdk_welcome_get_code");
		// Seven digits are refused with the phone-number toast. Eleven digits move on to the SMS
		// code screen.
		assertEquals(game.getString(ResUtils.getStringId(game, "sdk_error_phone_number")), ShadowToast.getTextOfLatestToast());

		type(welcome, "sdk_welcome_phone", "13800138000");
		click(welcome, "sdk_welcome_get_code");
		await(welcome::isFinishing);
		SmsCodeActivity code = next(welcome, SmsCodeActivity.class);
		type(code, "sdk_sms_code_input", "000000");
		click(code, "sdk_sms_code_submit");
		// A wrong code keeps the code screen open, so the code the server sent can be typed next.
		assertEquals("onLoginFail [3, wrong SMS code]", nextEvent());
		type(code, "sdk_sms_code_input", server.smsCodeSentTo("13800138000"));
		click(code, "sdk_sms_code_submit");
		assertTrue(nextEvent().startsWith("onLoginSuccess [3, {"));
		assertEquals(3, sdk.getLoginStatus());
		sdk.setDebug(false);
		for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
			assertFalse(line.msg, line.msg.contains(sdk.getTicket()) || line.msg.contains(sdk.getYokaContext().getAutoLoginSessionKey()));
		}
	}

	@Test
	public void guestLoginKeepsTheGuestAndNextTimeRemindsToBind() {
		sdk.showLogin(game);
		WelcomeActivity welcome = next(game, WelcomeActivity.class);
		click(welcome, "sdk_welcome_guest");
		assertTrue(nextEvent().startsWith("onLoginSuccess [1, {"));
		// Guest login keeps the guest account both in the context and in preferences, and sets the
		// session key to guest. The next showYokaWindow shows a bind reminder, and choosing later
		// logs the same guest in again.
		String guest = sdk.getYokaContext().getGuestAccount();
		assertNotNull(guest);
		assertEquals(guest, Preferences.getString(game, "guest_account", null));
		assertEquals("guest", sdk.getYokaContext().getAutoLoginSessionKey());

		sdk.showYokaWindow(game, "1");
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertTrue(reminder.isShowing());
		reminder.findViewById(ResUtils.getId(game, "sdk_dialog_bind_phone_later")).performClick();
		assertTrue(nextEvent().startsWith("onLoginSuccess [1, {"));
		assertEquals(guest, sdk.getYokaContext().getGuestAccount());
	}
}

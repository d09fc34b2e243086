/*
 * Tests the yoka SDK's phone binding, real-name check and payment flows. YokaTestBase supplies
 * sdk, game and server, plus the helpers next, click, type, await and nextEvent. Each flow first
 * logs in, as a guest or with a server account, and the guest path is expected to bind a phone
 * before paying. Payment is checked several ways: an Alipay order that stays unpaid until the
 * server marks it paid, an Alipay order paid through a shadowed PayTask, the WeChat pay intent,
 * and switched-off methods. A last test covers a retry on a mapped address, with request uploads
 * counted.
 */
package com.obvivex.yokasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obvivex.yokasdk.activity.BindIDNumberActivity;
import com.obvivex.yokasdk.activity.GuestPayPhoneBindActivity;
import com.obvivex.yokasdk.activity.PayActivity;
import com.obvivex.yokasdk.activity.SmsCodeActivity;
import com.obvivex.yokasdk.activity.WelcomeActivity;
import com.obvivex.yokasdk.activity.YokaLoginActivity;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YokaBindPayTest extends YokaTestBase {

	/** The Alipay app of a test that pays: every order is paid. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected String pay(String orderInfo, boolean showPayLoading) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
	}

	/**
	 * The guest button leads straight to a login event whose first argument is 1. accountLogin
	 * below expects 2.
	 */
	private void guestLogin() {
		sdk.showLogin(game);
		click(next(game, WelcomeActivity.class), "sdk_welcome_guest");
		assertTrue(nextEvent().startsWith("onLoginSuccess [1, {"));
	}

	/**
	 * Registers the account on the server first, then goes through welcome and the account screen
	 * with password pw.
	 */
	private void accountLogin(String name) {
		server.addAccount(name, "pw");
		sdk.showLogin(game);
		WelcomeActivity welcome = next(game, WelcomeActivity.class);
		click(welcome, "sdk_welcome_account");
		YokaLoginActivity login = next(welcome, YokaLoginActivity.class);
		type(login, "sdk_yoka_login_username", name);
		type(login, "sdk_yoka_login_password", "pw");
		click(login, "sdk_yoka_login_login");
		assertTrue(nextEvent().startsWith("onLoginSuccess [2, {"));
	}

	/**
	 * Resolves the string resource by name, so toast checks compare against the text the SDK
	 * actually shows.
	 */
	private String toast(String name) {
		return game.getString(ResUtils.getStringId(game, name));
	}

	private SmsCodeActivity bindPhone(GuestPayPhoneBindActivity screen, String phone) {
		type(screen, "sdk_bind_phone_number", phone);
		click(screen, "sdk_bind_phone_next");
		// Waits for the binding screen to finish before looking for the SMS code screen it opened.
		await(screen::isFinishing);
		return next(screen, SmsCodeActivity.class);
	}

	@Test
	public void guestBindsAPhoneFromTheReminderWithTheSmsCode() {
		guestLogin();
		sdk.showYokaWindow(game, "1");
		// For a guest, showYokaWindow shows a reminder dialog. Its bind button opens the phone
		// binding screen.
		ShadowDialog.getLatestDialog().findViewById(ResUtils.getId(game, "sdk_dialog_bind_phone_bind")).performClick();
		SmsCodeActivity code = bindPhone(next(game, GuestPayPhoneBindActivity.class), "13900139000");
		type(code, "sdk_sms_code_input", "1");
		click(code, "sdk_sms_code_submit");
		// A wrong code reports a bind failure and keeps the code screen open. The right code, read
		// back from what the server sent, is then typed on the same screen, and login status
		// becomes 3.
		assertEquals("onBindPhoneFail [wrong SMS code]", nextEvent());
		type(code, "sdk_sms_code_input", server.smsCodeSentTo("13900139000"));
		click(code, "sdk_sms_code_submit");
		assertTrue(nextEvent().startsWith("onBindPhoneSuccess [{"));
		assertEquals(3, sdk.getLoginStatus());
	}

	@Test
	public void guestMustBindBeforePayingAndTheBindingScreenChecksTheNumber() {
		// Paying before any login only shows the not-logged-in toast. After a guest login, the
		// guest toast appears and the binding screen opens instead of the pay screen.
		sdk.showPay(game, 6f, "gems", "role1", "s1", "A1", "", "");
		assertEquals(toast("sdk_error_pay_not_login"), ShadowToast.getTextOfLatestToast());
		guestLogin();
		sdk.showPay(game, 6f, "gems", "role1", "s1", "A1", "", "");
		assertEquals(toast("sdk_error_pay_guest_login"), ShadowToast.getTextOfLatestToast());
		GuestPayPhoneBindActivity screen = next(game, GuestPayPhoneBindActivity.class);
		// A number containing a letter is refused with a toast and the screen stays open, so a
		// valid number can be entered next.
		type(screen, "sdk_bind_phone_number", "1390013900a");
		click(screen, "sdk_bind_phone_next");
		assertEquals(toast("sdk_error_phone_number"), ShadowToast.getTextOfLatestToast());
		bindPhone(screen, "13900139001");
	}

	@Test
	public void realNameVerification() {
		accountLogin("realname1");
		sdk.showBindIDCard(game, true);
		BindIDNumberActivity screen = next(game, BindIDNumberActivity.class);
		type(screen, "sdk_bind_id_name", "Zhang San");
		// Ten characters fail the length check. The 18-character number that follows is accepted,
		// the screen finishes, and validate is set to 1 in the action params.
		type(screen, "sdk_bind_id_id_number", "1101011990");
		click(screen, "sdk_bind_id_bind");
		assertEquals(toast("sdk_error_id_number_length"), ShadowToast.getTextOfLatestToast());
		type(screen, "sdk_bind_id_id_number", "11010119900307123X");
		click(screen, "sdk_bind_id_bind");
		assertTrue(nextEvent().startsWith("onBindIDCardSuccess [{"));
		assertTrue(screen.isFinishing());
		assertEquals("1", Variable.getInstance().getActionParams().get("validate"));

		sdk.showBindIDCard(game, false);
		screen = next(game, BindIDNumberActivity.class);
		// In the second round, the empty name makes the server refuse the binding, which is
		// reported as an event. The close button then reports the view closing.
		type(screen, "sdk_bind_id_name", "");
		type(screen, "sdk_bind_id_id_number", "110101199003071234");
		click(screen, "sdk_bind_id_bind");
		assertEquals("onBindIDCardFail [name or ID number not accepted]", nextEvent());
		click(screen, "sdk_btn_close");
		assertEquals("onBindIDCardViewClose", nextEvent());
	}

	private PayActivity payScreen() {
		return payScreen("A1");
	}

	/**
	 * The price 6f is expected to show with one decimal and the 元 sign, as 6.0元.
	 */
	private PayActivity payScreen(String appOrderId) {
		sdk.showPay(game, 6f, "gems", "role1", "s1", appOrderId, "x", "y");
		PayActivity screen = next(game, PayActivity.class);
		assertEquals("6.0元", ((TextView) screen.findViewById(ResUtils.getId(screen, "sdk_pay_price_value"))).getText().toString());
		return screen;
	}

	@Test
	public void alipayOrderIsNotPaidAndThePayQueryTellsSo() {
		accountLogin("payer1");
		PayActivity screen = payScreen();
		// Without the PayTask shadow, the Alipay call reports a pay failure with first argument 0
		// and closes the screen.
		click(screen, "sdk_pay_btn_alipay");
		assertEquals("onPayFail [0, 6001,]", nextEvent());
		assertTrue(screen.isFinishing());

		// payQuery reports the pay type set here, 1, as its first argument. It reports failure
		// until the server marks the order paid, and success after that.
		Variable.getInstance().setPayType(1);
		YokaSdkEvent.payQuery();
		assertEquals("onPayFail [1, order not pay]", nextEvent());
		server.markPaid(Variable.getInstance().getOrderId());
		YokaSdkEvent.payQuery();
		assertTrue(nextEvent().startsWith("onPaySuccess [1, {"));
	}

	@Test
	@Config(shadows = PaidPayTask.class)
	public void alipayPaidWhenTheTestPays() {
		accountLogin("payer2");
		// The app order id contains a comma and a colon, and the success event must still contain
		// it unchanged.
		click(payScreen("A1, day: 2"), "sdk_pay_btn_alipay");
		String paid = nextEvent();
		assertTrue(paid, paid.startsWith("onPaySuccess [0, {"));
		assertTrue(paid, paid.contains("A1, day: 2"));
	}

	@Test
	public void wechatPaySendsThePayReqAndSwitchedOffMethodsOnlyTellSo() {
		accountLogin("payer3");
		// WeChat is made to look installed, with the pay entry meta-data, before the app id is set
		// and the pay screen opens.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = "com.tencent.mm";
		weChat.applicationInfo.metaData = new Bundle();
		weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntry");
		shadowOf(game.getPackageManager()).installPackage(weChat);
		sdk.setWechatAppId("wx-yoka");
		PayActivity screen = payScreen();
		// With Alipay switched off, its button only shows a toast and the pay screen stays open.
		// The WeChat button is clicked on that same screen next.
		sdk.setAlipayPayOff(true);
		click(screen, "sdk_pay_btn_alipay");
		assertEquals(toast("sdk_tips_alipay_pay_off"), ShadowToast.getTextOfLatestToast());
		sdk.setAlipayPayOff(false);

		click(screen, "sdk_pay_btn_wechatpay");
		await(screen::isFinishing);
		// The pay request goes out as an intent to the WeChat package. It carries command type 5
		// and a prepay id of "wx" followed by the SDK's order id.
		Intent toWeChat = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		assertEquals(5, toWeChat.getIntExtra("_wxapi_command_type", 0));
		assertEquals("wx" + Variable.getInstance().getOrderId(), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

		screen = payScreen();
		sdk.setWeixinPayOff(true);
		click(screen, "sdk_pay_btn_wechatpay");
		assertEquals(toast("sdk_tips_wechat_pay_off"), ShadowToast.getTextOfLatestToast());
		sdk.setWeixinPayOff(false);
		click(screen, "sdk_btn_close");
		assertEquals("onPayViewClose", nextEvent());
	}

	@Test
	public void unreachableHostIsTriedAgainThroughTheHttpDnsIpAndRequestsAreCounted() {
		server.pointSdkAt(Server.ENV_FORMAL, "127.0.0.2");
		sdk.init(game);
		await(() -> "127.0.0.1".equals(Variable.getInstance().getHostParams().get("127.0.0.2")));
		// Cleared after init, so only the login's requests and uploads are checked.
		server.requests.clear();
		server.uploads.clear();
		accountLogin("dnsuser");
		assertTrue(server.requests.toString(), server.requests.contains("/authen/staticLogin.json 127.0.0.2"));
		await(() -> server.uploads.size() >= 2);
		assertEquals("0", server.uploads.get(0).get("responseCode"));
		assertEquals("127.0.0.2", server.uploads.get(0).get("host"));
		assertEquals("200", server.uploads.get(1).get("responseCode"));
		assertEquals("1", server.uploads.get(1).get("httpDns"));
	}
}

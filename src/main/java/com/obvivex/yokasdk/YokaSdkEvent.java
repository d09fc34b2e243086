/*
 * Builds and sends every request the SDK makes. Each public method creates the action for its
 * request, which supplies the URL and later handles the answer, and passes its own name/value
 * pairs. params puts the app and device values from YokaContext in front of those pairs and
 * form-encodes the result, and post sends it through HttpUtils with a listener that moves the
 * answer onto the main thread. getIp and upload send GET requests instead. Some methods first
 * write shared state to Variable, which the screens read when the answer arrives.
 */
package com.obvivex.yokasdk;

import android.content.Context;

import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.action.GetIPAction;
import com.obvivex.yokasdk.action.HttpUtils;
import com.obvivex.yokasdk.action.UploadAction;
import com.obvivex.yokasdk.action.guestActivate.GuestActivateAction;
import com.obvivex.yokasdk.action.guestActivate.GuestActivateSmsCodeAction;
import com.obvivex.yokasdk.action.login.AutoLoginAction;
import com.obvivex.yokasdk.action.login.GuestLoginAction;
import com.obvivex.yokasdk.action.login.PhoneLoginAction;
import com.obvivex.yokasdk.action.login.PhoneLoginSmsCodeAction;
import com.obvivex.yokasdk.action.login.YokaLoginAction;
import com.obvivex.yokasdk.action.login.YokaVKeyLoginAction;
import com.obvivex.yokasdk.action.pay.PayQueryAction;
import com.obvivex.yokasdk.action.realNameVerify.RealNameVerifyAction;
import com.obvivex.yokasdk.action.register.YokaRegisterAction;
import com.obvivex.yokasdk.common.Account;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.third.alipay.pay.AlipayCreateOrderAction;
import com.obvivex.yokasdk.third.wechat.pay.WechatCreateOrderAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The SDK's requests. Each is sent to its action's URL with the app's and device's parameters
 * plus its own, form-encoded; the action takes the answer.
 */
public class YokaSdkEvent {

	private static Context context() {
		// Each action gets, as its context, the activity YokaSdk holds at the moment of the call.
		return YokaSdk.getInstance().getActivity();
	}

	private static String encode(String value) {
		try {
			// A null value becomes the empty string, so it is sent as "name=" rather than the text
			// "null". Spaces become "+", so "a b" is sent as "a+b".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform has to support UTF-8, so this branch does not run in practice.
			throw new IllegalStateException(e);
		}
	}

	/** The common parameters and the given name/value pairs, form-encoded. */
	private static String params(String... namesAndValues) {
		YokaContext yc = YokaSdk.getInstance().getYokaContext();
		String[] common = {"appId", yc.getAppId(), "areaId", yc.getAreaId(), "productId", yc.getProductId(),
				"deviceId", yc.getDeviceId(), "deviceType", yc.getDeviceType(), "osType", yc.getOsType(),
				"osVersion", yc.getOsVersion(), "sdkVersion", yc.getSdkVer(), "sdkType", YokaSdk.getInstance().getSdkType()};
		StringBuilder body = new StringBuilder();
		// The common pairs go first, then the request's own. Arguments alternate name and value,
		// and an odd count makes pairs[i + 1] throw ArrayIndexOutOfBoundsException. Only values
		// are encoded, so names have to be form-safe already. For example, phone "138" gives
		// "appId=...&sdkType=...&phone=138".
		for (String[] pairs : new String[][] {common, namesAndValues}) {
			for (int i = 0; i < pairs.length; i += 2) {
				// "&" goes before every pair but the first, because the body is empty only before
				// the first append.
				body.append(body.length() == 0 ? "" : "&").append(pairs[i]).append('=').append(encode(pairs[i + 1]));
			}
		}
		return body.toString();
	}

	private static void post(BaseAction action, String... namesAndValues) {
		HttpUtils.sendPostRequest(action.getURL(), params(namesAndValues), action.onMainThread());
	}

	public static void autoLogin(String autoLoginSessionKey) {
		post(new AutoLoginAction(context(), 0), "autoLoginSessionKey", autoLoginSessionKey);
	}

	/** Asks HTTP-DNS for the IP of host. */
	public static void getIp(String host) {
		GetIPAction action = new GetIPAction(context(), 0);
		// The lookup carries only the host and none of the common parameters.
		HttpUtils.sendOtherGetRequest(action.getURL() + "?host=" + encode(host), action.onMainThread());
	}

	/** Uploads the statistics of the last request. */
	public static void upload(Variable.UploadData data) {
		UploadAction action = new UploadAction(context(), 0);
		// The statistics go as a GET query that also holds the common parameters; the boolean is
		// sent as "1" or "0".
		HttpUtils.sendOtherGetRequest(action.getURL() + "?" + params("host", data.getHost(), "url", data.getUrl(),
				"responseCode", data.getResponseCode(), "requestTime", String.valueOf(data.getRequestTime()),
				"httpDns", data.isConnectWithIpOfHttpDns() ? "1" : "0"), action.onMainThread());
	}

	public static void yokaLogin(String account, String password) {
		post(new YokaLoginAction(context(), 0), "account", account, "password", password);
	}

	public static void yokaVKeyLogin(String vKey) {
		post(new YokaVKeyLoginAction(context(), 0), "vKey", vKey);
	}

	public static void yokaRegister(String account, String password) {
		post(new YokaRegisterAction(context(), 0), "account", account, "password", password);
	}

	public static void guestLogin() {
		post(new GuestLoginAction(context(), 0), "guestAccount", YokaSdk.getInstance().getYokaContext().getGuestAccount());
	}

	public static void sendSmsCodeOfPhoneLogin(String phoneNum) {
		// Recorded before sending, so that when the answer arrives WelcomeActivity knows the
		// success was an SMS code sent for phone login.
		Variable.getInstance().setSmsCodeType(2);
		post(new PhoneLoginSmsCodeAction(context(), 0), "phone", phoneNum);
	}

	public static void phoneLogin(String phoneNum, String smsCode, String checkCodeSessionKey) {
		post(new PhoneLoginAction(context(), 0), "phone", phoneNum, "code", smsCode,
				"checkCodeSessionKey", checkCodeSessionKey);
	}

	public static void sendSmsCodeOfGuestActivate(String phoneNum) {
		// Type 3 tells SmsCodeActivity to submit the code as a guest activation.
		Variable.getInstance().setSmsCodeType(3);
		post(new GuestActivateSmsCodeAction(context(), 0), "phone", phoneNum,
				"guestAccount", YokaSdk.getInstance().getYokaContext().getGuestAccount());
	}

	public static void guestActivate(String code, String guid) {
		post(new GuestActivateAction(context(), 0), "code", code, "guid", guid);
	}

	public static void realNameVerify(String name, String idNumber, boolean validate) {
		post(new RealNameVerifyAction(context(), 0), "ticket", YokaSdk.getInstance().getTicket(),
				"name", name, "idNumber", idNumber, "validate", validate ? "1" : "0");
	}

	/** payType 1: Alipay, 2: WeChat pay. */
	public static void pay(int payType, String price, String appOrderId, String anothersno, String extension) {
		// Only payType 1 picks the Alipay order; any other value, not just 2, creates the WeChat
		// pay order.
		BaseAction action = payType == 1 ? new AlipayCreateOrderAction(context(), 0) : new WechatCreateOrderAction(context(), 0);
		// If the pay info map holds no "item" entry, the value is null and is sent empty.
		post(action, "ticket", YokaSdk.getInstance().getTicket(), "userId", Account.getInstance().getUserId(),
				"payType", String.valueOf(payType), "price", price, "item", Variable.getInstance().getPayInfo().get("item"),
				"appOrderId", appOrderId, "anothersno", anothersno, "extension", extension);
	}

	/** Asks whether the last order has been paid. */
	public static void payQuery() {
		// Uses the order id last stored in Variable, so it asks only about that order.
		post(new PayQueryAction(context(), 0), "orderId", Variable.getInstance().getOrderId());
	}
}

/*
 * Holds the service hosts and the request URLs built from them as mutable static fields.
 * setEnvironment picks a host set by name and then builds every URL field from the scheme plus a
 * host and path. Until it runs, the URL fields other than upload are null. upload lacks its scheme
 * until then.
 */
package com.obvivex.yokasdk.common;

public class Server {

	// environment
	public static final String ENV_TEST = "TEST";
	public static final String ENV_FORMAL = "FORMAL";
	/**
	 * Last value given to setEnvironment; compared against ENV_FORMAL only.
	 */
	public static String environment;

	private static String HTTP = "http://";
	private static String HTTPS = "https://";
	private static String schema;

	public static String[] getip = {"https://203.107.1.1", "https://203.107.1.67"};

	// domain name
	public static String cas = "cas.vendor.example";
	public static String reguser = "reguser.vendor.example";
	public static String userapi = "oauth.vendor.example";
	public static String pay = "pay.vendor.example";
	
	// url
	public static String login;
	public static String vKeyLogin;
	public static String autoLogin;
	public static String register;

	// find password
	public static String findPwdByOtherWay;

	/**
	 * Host and path without a scheme; setEnvironment prefixes it with schema in place.
	 */
	public static String upload = "pf.platform.example/pf";

	// third login
	public static String thirdLoginAuth;
	
	public static String createOrder;
	public static String payQuery;

	// phone login
	public static String phoneLoginSendSms;// send sms code
	public static String phoneLogin;
	
	// guest
	public static String guestLogin;
	public static String guestActivateByPhone;
	public static String gusetActivateSendSms;
	
	public static String realNameVerify;
	
	public static void setEnvironment(String e) {
		environment = e;

		// ENV_FORMAL picks the first host set. Any other value, null included, picks the test host
		// set, since equals on null is false. Both branches use HTTPS.
		if (ENV_FORMAL.equals(environment)) {
			cas = "cas.vendor.example";
			reguser = "reguser.vendor.example";
			userapi = "oauth.vendor.example";
			pay = "pay.vendor.example";
			schema = HTTPS;
		} else {
			cas = "castest.vendor.example";
			reguser = "regusertest.vendor.example";
			userapi = "userapitest.vendor.example";
			pay = "paytest.vendor.example";
			schema = HTTPS;
		}
		
		// Each URL is scheme + host + path; for example login becomes schema + cas +
		// "/authen/staticLogin.json".
		login = schema + cas + "/authen/staticLogin.json";
		vKeyLogin = schema + cas + "/authen/rltLogin.json";
		autoLogin = schema + cas + "/authen/autoLogin.json";
		phoneLoginSendSms = schema + cas + "/authen/sendCode4login.json";
		phoneLogin = schema + cas + "/authen/loginByPhoneCode.json";
		guestLogin = schema + cas + "/authen/guestLogin";
		guestActivateByPhone = schema + cas + "/authen/UpdateGuestByphoneStep2";
		gusetActivateSendSms = schema + cas + "/authen/UpdateGuestByphoneStep1";
		realNameVerify = schema + cas + "/authen/lsc/SetRealNameFCM";
		register = schema + reguser + "/user/register/username.json";
		thirdLoginAuth = schema + userapi + "/socialite/appAuth";
		createOrder = schema + pay + "/app/createOrder";
		payQuery = schema + pay + "/ymn/query";
		// Fixed address, not built from the selected hosts.
		findPwdByOtherWay = "https://pwd.vendor.example";
		upload = schema + upload;
	}
}

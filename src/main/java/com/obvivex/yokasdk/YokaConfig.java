package com.obvivex.yokasdk;

/**
 * The switches the game sets through YokaSdk, read by the SDK's screens.
 */
public class YokaConfig {
	private static final YokaConfig sConfig = new YokaConfig();

	/** Debug log on. */
	private boolean debug;
	/** 1: the register screen goes on to real-name verification. */
	private int openIdCard;
	private String qqAppId;
	/** WeChat app id of the WeChat pay. */
	private String wechatAppId;
	private boolean ymn;
	/** Guest login shown but switched off (a tap only tells so). */
	private boolean youkeLoginOff;
	private boolean qqLoginOff;
	private boolean weixinLoginOff;
	/** Account login shown but switched off. */
	private boolean yokaLoginOff;
	private boolean alipayPayOff;
	private boolean weixinPayOff;
	/** No phone login: showLogin goes to the account screens. */
	private boolean hidePhone;
	/** Guest login entry hidden. */
	private boolean hideYouke;
	private boolean hideWeixin;
	private boolean hideQQ;
	/** Account login entry hidden. */
	private boolean hideYoka;
	/** Hint of the SMS code input. */
	private String phoneCodeHintStr;
	private boolean hideWelcomeToast;

	public static YokaConfig getInstance() {
		return sConfig;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public int getOpenIdCard() {
		return openIdCard;
	}

	public void setOpenIdCard(int openIdCard) {
		this.openIdCard = openIdCard;
	}

	public void setQQAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getWechatAppId() {
		return wechatAppId;
	}

	public void setWechatAppId(String wechatAppId) {
		this.wechatAppId = wechatAppId;
	}

	public boolean isYmn() {
		return ymn;
	}

	public void setYmn(boolean ymn) {
		this.ymn = ymn;
	}

	public boolean isYoukeLoginOff() {
		return youkeLoginOff;
	}

	public void setYoukeLoginOff(boolean youkeLoginOff) {
		this.youkeLoginOff = youkeLoginOff;
	}

	public void setQQLoginOff(boolean qqLoginOff) {
		this.qqLoginOff = qqLoginOff;
	}

	public void setWeixinLoginOff(boolean weixinLoginOff) {
		this.weixinLoginOff = weixinLoginOff;
	}

	public boolean isYokaLoginOff() {
		return yokaLoginOff;
	}

	public void setYokaLoginOff(boolean yokaLoginOff) {
		this.yokaLoginOff = yokaLoginOff;
	}

	public boolean isAlipayPayOff() {
		return alipayPayOff;
	}

	public void setAlipayPayOff(boolean alipayPayOff) {
		this.alipayPayOff = alipayPayOff;
	}

	public boolean isWeixinPayOff() {
		return weixinPayOff;
	}

	public void setWeixinPayOff(boolean weixinPayOff) {
		this.weixinPayOff = weixinPayOff;
	}

	public boolean isHidePhone() {
		return hidePhone;
	}

	public void hidePhone(boolean hidePhone) {
		this.hidePhone = hidePhone;
	}

	public boolean isHideYouke() {
		return hideYouke;
	}

	public void hideYouke(boolean hideYouke) {
		this.hideYouke = hideYouke;
	}

	public void hideWeixin(boolean hideWeixin) {
		this.hideWeixin = hideWeixin;
	}

	public void hideQQ(boolean hideQQ) {
		this.hideQQ = hideQQ;
	}

	public boolean isHideYoka() {
		return hideYoka;
	}

	public void hideYoka(boolean hideYoka) {
		this.hideYoka = hideYoka;
	}

	public String getPhoneCodeHintStr() {
		return phoneCodeHintStr;
	}

	public void setPhoneCodeHintStr(String phoneCodeHintStr) {
		this.phoneCodeHintStr = phoneCodeHintStr;
	}

	public boolean isHideWelcomeToast() {
		return hideWelcomeToast;
	}

	public void hideWelcomeToast(boolean hideWelcomeToast) {
		this.hideWelcomeToast = hideWelcomeToast;
	}
}

/*
 * Creates one WeChat API handle lazily, on the first getInstance call, from the application
 * context and the configured WeChat app id, and registers that id with WeChat. Activities passed
 * on later calls are not used. getIWXApi returns null until getInstance has run once.
 */
package com.obvivex.yokasdk.third.wechat;

import android.app.Activity;

import com.obvivex.yokasdk.YokaConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API of the WeChat pay, registered with YokaConfig's WeChat app id.
 */
public class Wechat {
	private static Wechat sWechat;
	private static IWXAPI sApi;

	private Wechat(Activity activity) {
		String appId = YokaConfig.getInstance().getWechatAppId();
		sApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
		sApi.registerApp(appId);
	}

	public static Wechat getInstance(Activity activity) {
		if (sWechat == null) {
			sWechat = new Wechat(activity);
		}
		return sWechat;
	}

	public static IWXAPI getIWXApi() {
		return sApi;
	}
}

/*
 * Stand-in for the GB (game) SDK's host entry point. The real SDK is not served: onCreate marks
 * the SDK initialised, getService hands out the stand-in services.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Application;

import com.bytedance.ttgame.tob.optional.aweme.api.AwemeAuthActivity;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;

public class GBCommonSDK {
	private static boolean sInited = false;

	public static void onCreate(Application application) {
		sInited = application != null;
	}

	public static boolean isInited() {
		return sInited;
	}

	public static <T> T getService(Class<T> service) {
		return service == IAwemeService.class ? service.cast(AwemeAuthActivity.SERVICE) : null;
	}
}

/*
 * Stand-in for the GB (game) SDK's host entry point. The real SDK is not served: onCreate marks
 * the SDK initialised, getService hands out the stand-in services.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Application;

public class GBCommonSDK {
	private static boolean sInited = false;

	public static void onCreate(Application application) {
		sInited = application != null;
	}

	public static boolean isInited() {
		return sInited;
	}
}

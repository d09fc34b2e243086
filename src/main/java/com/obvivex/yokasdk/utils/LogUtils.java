package com.obvivex.yokasdk.utils;

import android.util.Log;

import com.obvivex.yokasdk.YokaConfig;

/**
 * Debug log, written only while YokaConfig's debug switch is on.
 */
public class LogUtils {
	public static void printDebug(String tag, String message) {
		if (YokaConfig.getInstance().isDebug()) {
			Log.d(tag, message);
		}
	}
}

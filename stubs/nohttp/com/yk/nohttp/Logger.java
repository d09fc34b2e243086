/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): its request log switch and tag.
 */
package com.yk.nohttp;

import android.util.Log;

public class Logger {
	private static boolean sDebug = false;
	private static String sTag = "NoHttp";

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setTag(String tag) {
		sTag = tag;
	}

	public static void d(String message) {
		if (sDebug)
			Log.d(sTag, message);
	}
}

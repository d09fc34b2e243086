/*
 * Reads and writes strings in the private yoka_sdk preferences file. setString uses apply, which
 * saves in the background while later reads already see the new value.
 */
package com.obvivex.yokasdk.utils;

import android.content.Context;

/**
 * The SDK's stored values.
 */
public class Preferences {
	private static final String NAME = "yoka_sdk";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}

/*
 * Resolves resources by name through Resources.getIdentifier, with one wrapper per resource type.
 * A name that does not exist yields 0 instead of throwing, so the id a caller gets back is not
 * checked here.
 */
package com.obvivex.yokasdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so the SDK's screens work in whatever package holds them.
 */
public class ResUtils {
	/**
	 * The package used is the context's own package name, so the lookup runs against the app that
	 * includes the SDK.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getDimenId(Context context, String name) {
		return getIdentifier(context, name, "dimen");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}
}

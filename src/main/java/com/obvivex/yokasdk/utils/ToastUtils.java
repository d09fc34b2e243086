/*
 * Shows short toasts on the SDK's current activity. The text is either given directly or taken
 * from a string resource found by name through ResUtils. Both welcome toasts are skipped when the
 * config hides them.
 */
package com.obvivex.yokasdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.obvivex.yokasdk.YokaConfig;
import com.obvivex.yokasdk.YokaSdk;

/**
 * The SDK's toasts, shown on the game's activity. Texts come from the string resources.
 */
public class ToastUtils {
	private static Context context() {
		return YokaSdk.getInstance().getActivity();
	}

	public static void showToast(String message) {
		Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId) {
		showToast(context().getString(resId));
	}

	/**
	 * The name is turned into an id through ResUtils, the id into text, and the text into a toast.
	 */
	public static void showToastResString(String name) {
		showToast(ResUtils.getStringId(context(), name));
	}

	public static void showToastErrorIDNumberLength() {
		showToastResString("sdk_error_id_number_length");
	}

	public static void showToastErrorPhoneNumber() {
		showToastResString("sdk_error_phone_number");
	}

	public static void showToastErrorParseJson() {
		showToastResString("sdk_error_parse_json");
	}

	/** code: the HTTP code of the failed answer, or "" when no answer came. */
	public static void showToastErrorNetworkTimeout(String code) {
		// With code "504" the toast shows the network error text followed by " (504)". A null or
		// empty code shows the text alone.
		String text = context().getString(ResUtils.getStringId(context(), "sdk_error_network"));
		showToast(Utils.isNullOrEmpty(code) ? text : text + " (" + code + ")");
	}

	public static void showWelcomeToast(String name) {
		if (!YokaConfig.getInstance().isHideWelcomeToast()) {
			// The sdk_welcome string is used as a format string, with the name as its argument.
			showToast(context().getString(ResUtils.getStringId(context(), "sdk_welcome"), name));
		}
	}

	public static void showWelcomeToastGuest() {
		if (!YokaConfig.getInstance().isHideWelcomeToast()) {
			showToastResString("sdk_welcome_guest");
		}
	}
}

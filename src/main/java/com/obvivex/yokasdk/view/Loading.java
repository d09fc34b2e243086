/*
 * Keeps at most one waiting dialog, in a static field. Each show first closes the previous dialog,
 * then builds a non-cancelable one whose text is a string resource chosen by name. closeLoading
 * dismisses the dialog if it is showing and clears the field, so a second call does nothing.
 */
package com.obvivex.yokasdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obvivex.yokasdk.utils.ResUtils;

/**
 * The waiting dialog shown while a request runs. One at a time.
 */
public class Loading {
	private static Dialog sDialog;

	private static void show(Activity activity, String textName) {
		closeLoading();
		sDialog = new Dialog(activity, ResUtils.getStyleId(activity, "sdk_dialog_activity"));
		sDialog.setContentView(ResUtils.getLayoutId(activity, "sdk_loading"));
		((TextView) sDialog.findViewById(ResUtils.getId(activity, "sdk_loading_text")))
				.setText(ResUtils.getStringId(activity, textName));
		sDialog.setCancelable(false);
		sDialog.show();
	}

	public static void showLoading(Activity activity) {
		show(activity, "sdk_loading");
	}

	public static void showLoginLoading(Activity activity) {
		show(activity, "sdk_login_loading");
	}

	public static void closeLoading() {
		if (sDialog != null) {
			if (sDialog.isShowing()) {
				sDialog.dismiss();
			}
			sDialog = null;
		}
	}
}

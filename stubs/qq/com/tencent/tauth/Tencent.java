/*
 * Stand-in for the QQ SDK's Tencent entry point (QQ sign-in is not served). Login and share start
 * the QQ app (com.tencent.mobileqq) with an intent; the login answer comes back as the activity
 * result that QQ sets (extra "key_response" with the JSON answer, or "key_error_code" and
 * "key_error_msg"), which the host hands to onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
	public static final String ACTION_SHARE = "com.tencent.mobileqq.action.SHARE";
	public static final int REQUEST_LOGIN = 11101;
	public static final int REQUEST_SHARE = 10103;

	private final String appId;
	private final String authority;
	private final QQToken token = new QQToken();
	private static boolean sPermissionGranted = false;
	private static Tencent sLoginInstance;

	private Tencent(String appId, String authority) {
		this.appId = appId;
		this.authority = authority;
	}

	public static Tencent createInstance(String appId, Context context, String authority) {
		return new Tencent(appId, authority);
	}

	public static void setIsPermissionGranted(boolean granted, String model) {
		sPermissionGranted = granted;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (!sPermissionGranted) {
			listener.onError(new UiError(-1, "permission not granted", null));
			return -1;
		}
		sLoginInstance = this;
		Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
				.putExtra("client_id", appId).putExtra("scope", scope);
		try {
			activity.startActivityForResult(intent, REQUEST_LOGIN);
		} catch (ActivityNotFoundException e) {
			// Unlike the QQ SDK, which can fall back to a web login page when the QQ app is
			// missing, this stub reports error -6 and returns -1.
			listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
			return -1;
		}
		return 0;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (listener == null)
			return false;
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (data == null) {
			listener.onComplete(null);
		} else if (data.hasExtra("key_error_code")) {
			listener.onError(new UiError(data.getIntExtra("key_error_code", -1), data.getStringExtra("key_error_msg"), null));
		} else {
			try {
				JSONObject answer = new JSONObject(data.getStringExtra("key_response"));
				if (requestCode == REQUEST_LOGIN && sLoginInstance != null)
					sLoginInstance.token.setProfile(answer);
				listener.onComplete(answer);
			} catch (Exception e) {
				listener.onError(new UiError(-4, "bad answer from QQ", e.getMessage()));
			}
		}
		return true;
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, null);
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE).putExtras(params)
				.putExtra("client_id", appId).putExtra("file_provider", authority);
		try {
			activity.startActivityForResult(intent, REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
		}
	}

	public boolean isQQInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}

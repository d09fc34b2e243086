/*
 * Stand-in for the QQ SDK's UserInfo (QQ sign-in is not served): answers, on the main looper,
 * with the profile fields the QQ app handed over at login, or an error when it handed none.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject profile = token.profile();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (profile == null)
					listener.onError(new UiError(100030, "no user info", null));
				else
					listener.onComplete(profile);
			}
		});
	}
}

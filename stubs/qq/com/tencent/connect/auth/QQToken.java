/*
 * Stand-in for the QQ SDK's QQToken (QQ sign-in is not served): the session of a QQ login and the
 * profile fields the QQ app handed over with it.
 */
package com.tencent.connect.auth;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QQToken {
	private static final String[] SESSION_KEYS = {"openid", "access_token", "expires_in"};

	private String openId;
	private String accessToken;
	private long expireTimeMillis;
	private JSONObject profile;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** expiresIn is in seconds from now, as QQ gives it. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expireTimeMillis = accessToken == null ? 0
				: System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null && System.currentTimeMillis() < expireTimeMillis;
	}

	/** Keeps what a login answer carries beside the session fields (nickname, figure urls...). */
	public void setProfile(JSONObject answer) throws JSONException {
		profile = new JSONObject();
		for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
			String key = keys.next();
			if (!java.util.Arrays.asList(SESSION_KEYS).contains(key))
				profile.put(key, answer.get(key));
		}
		profile = profile.length() == 0 ? null : profile.put("ret", 0);
	}

	public JSONObject profile() {
		return isSessionValid() ? profile : null;
	}
}

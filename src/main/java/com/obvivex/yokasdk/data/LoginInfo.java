package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A login reply's data (sndaId, tgt or ticket, displayName, autoLoginSessionKey).
 */
public class LoginInfo extends BaseInfo {
	public LoginInfo(JSONObject json) {
		super(json);
	}
}

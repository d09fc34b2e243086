package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A register reply (userId, vKey).
 */
public class RegisterInfo extends BaseInfo {
	public RegisterInfo(JSONObject json) {
		super(json);
	}
}

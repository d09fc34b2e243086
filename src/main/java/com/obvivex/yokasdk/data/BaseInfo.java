package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A reply's data as the game receives it: its fields stay readable by name.
 */
public class BaseInfo {
	private final JSONObject json;

	public BaseInfo(JSONObject json) {
		this.json = json;
	}

	public String get(String key) {
		return json.optString(key, null);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}

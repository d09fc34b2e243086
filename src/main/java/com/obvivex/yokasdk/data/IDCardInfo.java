package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A real-name verification reply's data.
 */
public class IDCardInfo extends BaseInfo {
	public IDCardInfo(JSONObject json) {
		super(json);
	}
}

package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A guest activation reply's data: the account now bound to a phone.
 */
public class PhoneBindInfo extends BaseInfo {
	public PhoneBindInfo(JSONObject json) {
		super(json);
	}
}

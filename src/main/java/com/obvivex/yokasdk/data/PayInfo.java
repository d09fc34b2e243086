package com.obvivex.yokasdk.data;

import org.json.JSONObject;

/**
 * A paid order's data (orderid, app_order_id).
 */
public class PayInfo extends BaseInfo {
	public PayInfo(JSONObject json) {
		super(json);
	}
}

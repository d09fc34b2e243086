/*
 * Stand-in for the Alipay SDK's PayTask (billing: not served, not rebuilt). No payment is made:
 * every order answers resultStatus 6001 (the user left the payment), so nothing is ever paid
 * here. Only a test may make it answer paid (a Robolectric shadow among the tests).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		return "resultStatus={6001};memo={payment not completed};result={}";
	}
}

/*
 * Stand-in for the one-key login SDK's GetPhoneInfoListener (the SDK is not served): its answer, a code and a
 * JSON text.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
	void getPhoneInfoStatus(int code, String result);
}

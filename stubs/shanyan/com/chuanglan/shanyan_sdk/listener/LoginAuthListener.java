/*
 * Stand-in for the one-key login SDK's LoginAuthListener (the SDK is not served): its answer, a code and a
 * JSON text.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
	void getLoginTokenStatus(int code, String result);
}

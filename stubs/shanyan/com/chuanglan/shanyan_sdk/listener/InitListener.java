/*
 * Stand-in for the one-key login SDK's InitListener (the SDK is not served): its answer, a code and a
 * JSON text.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
	void getInitStatus(int code, String result);
}

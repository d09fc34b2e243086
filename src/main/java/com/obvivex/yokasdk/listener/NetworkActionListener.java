package com.obvivex.yokasdk.listener;

/**
 * The SDK screen waiting on a request: told how the request ended.
 */
public interface NetworkActionListener {
	void onNetworkResponseSuccess();

	void onNetworkResponseFail();

	void noNetwork();
}

package com.obvivex.yokasdk.action;

/**
 * The answer of an HttpUtils request: the body, an error (message and HTTP code, or "" when the
 * connection failed), or a timeout after which the request may be resent.
 */
public interface HttpListener {
	void onResponse(String response);

	void onError(String message, String code);

	void onTimeOut();
}

package com.obvivex.yokasdk.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A request's listener: its URL and what is done with the answer. HttpUtils answers on its own
 * thread; the actions touch screens and toasts, so onMainThread() hands them their answer on the
 * main thread.
 */
public abstract class BaseAction implements HttpListener {
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	protected Context context;
	protected int errorCode;
	protected String message;

	/** type: the caller's request type; no action reads it. */
	public BaseAction(Context context, int type) {
		this.context = context;
	}

	public abstract String getURL();

	public HttpListener onMainThread() {
		return new HttpListener() {
			@Override
			public void onResponse(final String response) {
				sMainHandler.post(() -> BaseAction.this.onResponse(response));
			}

			@Override
			public void onError(final String message, final String code) {
				sMainHandler.post(() -> BaseAction.this.onError(message, code));
			}

			@Override
			public void onTimeOut() {
				sMainHandler.post(BaseAction.this::onTimeOut);
			}
		};
	}
}

/*
 * Action whose request goes to Server.upload; the response and errors are only logged, and a
 * timeout is ignored.
 */
package com.obvivex.yokasdk.action;

import android.content.Context;

import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.utils.LogUtils;

public class UploadAction extends BaseAction {
	private static final String TAG = UploadAction.class.getSimpleName();
	public UploadAction(Context context, int action) {
		super(context, action);
	}

	@Override
	public String getURL() {
		return Server.upload;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response = " + response);
	}

	@Override
	public void onError(String msg, String error) {
		LogUtils.printDebug(TAG, "onError:message = " + msg);
	}
	
	@Override
	public void onTimeOut() {
		
	}
}

/*
 * Reports registration to the game: success with the reply's data, or a failure or an error, each
 * with a message.
 */
package com.obvivex.yokasdk.listener;

import com.obvivex.yokasdk.data.RegisterInfo;

/**
 * The game's register callback.
 */
public interface YokaRegisterCallback {
	void onRegisterSuccess(RegisterInfo registerInfo);

	void onRegisterFail(String message);

	void onRegisterError(String message);
}

/*
 * Reports real-name verification to the game: success with the reply's data, failure with a
 * message, or the screen closing.
 */
package com.obvivex.yokasdk.listener;

import com.obvivex.yokasdk.data.IDCardInfo;

/**
 * The game's real-name verification callback.
 */
public interface YokaIDCardCallback {
	void onBindIDCardSuccess(IDCardInfo idCardInfo);

	void onBindIDCardFail(String message);

	void onBindIDCardViewClose();
}

package com.obvivex.yokasdk.listener;

import com.obvivex.yokasdk.data.PhoneBindInfo;

/**
 * The game's callback for binding a phone to a guest account.
 */
public interface YokaPhoneBoundCallback {
	void onBindPhoneSuccess(PhoneBindInfo phoneBindInfo);

	void onBindPhoneFail(String message);
}

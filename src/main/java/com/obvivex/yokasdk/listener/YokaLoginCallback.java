package com.obvivex.yokasdk.listener;

import com.obvivex.yokasdk.data.LoginInfo;

/**
 * The game's login callback. type: 0 auto login, 1 guest, 2 account, 3 phone.
 */
public interface YokaLoginCallback {
	void onLoginSuccess(int type, LoginInfo loginInfo);

	void onLoginFail(int type, String message);

	void onLoginError(int type, String message);
}

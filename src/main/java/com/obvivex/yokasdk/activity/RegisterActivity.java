/*
 * Registration screen. The account and password are sent and also stored in Variable, and the
 * button stays disabled with a loading view shown until the answer comes. Success stores the pair
 * locally and closes the screen, after opening the real-name screen if required. Failure and no
 * network both enable the button again.
 */
package com.obvivex.yokasdk.activity;

import android.content.Intent;

import com.obvivex.yokasdk.YokaConfig;
import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.LocalAccountUtils;
import com.obvivex.yokasdk.utils.ResUtils;
import com.obvivex.yokasdk.utils.SystemUtils;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.obvivex.yokasdk.utils.Utils;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.Map;

/**
 * Register: the new account then signs in with the vKey of the reply, and is kept for the
 * history screen. With YokaConfig's openIdCard at 1 the real-name screen follows.
 */
public class RegisterActivity extends RegisterBaseActivity {
	private String account;
	private String password;

	@Override
	public String getUsernameHint() {
		return getString(ResUtils.getStringId(this, "sdk_input_account"));
	}

	@Override
	public String getPasswordHint() {
		return getString(ResUtils.getStringId(this, "sdk_input_password"));
	}

	@Override
	public String getButtonText() {
		return getString(ResUtils.getStringId(this, "sdk_register"));
	}

	@Override
	public void clickButton() {
		// Only the account is trimmed; the password is kept exactly as typed, spaces included.
		account = et_userName.getText().toString().trim();
		password = et_password.getText().toString();
		if (Utils.isNullOrEmpty(account) || Utils.isNullOrEmpty(password)) {
			ToastUtils.showToastResString("sdk_error_account_empty");
			return;
		}
		// Disabled so a second tap cannot send a second request; onNetworkResponseFail enables it
		// again.
		btn_register.setClickable(false);
		Loading.showLoading(this);
		SystemUtils.hideKeyboard(this, getCurrentFocus());
		YokaSdkEvent.yokaRegister(account, password);
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		// Stored after the request is sent. Answers are posted to the main thread, so when the
		// click runs there they cannot be handled before this line completes.
		Variable.getInstance().setActionParams(params);
	}

	@Override
	protected void clickReturnButton() {
		startActivity(new Intent(this, YokaLoginActivity.class));
		finish();
	}

	@Override
	protected void clickCloseButton() {
		finish();
	}

	@Override
	public void onNetworkResponseSuccess() {
		LocalAccountUtils.saveAccount(account, password);
		Loading.closeLoading();
		if (YokaConfig.getInstance().getOpenIdCard() == 1) {
			// Opened before finish, so the real-name screen starts as this one closes; either way
			// the register screen ends here.
			YokaSdk.getInstance().showBindIDCard(this, false);
		}
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		btn_register.setClickable(true);
		Loading.closeLoading();
	}

	@Override
	public void noNetwork() {
		onNetworkResponseFail();
	}
}

/*
 * Login screen for an account and a password. The pair is sent as a login request and kept in
 * Variable, and the login button stays disabled until the answer. Success closes the screen;
 * failure or no network enables the button again. The other links open the password recovery page,
 * the register screen or the welcome screen, and the last two replace this screen.
 */
package com.obvivex.yokasdk.activity;

import android.content.Intent;
import android.net.Uri;

import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Server;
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
 * Account login. A signed-in account is kept, with its password, for the history login screen.
 */
public class YokaLoginActivity extends LoginBaseActivity {
	private String account;
	private String password;

	/**
	 * Looks up a string resource by name through ResUtils, so each hint and label getter is one
	 * line.
	 */
	private String text(String name) {
		return getString(ResUtils.getStringId(this, name));
	}

	@Override
	public String getUsernameHint() {
		return text("sdk_input_account");
	}

	@Override
	public String getPasswordHint() {
		return text("sdk_input_password");
	}

	@Override
	public String getLoginButtonText() {
		return text("sdk_login");
	}

	@Override
	public String getForgetPwdText() {
		return text("sdk_forget_password");
	}

	@Override
	public String getRegisterText() {
		return text("sdk_register_now");
	}

	@Override
	public void clickLogin() {
		account = et_userName.getText().toString().trim();
		// Only the account is trimmed; a password containing spaces is sent and saved as typed.
		password = et_password.getText().toString();
		if (Utils.isNullOrEmpty(account) || Utils.isNullOrEmpty(password)) {
			ToastUtils.showToastResString("sdk_error_account_empty");
			return;
		}
		btn_login.setClickable(false);
		Loading.showLoginLoading(this);
		SystemUtils.hideKeyboard(this, getCurrentFocus());
		YokaSdkEvent.yokaLogin(account, password);
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		Variable.getInstance().setActionParams(params);
	}

	@Override
	public void clickForgetPassword() {
		// Opens the recovery address from Server in whatever app handles ACTION_VIEW; if no app
		// handles it, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Server.findPwdByOtherWay)));
	}

	@Override
	public void clickRegister() {
		startActivity(new Intent(this, RegisterActivity.class));
		finish();
	}

	@Override
	protected void clickReturnButton() {
		startActivity(new Intent(this, WelcomeActivity.class));
		finish();
	}

	@Override
	protected void clickCloseButton() {
		finish();
	}

	@Override
	public void onNetworkResponseSuccess() {
		// Uses the fields captured at the last click, not the text now in the inputs, which may
		// have changed while the request ran.
		LocalAccountUtils.saveAccount(account, password);
		Loading.closeLoading();
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		btn_login.setClickable(true);
		Loading.closeLoading();
	}

	@Override
	public void noNetwork() {
		onNetworkResponseFail();
	}
}

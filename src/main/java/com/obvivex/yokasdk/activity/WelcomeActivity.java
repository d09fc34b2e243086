/*
 * Entry screen of the login. The phone path checks the number, stores it in Account, lets
 * sendSmsCodeOfPhoneLogin record SMS code type 2, and asks for a code; on success it opens
 * SmsCodeActivity. The guest path sets the type to 0 and logs in at once, so the shared success
 * handler only closes the screen. The account path swaps this screen for YokaLoginActivity. The
 * code request disables its button and both requests show a loading view until an answer arrives.
 */
package com.obvivex.yokasdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.yokasdk.YokaConfig;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Account;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.ResUtils;
import com.obvivex.yokasdk.utils.SystemUtils;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.obvivex.yokasdk.utils.Utils;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.Map;

/**
 * First login screen: a phone number gets an SMS code for phone login; guest login and account
 * login entries, each hidden or switched off by YokaConfig.
 */
public class WelcomeActivity extends BaseActivity {
	EditText et_phone;
	Button btn_get_code;
	TextView tv_guest;
	TextView tv_account;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btn_return.setVisibility(View.GONE);
		et_phone = (EditText) findViewById(ResUtils.getId(this, "sdk_welcome_phone"));
		btn_get_code = (Button) findViewById(ResUtils.getId(this, "sdk_welcome_get_code"));
		btn_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickGetCode();
			}
		});

		tv_guest = (TextView) findViewById(ResUtils.getId(this, "sdk_welcome_guest"));
		// A hidden entry is removed from the layout (GONE). An entry that is switched off stays
		// visible, and a tap on it only shows a toast.
		tv_guest.setVisibility(YokaConfig.getInstance().isHideYouke() ? View.GONE : View.VISIBLE);
		tv_guest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (YokaConfig.getInstance().isYoukeLoginOff()) {
					ToastUtils.showToastResString("sdk_tips_guest_login_off");
					return;
				}
				Loading.showLoginLoading(WelcomeActivity.this);
				// A guest login sends no SMS code.
				Variable.getInstance().setSmsCodeType(0);
				YokaSdkEvent.guestLogin();
			}
		});

		tv_account = (TextView) findViewById(ResUtils.getId(this, "sdk_welcome_account"));
		tv_account.setVisibility(YokaConfig.getInstance().isHideYoka() ? View.GONE : View.VISIBLE);
		tv_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (YokaConfig.getInstance().isYokaLoginOff()) {
					ToastUtils.showToastResString("sdk_tips_yoka_login_off");
					return;
				}
				startActivity(new Intent(WelcomeActivity.this, YokaLoginActivity.class));
				// Finished here; YokaLoginActivity's return button starts a new WelcomeActivity
				// rather than returning to this one.
				finish();
			}
		});
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_welcome");
	}

	private void clickGetCode() {
		String phone = et_phone.getText().toString();
		// Accepts only what both Utils.isNumber and Utils.isLength(phone, 11) accept. Anything
		// else gets the phone-number error toast, and no request is sent.
		if (!Utils.isNumber(phone) || !Utils.isLength(phone, 11)) {
			ToastUtils.showToastErrorPhoneNumber();
			return;
		}
		btn_get_code.setClickable(false);
		Loading.showLoginLoading(this);
		SystemUtils.hideKeyboard(this, getCurrentFocus());
		// Stored before the request, so SmsCodeActivity can show the number and send it with the
		// code.
		Account.getInstance().setUsername(phone);
		YokaSdkEvent.sendSmsCodeOfPhoneLogin(phone);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", phone);
		Variable.getInstance().setActionParams(params);
	}

	@Override
	protected void clickCloseButton() {
		finish();
	}

	/** The SMS code was sent (phone login goes on in SmsCodeActivity) or the guest is in. */
	@Override
	public void onNetworkResponseSuccess() {
		Loading.closeLoading();
		// Type 2 means the answer was to the SMS code request. A guest login left the type at 0,
		// so then the screen only closes.
		if (Variable.getInstance().getSmsCodeType() == 2) {
			ToastUtils.showToastResString("sdk_send_smscode_success");
			startActivity(new Intent(this, SmsCodeActivity.class));
		}
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		// Also runs after a failed guest login, where the button was never disabled.
		btn_get_code.setClickable(true);
		Loading.closeLoading();
	}

	@Override
	public void noNetwork() {
		onNetworkResponseFail();
	}
}

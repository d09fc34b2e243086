/*
 * Takes the code the user received and sends the matching request, storing its arguments in
 * Variable. The submit button is off while the request runs and comes back on failure or no
 * network. On success the screen simply closes.
 */
package com.obvivex.yokasdk.activity;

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
import com.obvivex.yokasdk.utils.Utils;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS code entry: the code finishes a phone login (SMS code type 2) or a guest activation (type
 * 3) for the number in Account.
 */
public class SmsCodeActivity extends BaseActivity {
	EditText et_code;
	Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return button is hidden; the close button remains.
		btn_return.setVisibility(View.GONE);
		((TextView) findViewById(ResUtils.getId(this, "sdk_sms_code_desc")))
				.setText(getString(ResUtils.getStringId(this, "sdk_sms_code_sent_to"), Account.getInstance().getUsername()));
		et_code = (EditText) findViewById(ResUtils.getId(this, "sdk_sms_code_input"));
		String hint = YokaConfig.getInstance().getPhoneCodeHintStr();
		// The configured hint replaces the layout's hint only when it is non-empty.
		if (!Utils.isNullOrEmpty(hint)) {
			et_code.setHint(hint);
		}
		btn_submit = (Button) findViewById(ResUtils.getId(this, "sdk_sms_code_submit"));
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_sms_code");
	}

	private void submit() {
		String code = et_code.getText().toString();
		if (Utils.isNullOrEmpty(code)) {
			// An empty code is ignored without a message, and the button stays enabled.
			return;
		}
		btn_submit.setClickable(false);
		Loading.showLoginLoading(this);
		SystemUtils.hideKeyboard(this, getCurrentFocus());
		Map<String, String> params = new HashMap<String, String>();
		// Only type 3 sends a guest activation. Any other type, including 0, sends a phone login
		// with the stored session key.
		if (Variable.getInstance().getSmsCodeType() == 3) {
			String guid = Variable.getInstance().getGuId();
			YokaSdkEvent.guestActivate(code, guid);
			params.put("code", code);
			params.put("guid", guid);
		} else {
			String phone = Account.getInstance().getUsername();
			String key = Variable.getInstance().getCheckCodeSessionKey();
			YokaSdkEvent.phoneLogin(phone, code, key);
			params.put("phoneNum", phone);
			params.put("smsCode", code);
			params.put("checkCodeSessionKey", key);
		}
		Variable.getInstance().setActionParams(params);
	}

	@Override
	protected void clickCloseButton() {
		finish();
	}

	@Override
	public void onNetworkResponseSuccess() {
		Loading.closeLoading();
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		btn_submit.setClickable(true);
		Loading.closeLoading();
	}

	@Override
	public void noNetwork() {
		onNetworkResponseFail();
	}
}

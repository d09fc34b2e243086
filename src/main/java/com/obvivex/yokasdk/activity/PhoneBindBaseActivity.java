/*
 * Shared phone-binding screen. clickNext checks for an 11-digit number; next then stores it as the
 * account username, requests a guest-activation SMS code and saves phoneNum in the shared action
 * params. On success, SMS code types 2 and 3 show a toast and open SmsCodeActivity, and every
 * success closes loading and finishes this screen. Failure or no network unlocks the button.
 * Subclasses supply the button text and an HTML description.
 */
package com.obvivex.yokasdk.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public abstract class PhoneBindBaseActivity extends BaseActivity {

	EditText phoneNum;
	Button next;
	TextView description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Return is hidden, though the back key still calls the return hook, which does nothing
		// unless a subclass overrides it.
		btn_return.setVisibility(View.GONE);
		int w = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_width"));
		int h = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_height"));

		phoneNum = (EditText) this.findViewById(ResUtils.getId(this, "sdk_bind_phone_number"));
		Drawable drawableName = ContextCompat.getDrawable(this,
				ResUtils.getDrawableId(this, "sdk_icon_phonenum"));
		drawableName.setBounds(0, 0, w, h);
		phoneNum.setCompoundDrawables(drawableName, null, null, null);

		next = (Button) findViewById(ResUtils.getId(this, "sdk_bind_phone_next"));
		next.setText(getButtonText());
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickNext();
			}
		});

		description = (TextView) this.findViewById(ResUtils.getId(this, "sdk_bind_phone_desc"));
		// The flags overload of Html.fromHtml exists from API 24; older devices use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			description.setText(Html.fromHtml(getDescText(), Html.FROM_HTML_MODE_LEGACY));
		} else {
			// noinspection deprecation
			description.setText(Html.fromHtml(getDescText()));
		}
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_bind_phone_base");
	}

	public void next() {
		// Blocks repeat taps while the SMS request is pending.
		next.setClickable(false);
		Loading.showLoginLoading(PhoneBindBaseActivity.this);
		SystemUtils.hideKeyboard(PhoneBindBaseActivity.this, getCurrentFocus());
		// The username is set before the request and stays set even if the request fails.
		Account.getInstance().setUsername(phoneNum.getText().toString());
		YokaSdkEvent.sendSmsCodeOfGuestActivate(Account.getInstance().getUsername());
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", Account.getInstance().getUsername());
		Variable.getInstance().setActionParams(params);
	}

	public void clickNext() {
		String strNum = phoneNum.getText().toString();
		// Needs 11 characters, all digits: "1380013800" has 10 digits and only shows a toast,
		// while "13800138000" goes on.
		if (Utils.isNullOrEmpty(strNum) || !Utils.isNumber(strNum) || !Utils.isLength(strNum, 11)) {
			ToastUtils.showToastErrorPhoneNumber();
		} else {
			next();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkResponseSuccess() {
		// Only types 2 and 3 go on to code entry; with other types this screen just closes.
		if (Variable.getInstance().getSmsCodeType() == 2
				|| Variable.getInstance().getSmsCodeType() == 3) {
			ToastUtils.showToast(getResources().getString(ResUtils.getStringId(this, "sdk_send_smscode_success")));
			startActivity(new Intent(PhoneBindBaseActivity.this, SmsCodeActivity.class));
		}
		Loading.closeLoading();
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		reset();
	}

	@Override
	public void noNetwork() {
		reset();
	}

	private void reset() {
		next.setClickable(true);
		Loading.closeLoading();
	}

	/**
	 * Read once during onCreate.
	 */
	public abstract String getButtonText();

	/**
	 * Parsed as HTML, so markup in the text shows as formatting.
	 */
	public abstract String getDescText();
}

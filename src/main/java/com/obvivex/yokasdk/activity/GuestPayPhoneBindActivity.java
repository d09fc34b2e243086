package com.obvivex.yokasdk.activity;

import com.obvivex.yokasdk.utils.ResUtils;

/**
 * Binding a phone to the guest account (asked before a guest may pay, or from the reminder).
 */
public class GuestPayPhoneBindActivity extends PhoneBindBaseActivity {

	@Override
	public String getButtonText() {
		return getString(ResUtils.getStringId(this, "sdk_next"));
	}

	@Override
	public String getDescText() {
		return getString(ResUtils.getStringId(this, "sdk_bind_phone_desc"));
	}

	@Override
	protected void clickCloseButton() {
		finish();
	}
}

/*
 * Collects a name and an ID number for real-name verification. clickBind checks only the ID
 * length, then bind locks the button, shows loading, hides the keyboard and sends both values with
 * the force-validate flag. It also stores the same values in the shared action params. The outcome
 * arrives through the listener methods: success closes loading and finishes, while failure or no
 * network unlocks the button. Close, return and back all report the close to the ID-card callback
 * when one is set and then finish.
 */
package com.obvivex.yokasdk.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.utils.ResUtils;
import com.obvivex.yokasdk.utils.SystemUtils;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.obvivex.yokasdk.utils.Utils;
import com.obvivex.yokasdk.view.Loading;

import java.util.HashMap;
import java.util.Map;

public class BindIDNumberActivity extends BaseActivity {

	EditText et_name;
	EditText et_idnumber;
	Button bind;
	TextView description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Return is hidden, but the back key still reaches clickReturnButton, which closes the
		// screen.
		btn_return.setVisibility(View.GONE);
		// The icon size comes from dimension resources, and the float pixel values are truncated
		// to int.
		int w = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_width"));
		int h = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_height"));

		et_name = (EditText) this.findViewById(ResUtils.getId(this, "sdk_bind_id_name"));
		et_name.setHint(ResUtils.getStringId(this, "sdk_input_name"));
		Drawable drawableName = ContextCompat.getDrawable(this,
				ResUtils.getDrawableId(this, "sdk_icon_player"));
		// setCompoundDrawables draws nothing without bounds, so each icon is given the fixed size
		// first.
		drawableName.setBounds(0, 0, w, h);
		et_name.setCompoundDrawables(drawableName, null, null, null);

		et_idnumber = (EditText) this.findViewById(ResUtils.getId(this, "sdk_bind_id_id_number"));
		et_idnumber.setHint(ResUtils.getStringId(this, "sdk_input_id_number"));
		Drawable drawableIDNumber = ContextCompat.getDrawable(this,
				ResUtils.getDrawableId(this, "sdk_icon_playerid"));
		drawableIDNumber.setBounds(0, 0, w, h);
		et_idnumber.setCompoundDrawables(drawableIDNumber, null, null, null);

		bind = (Button) findViewById(ResUtils.getId(this, "sdk_bind_id_bind"));
		bind.setText(ResUtils.getStringId(this, "sdk_bind_id_number"));
		bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickBind();
			}
		});
		description = (TextView) this.findViewById(ResUtils.getId(this, "sdk_bind_id_desc"));
		description.setText(getString(ResUtils.getStringId(this, "sdk_bind_id_number_before_charge")));
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_bind_id_number");
	}

	@Override
	protected void clickReturnButton() {
		clickCloseButton();
	}

	@Override
	protected void clickCloseButton() {
		if (!YokaSdk.getInstance().isIdCardCallbackNull()) {
			YokaSdk.getInstance().getIdCardCallback().onBindIDCardViewClose();
		}
		finish();
	}

	public void bind() {
		// Blocks repeat taps until reset or finish, so only one verify request runs at a time.
		bind.setClickable(false);
		Loading.showLoading(BindIDNumberActivity.this);
		SystemUtils.hideKeyboard(BindIDNumberActivity.this, getCurrentFocus());

		YokaSdkEvent.realNameVerify(et_name.getText().toString(), et_idnumber.getText().toString(),
				Variable.getInstance().isForceValidate());
		// Saved after the request is sent; the flag is stored as "1" for forced and "0" otherwise.
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", et_name.getText().toString());
		params.put("id", et_idnumber.getText().toString());
		params.put("validate", Variable.getInstance().isForceValidate() ? "1" : "0");
		Variable.getInstance().setActionParams(params);
	}

	public void clickBind() {
		String strNum = et_idnumber.getText().toString();
		// Accepts exactly 15 or 18 characters: 17 characters fails both tests and only shows a
		// toast, while 18 goes on to bind. Content is not checked.
		if (!Utils.isLength(strNum, 15) && !Utils.isLength(strNum, 18)) {
			ToastUtils.showToastErrorIDNumberLength();
		} else {
			bind();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkResponseSuccess() {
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

	/**
	 * Undoes the lock from bind so the user can correct the input and try again.
	 */
	private void reset() {
		bind.setClickable(true);
		Loading.closeLoading();
	}
}

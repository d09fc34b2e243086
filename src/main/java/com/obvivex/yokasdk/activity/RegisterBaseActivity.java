/*
 * Shared registration form built from one fixed layout. It has username and password fields with
 * icons and a single button, whose hints, label and click action come from abstract methods.
 * Network result handling is left to the concrete subclasses, which must implement it.
 */
package com.obvivex.yokasdk.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.obvivex.yokasdk.utils.ResUtils;

public abstract class RegisterBaseActivity extends BaseActivity {

	EditText et_userName;
	EditText et_password;
	Button btn_register;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One size, read from dimension resources, is used for both field icons.
		int w = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_width"));
		int h = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_height"));

		et_userName = (EditText) this.findViewById(ResUtils.getId(this, "sdk_register_username"));
		// The subclass getters run during onCreate, before code the subclass places after
		// super.onCreate.
		et_userName.setHint(getUsernameHint());
		Drawable drawableName = ContextCompat.getDrawable(this,
				ResUtils.getDrawableId(this, "sdk_icon_player"));
		drawableName.setBounds(0, 0, w, h);
		et_userName.setCompoundDrawables(drawableName, null, null, null);

		et_password = (EditText) findViewById(ResUtils.getId(this, "sdk_register_password"));
		et_password.setHint(getPasswordHint());
		Drawable drawablePassword = ContextCompat.getDrawable(this,
				ResUtils.getDrawableId(this, "sdk_icon_code"));
		drawablePassword.setBounds(0, 0, w, h);
		et_password.setCompoundDrawables(drawablePassword, null, null, null);

		// The button's label and action both come from the subclass.
		btn_register = (Button) findViewById(ResUtils.getId(this, "sdk_register_register"));
		btn_register.setText(getButtonText());
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickButton();
			}
		});
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_register_base");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public abstract String getUsernameHint();

	public abstract String getPasswordHint();

	public abstract String getButtonText();

	/**
	 * Called on each tap; subclasses validate and send the request.
	 */
	public abstract void clickButton();
}

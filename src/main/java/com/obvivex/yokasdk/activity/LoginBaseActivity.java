/*
 * Shared login screen built from one fixed layout. It has username and password fields with icons,
 * a login button, and forget-password and register links. Each hint, label and click action comes
 * from abstract methods, so one layout serves every login variant. Network results are handled by
 * the concrete subclasses.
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

import com.obvivex.yokasdk.utils.ResUtils;

public abstract class LoginBaseActivity extends BaseActivity {

	EditText et_userName;
	EditText et_password;
	Button btn_login;
	TextView tv_forgetPassword;
	TextView tv_register;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// One size, read from dimension resources, is used for both field icons.
		int w = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_width"));
		int h = (int) this.getResources().getDimension(ResUtils.getDimenId(this, "sdk_image_playericon_height"));
		
		et_userName = (EditText) this.findViewById(ResUtils.getId(this, "sdk_yoka_login_username"));
		// The subclass getters run inside this onCreate, before any code the subclass places after
		// super.onCreate, so they must not rely on state set there.
		et_userName.setHint(getUsernameHint());
		Drawable drawableName = ContextCompat.getDrawable(this, ResUtils.getDrawableId(this, "sdk_icon_player"));
		// Bounds are required for setCompoundDrawables to show the icon.
		drawableName.setBounds(0, 0, w, h);
		et_userName.setCompoundDrawables(drawableName, null, null, null);
		
		
		et_password = (EditText) findViewById(ResUtils.getId(this, "sdk_yoka_login_password"));
		et_password.setHint(getPasswordHint());
		Drawable drawablePassword = ContextCompat.getDrawable(this, ResUtils.getDrawableId(this, "sdk_icon_code"));
		drawablePassword.setBounds(0, 0, w, h);
		et_password.setCompoundDrawables(drawablePassword, null, null, null);

		
		btn_login = (Button) findViewById(ResUtils.getId(this, "sdk_yoka_login_login"));
		btn_login.setText(getLoginButtonText());
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickLogin();
			}
		});
		
		tv_forgetPassword = (TextView) findViewById(ResUtils.getId(this, "sdk_yoka_login_forget_password"));
		tv_forgetPassword.setText(getForgetPwdText());
		tv_forgetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickForgetPassword();
			}
		});
		
		tv_register = (TextView) findViewById(ResUtils.getId(this, "sdk_yoka_login_register_now"));
		tv_register.setText(getRegisterText());
		tv_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickRegister();
			}
		});
		
	}
	
	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_yoka_login");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Texts are read once during onCreate; the click methods run on each tap.
	 */
	public abstract String getUsernameHint();
	public abstract String getPasswordHint();
	public abstract String getLoginButtonText();
	public abstract String getForgetPwdText();
	public abstract String getRegisterText();
	/**
	 * Called by the login button; subclasses decide how to validate and send.
	 */
	public abstract void clickLogin();
	public abstract void clickForgetPassword();
	public abstract void clickRegister();
}

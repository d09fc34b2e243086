/*
 * Base for the SDK's dialog screens. onCreate fixes the orientation to follow the activity behind,
 * applies a dialog theme looked up by name and stops outside touches from closing the screen. It
 * then loads the subclass layout and wires the return and close buttons to hooks that do nothing
 * unless overridden. The back key calls the same return hook.
 */
package com.obvivex.yokasdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.listener.NetworkActionListener;
import com.obvivex.yokasdk.utils.ResUtils;

/**
 * Dialog-style base for SDK screens. Each instance registers itself as the network listener when it
 * comes to the front, so action results reach it.
 */
public abstract class BaseActivity extends Activity implements NetworkActionListener {

	ImageButton btn_return;
	ImageButton btn_close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		setTheme(ResUtils.getStyleId(this, "sdk_dialog_activity"));
		setFinishOnTouchOutside(false);
		
		// A zero id skips setContentView, but the button lookups below still run, so any layout a
		// subclass returns must contain both sdk_btn_return and sdk_btn_close.
		int layoutResource = getLayoutResource();
		if (layoutResource != 0) {
			setContentView(layoutResource);
		}
		
		btn_return = (ImageButton)this.findViewById(ResUtils.getId(this, "sdk_btn_return"));
		btn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickReturnButton();
			}
		});
		btn_close = (ImageButton)this.findViewById(ResUtils.getId(this, "sdk_btn_close"));
		btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickCloseButton();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen in front replaces any earlier listener, also when it comes back to the front.
		ListenerManager.getListenerManager().setNetworkActionListener(this);
	}
	
	/**
	 * Default does nothing; subclasses override it, often to act like close.
	 */
	protected void clickReturnButton(){
		
	}
	
	protected void clickCloseButton(){
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The return hook runs first; the default back handling still follows, because the result
		// of super is returned.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			clickReturnButton();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Resolved by name through ResUtils in the subclasses shown here.
	 */
	public abstract int getLayoutResource();
}

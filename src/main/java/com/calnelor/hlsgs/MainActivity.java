/*
 * Launch activity that keeps the game's SDKs from starting until the user answers a privacy
 * dialog. onCreate registers this activity as the static instance, initialises the plugins and
 * then shows a dialog that cannot be cancelled. Agreeing starts the account SDK and install
 * attribution and plays the splash; declining closes the activity. Every lifecycle, result,
 * intent, permission and configuration callback is passed to the plugins after the activity's own
 * handling, except onDestroy, which passes it on first.
 */
package com.calnelor.hlsgs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calnelor.ykinstall.InstallUtils;
import com.calnelor.ykinstall.YkAppInstallListener;
import com.obvivex.yokasdk.YokaSdk;

import h5.sgs.plugin.PluginListener;
import h5.sgs.plugin.PluginWrapper;

/**
 * Launcher: asks for privacy consent, then starts the SDKs and plays the splash; hands its
 * lifecycle calls to the plugins through PluginWrapper.
 */
public class MainActivity extends Activity {
	private static final String TAG = "MainActivity";
	/**
	 * Set in onCreate and not cleared in this class, so it holds the most recently created
	 * activity.
	 */
	private static MainActivity instance = null;

	public static boolean rangers_app_Log = false;
	public static String payItemName = "";
	public static int payAmount = 0;

	private SplashDialog mSplashDialog;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before PluginWrapper.init runs, so getInstance returns this activity from plugin
		// initialisation onward.
		instance = this;
		PluginWrapper.init(this);
		PluginWrapper.dispatch(listener -> listener.onCreate(this));

		final PrivacyDialog2 privacyDialog = new PrivacyDialog2(this);
		// Back presses and outside touches cannot close the dialog, so the user has to pick agree
		// or cancel before any SDK starts.
		privacyDialog.setCancelable(false);
		privacyDialog.setAgreeListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				privacyDialog.dismiss();
				startSdks();
				mSplashDialog = new SplashDialog(MainActivity.this);
				mSplashDialog.showSplash();
				mSplashDialog.readyClose();
			}
		});
		privacyDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				privacyDialog.dismiss();
				// Declining ends the activity without startSdks ever being called.
				finish();
			}
		});
		privacyDialog.show();
	}

	/**
	 * The account SDK and the install attribution collect device data, so they start only once
	 * the privacy terms are agreed.
	 */
	private void startSdks() {
		YokaSdk.getInstance().init(this);
		InstallUtils.getInstall(this, new YkAppInstallListener() {
			@Override
			public void onInstallFinish(String param) {
				Log.d(TAG, "install param: " + param);
			}

			@Override
			public void onInstallError(int code, String message) {
				Log.d(TAG, "install error " + code + ": " + message);
			}
		});
		// getIntent is the intent that created this activity. Links delivered later through
		// onNewIntent do not reach this call, because onNewIntent here does not replace that
		// intent.
		InstallUtils.getSchemeAppData(getIntent(), query -> Log.d(TAG, "wake-up query: " + query));
	}

	@Override
	protected void onStart() {
		super.onStart();
		PluginWrapper.dispatch(PluginListener::onStart);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PluginWrapper.dispatch(PluginListener::onRestart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.dispatch(PluginListener::onResume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.dispatch(PluginListener::onPause);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginWrapper.dispatch(PluginListener::onStop);
	}

	@Override
	protected void onDestroy() {
		// Plugins hear onDestroy before super.onDestroy, so they see the activity still intact;
		// every other callback runs super first.
		PluginWrapper.dispatch(PluginListener::onDestroy);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PluginWrapper.dispatch(listener -> listener.onConfigurationChanged(newConfig));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.dispatch(listener -> listener.onActivityResult(requestCode, resultCode, data));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginWrapper.dispatch(listener -> listener.onNewIntent(intent));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PluginWrapper.dispatch(listener -> listener.onRequestPermissionsResult(requestCode, permissions, grantResults));
	}
}

/*
 * Shows a privacy consent dialog built from an inflated layout, with agree, cancel and background
 * click handlers supplied by the caller. The caller sets the text and listeners after
 * construction. On creation the window goes immersive and, on API 28 and above, extends into
 * display cutouts. hidePrivacy and showPrivacy switch between the privacy panel and a pulsing
 * relogin tip, so only one of the two is visible at a time.
 */
package com.calnelor.hlsgs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyDialog extends Dialog {
	private Context mContext;
	private ImageView mbg;
	private Button mAgreeButton;
	private TextView mCancleText;
	private TextView mPrivacyContent;
	private RelativeLayout mPrivacyView;
	private TextView reloginText;

	private Animation mAnimation = null;

	public PrivacyDialog(Context context) {
		super(context, R.style.Privacy);
		View view;
		mContext = context;
		view = View.inflate(context, R.layout.privacy_dialog, null);
		setContentView(view);

		mbg = (ImageView) view.findViewById(R.id.bg);
		mAgreeButton = (Button) view.findViewById(R.id.privacy_agree);
		mCancleText = (TextView) view.findViewById(R.id.privacy_cancel);
		mPrivacyContent = (TextView) view.findViewById(R.id.privacy_content);
		mPrivacyView = (RelativeLayout) view.findViewById(R.id.privacy_view);
		reloginText = (TextView) view.findViewById(R.id.relogin_tips);

		// LinkMovementMethod makes taps on link spans in text passed to setPrivacyContent reach
		// those spans; without it, links are drawn but not clickable.
		mPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNavigationBar();
		adjustFullScreen(getWindow());
	}

	/**
	 * Hides the status and navigation bars; with SYSTEM_UI_FLAG_IMMERSIVE, a swipe from the screen
	 * edge brings the bars back and clears these flags.
	 */
	private void hideNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	/**
	 * Does nothing for a null window or below API 28; otherwise lets the window draw into the
	 * short-edge cutout area and lays content out behind the status bar.
	 */
	public static void adjustFullScreen(Window window) {
		if (null == window)
			return;
		if (Build.VERSION.SDK_INT >= 28) {
			final WindowManager.LayoutParams attribute = window.getAttributes();
			attribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(attribute);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	public void setAgreeListener(android.view.View.OnClickListener onAgreeClickListener) {
		mAgreeButton.setOnClickListener(onAgreeClickListener);
	}

	public void setCancelListener(android.view.View.OnClickListener onCancelClickListener) {
		mCancleText.setOnClickListener(onCancelClickListener);
	}

	/**
	 * The relogin callback is attached to the background image, so it fires on taps that reach
	 * that image.
	 */
	public void setReloginListener(android.view.View.OnClickListener onReloginClickListener) {
		mbg.setOnClickListener(onReloginClickListener);
	}

	public void setPrivacyContent(CharSequence content) {
		mPrivacyContent.setText(content);
	}

	@Override
	public void show() {
		super.show();
	}

	public void hidePrivacy() {
		if (mPrivacyView != null) {
			mPrivacyView.setVisibility(View.INVISIBLE);
		}

		// The alpha animation is loaded anew on each call and started on the tip; showPrivacy
		// clears it again.
		if (reloginText != null) {
			reloginText.setVisibility(View.VISIBLE);
			mAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.re_login_alpha);
			reloginText.startAnimation(mAnimation);
		}


	}

	public void showPrivacy() {
		if (mPrivacyView != null) {
			mPrivacyView.setVisibility(View.VISIBLE);
		}

		if (reloginText != null) {
			reloginText.setVisibility(View.INVISIBLE);
			reloginText.clearAnimation();
		}
	}

}

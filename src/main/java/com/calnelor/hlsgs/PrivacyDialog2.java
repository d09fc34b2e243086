/*
 * Shows a second privacy consent dialog whose message text carries clickable links. The
 * constructor looks up four key phrases in the message string. For the first and last occurrence
 * of each, it calls setSpan to colour, underline and link that range to WebViewActivity with the
 * matching URL string. All link taps share one timestamp, so a tap on any link within 500 ms of
 * the last accepted tap is ignored. The caller sets the agree and cancel listeners, and dismiss
 * clears them again.
 */
package com.calnelor.hlsgs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivacyDialog2 extends Dialog {
	private Context mContext;

	private TextView mAgreeButton;
	private TextView mCancleButton;
	private TextView mComtextText;
	/**
	 * Time in milliseconds of the last accepted link tap, shared by every span this dialog
	 * creates; the starting value of 0 lets the first tap through.
	 */
	private long lastClickTime = 0;

	private static final long MIN_CLICK_DELAY_MILLIS = 500;

	public PrivacyDialog2(Context context) {
		super(context, R.style.Privacy);
		View view;
		mContext = context;
		view = View.inflate(context, R.layout.privacy_dialog2, null);
		setContentView(view);

		mAgreeButton = (TextView) view.findViewById(R.id.tv_sava_dialog_confirg);
		mCancleButton = (TextView) view.findViewById(R.id.tv_sava_dialog_cancel);
		mComtextText = (TextView) view.findViewById(R.id.tv_sava_dialog_message);
		String PrivacyText = mContext.getResources().getString(R.string.privacy_content_2);

		String key1 = mContext.getResources().getString(R.string.privacy_tips_key1);
		String key2 = mContext.getResources().getString(R.string.privacy_tips_key2);
		String key3 = mContext.getResources().getString(R.string.privacy_tips_key3);
		String key4 = mContext.getResources().getString(R.string.privacy_tips_key4);
		int startIndex1 = PrivacyText.indexOf(key1);
		int startIndex2 = PrivacyText.indexOf(key2);
		int startIndex3 = PrivacyText.indexOf(key3);
		int startIndex4 = PrivacyText.indexOf(key4);

		// First and last index differ only when a key occurs more than once; with a single
		// occurrence, both setSpan calls cover the same range.
		int lastIndex1 = PrivacyText.lastIndexOf(key1);
		int lastIndex2 = PrivacyText.lastIndexOf(key2);
		int lastIndex3 = PrivacyText.lastIndexOf(key3);
		int lastIndex4 = PrivacyText.lastIndexOf(key4);

		SpannableString spannableString = new SpannableString(PrivacyText);
		setSpan(spannableString, startIndex1, key1.length(), mContext.getResources().getString(R.string.privacy_url_1));
		setSpan(spannableString, lastIndex1, key1.length(), mContext.getResources().getString(R.string.privacy_url_1));

		setSpan(spannableString, startIndex2, key2.length(), mContext.getResources().getString(R.string.privacy_url_2));
		setSpan(spannableString, lastIndex2, key2.length(), mContext.getResources().getString(R.string.privacy_url_2));

		setSpan(spannableString, startIndex3, key3.length(), mContext.getResources().getString(R.string.privacy_url_3));
		setSpan(spannableString, lastIndex3, key3.length(), mContext.getResources().getString(R.string.privacy_url_3));

		setSpan(spannableString, startIndex4, key4.length(), mContext.getResources().getString(R.string.privacy_url_4));
		setSpan(spannableString, lastIndex4, key4.length(), mContext.getResources().getString(R.string.privacy_url_4));

		mComtextText.setText(spannableString);
		mComtextText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Applies three spans over startIndex to startIndex + length: a blue foreground colour, a
	 * ClickableSpan that launches the prebuilt Intent, and an UnderlineSpan. The ClickableSpan's
	 * updateDrawState only turns underlining off and does not apply the default link colour, so
	 * the colour comes from the ForegroundColorSpan.
	 */
	protected void setSpan(SpannableString spannableString, int startIndex, int length, String url) {
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue));
		spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + length,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The Intent is built once per span and reused for every tap; the URL reaches
		// WebViewActivity as the "url" extra.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		ClickableSpan span = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Example: after an accepted tap at 1000 ms, a tap at 1300 is dropped (300 < 500)
				// and does not move lastClickTime, while a tap at 1600 goes through (600 >= 500).
				long curTime = System.currentTimeMillis();
				if (curTime - lastClickTime < MIN_CLICK_DELAY_MILLIS) {
					return;
				}
				lastClickTime = curTime;
				mContext.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去掉下划线。
			}
		};
		spannableString.setSpan(span, startIndex, startIndex + length,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		spannableString.setSpan(underlineSpan, startIndex, startIndex + length,
				0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNavigationBar();
		adjustFullScreen(getWindow());
	}

	private void hideNavigationBar() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	public static void adjustFullScreen(Window window)
	{
		if (null==window)
			return;
		// Acts only on API 28 and above: allows drawing into short-edge cutouts and lays content
		// out fullscreen.
		if (Build.VERSION.SDK_INT >= 28){
			final WindowManager.LayoutParams attribute = window.getAttributes();
			attribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(attribute);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	public void setAgreeListener(android.view.View.OnClickListener onAgreeClickListener) {
		mAgreeButton.setOnClickListener(onAgreeClickListener);
	}
	
	public void setCancelListener(android.view.View.OnClickListener onCancelClickListener) {
		mCancleButton.setOnClickListener(onCancelClickListener);
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		// Listeners are cleared before the dialog is dismissed, so the buttons no longer hold the
		// caller's handlers once the dialog is gone.
		mAgreeButton.setOnClickListener(null);
		mCancleButton.setOnClickListener(null);
		super.dismiss();
	}
}

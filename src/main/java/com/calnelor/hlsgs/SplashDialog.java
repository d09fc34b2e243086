/*
 * Plays a bundled splash video in a full-screen dialog that ignores the back key. The dialog
 * closes only after both the video has finished and readyClose has been called. showSplash shows
 * the dialog first, plays the raw resource and hides a logo mask shortly after the first frame
 * renders. Closing runs through the main-looper handler: dismissSplash posts message 1, which
 * removes pending ticks and dismisses the dialog.
 */
package com.calnelor.hlsgs;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.sgs.utils.SimulatorCheck;

public class SplashDialog extends Dialog  {
	private Context mContext;

	private VideoView videoView;

	private TextView mTipsView;
	private View mLayout;

	private long mStartTime;
	private long mleastShowTime = 2;


	private String[] mTips = new String[] {};
	private int mIndex = 0;
	private int mPercent = 0;
	private int mFontColor;
	/**
	 * Message 0 re-posts itself every 1000 ms while the splash is up; message 1 cancels those
	 * ticks and dismisses the dialog on the main thread.
	 */
	Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					mSplashHandler.removeMessages(0);
					mSplashHandler.sendEmptyMessageDelayed(0, 1000);
					break;

				case 1:
					mSplashHandler.removeMessages(0);
					mSplashHandler.removeMessages(1);
					SplashDialog.this.dismiss();
					break;
			}
		}
	};

	private boolean playend = false;
	private boolean canClose = false;

	public SplashDialog(Context context)
	{
		super(context, R.style.Splash);
		mContext = context;
	}

	public void setTips(String[] tips)
	{
		mTips = tips;
	}

	public void setPercent(int percent)
	{
		mPercent = percent;
	}

	public void showTextInfo(boolean show) {
	}

	public void setBackgroundColor(int color)
	{
	}
	public void setFontColor(int color)
	{
	}

	public void showSplash()
	{
		// show must come before findViewById because the layout is set in onCreate, which the
		// first show triggers.
		show();
		mStartTime = System.currentTimeMillis();
		mSplashHandler.sendEmptyMessage(0);

		videoView = (VideoView) findViewById(R.id.videoView);
		// Builds an android.resource URI from the package name of MainActivity.getInstance() and
		// the raw resource id.
		Uri uri = Uri.parse("android.resource://" + MainActivity.getInstance().getPackageName() + "/" + R.raw.splash);
		videoView.setVideoURI(uri);


		// The video is scaled up by 1.3 on both axes unless SimulatorCheck.isCpuEmulator() returns
		// true.
		if (!SimulatorCheck.isCpuEmulator()) {
			videoView.setScaleX(1.3F);
			videoView.setScaleY(1.3F);
		}

		//播放完成回调
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playend = true;
				dismissSplash();
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoView.start();
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						if (what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

							//首帧渲染后移除遮罩
							Handler handler = new Handler(Looper.getMainLooper());
							// The mask is hidden on the main thread 30 ms after rendering starts.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									findViewById(R.id.logomask).setVisibility(View.GONE);
								}
							},30);
						}
						return true;
					}
				});
			}
		});
	}

	/**
	 * Only sets the flag; if playback has already ended, dismissSplash must be called again for
	 * the dialog to close.
	 */
	public void readyClose() {
		canClose = true;
	}

	public void dismissSplash() {
		// Both conditions are required. Whichever comes second, readyClose or playback completion,
		// decides when the splash closes, provided dismissSplash runs after it.
		if (canClose && playend) {
			videoView = null;
			mSplashHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_video);
		hideNavigationBar();
		adjustFullScreen(getWindow());
	}

	//取消返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every back key event, both press and release, so the user cannot close the
		// splash with the back key.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK)
			return true;

		return super.dispatchKeyEvent(event);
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
		if (Build.VERSION.SDK_INT >= 28){
			final WindowManager.LayoutParams attribute = window.getAttributes();
			attribute.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(attribute);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}
}

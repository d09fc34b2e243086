/*
 * Shows one web page in a full-screen activity, with a close button drawn over the page's
 * top-right corner. onCreate reads the "url" extra and the display size and passes them to
 * showWebView. showWebView builds the views lazily on the UI thread, sizes them by gameScale and
 * loads the page. The page, its layout and the close button live in static fields shared with
 * closeWebView, which destroys and detaches them, finishes the activity and clears _instance.
 * onDestroy runs that same teardown only when the close button has not already done it.
 */
package com.calnelor.hlsgs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import h5.sgs.plugin.BaseWebView;

public class WebViewActivity extends Activity {

	/**
	 * Current activity, which showWebView and closeWebView work through; closeWebView sets it back
	 * to null, and onDestroy checks that to avoid a second teardown.
	 */
	private static WebViewActivity _instance = null;

	/**
	 * These statics outlive any one activity; closeWebView nulls them so the next showWebView
	 * builds fresh views.
	 */
	public static WebView webview2 = null;

	public static LinearLayout webViewLayout = null;
	public static RelativeLayout webViewLayout2 = null;
	public static ImageView imgCloseWebView = null;
	public static RelativeLayout videoLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_instance = this;

		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int scrw = outSize.x;
		int scrh = outSize.y;

		// Passes the full display size with scale 1, so the page starts at the top-left corner and
		// covers the screen before the width clamp in showWebView.
		_instance.showWebView(
			this.getIntent().getStringExtra("url"),//url
			0,//x
			0,//y
			scrw,//w
			scrh,//h
			1
		);
	}

	@Override
	protected void onDestroy() {
		// Left by back or any way but the close button: the page's views go with this activity,
		// so the next opening builds them in its own.
		if (_instance == this) {
			closeWebView();
		}
		super.onDestroy();
	}

	public void showWebView(
		String url ,
		double x ,
		double y ,
		double w ,
		double h , double gameScale){

		float density = _instance.getResources().getDisplayMetrics().density;
		float scaledDensity = _instance.getResources().getDisplayMetrics().scaledDensity;
		float dpi = _instance.getResources().getDisplayMetrics().densityDpi;
		float inch_x = _instance.getResources().getDisplayMetrics().xdpi;
		float inch_y = _instance.getResources().getDisplayMetrics().ydpi;
		float width = _instance.getResources().getDisplayMetrics().widthPixels;
		float height = _instance.getResources().getDisplayMetrics().heightPixels;
		Log.v("laya","---showWebView 1 url="+url +" x="+x+" y="+y+" w="+w+" h="+h
				+" density="+density+" scaledDensity="+scaledDensity+" dpi="+dpi+" xdpi="+inch_x+" ydpi="+inch_y
				+" size="+width+"x"+height + " gameScale="+gameScale);

		// A null or empty url returns before anything is posted to the UI thread, so no views are
		// created and the activity stays open on an empty screen.
		if(url == null || "".equals(url)){
			Log.v("laya","---showWebView 1.1 url null");
			return;
		}

		final String vid = url ;
		final double vx  = x ;
		final double vy  = y ;
		final double vw  = w ;
		final double vh  = h ;
		final double scrw = width;
		final double ga = gameScale;

		final Runnable runnable = new Runnable() {
			@Override
			public void run() {

				// Each view is created once and then reused while its static field is set, so a
				// later call only moves, resizes and reloads it.
				if(webViewLayout2 == null){
					webViewLayout2 = new RelativeLayout(_instance);
					_instance.addContentView(webViewLayout2, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
				if(webview2 == null){
					webview2 = new BaseWebView(_instance);
					webViewLayout2.addView(webview2);
				}

				
				// addView on a RelativeLayout gives the child RelativeLayout.LayoutParams, which
				// is why this cast holds.
				LayoutParams lytp = (LayoutParams)webview2.getLayoutParams();
			
				lytp.leftMargin = (int)(vx*ga);
				lytp.topMargin = (int)(vy*ga);
				lytp.width = (int)(vw*ga);
				lytp.height = (int)(vh*ga);

				// keep the web view inside the screen width
				if(lytp.leftMargin + lytp.width >= scrw){
					if(lytp.leftMargin < 1){
						lytp.leftMargin = 1;
					}
					lytp.width = (int)(scrw - lytp.leftMargin * 2);
				}

				webview2.setLayoutParams(lytp);

				webview2.setBackgroundColor(Color.WHITE);
				webview2.getSettings().setJavaScriptEnabled(true);
				webview2.getSettings().setMediaPlaybackRequiresUserGesture(false);

				webview2.loadUrl(vid);
				
				Log.v("laya","---showWebView 3");
				
				if(imgCloseWebView == null){
					imgCloseWebView = new ImageView(_instance);
					imgCloseWebView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
					webViewLayout2.addView(imgCloseWebView);
				}
				LayoutParams imgP = (LayoutParams)imgCloseWebView.getLayoutParams();
				imgP.width = imgP.height = (int) (80 * ga);
				// Right-aligns the button, 80 pixels times scale square, with the page; with the
				// numbers above it sits at 1 + 1078 - 80 = 999.
				imgP.leftMargin = lytp.leftMargin + lytp.width - imgP.width;
				imgP.topMargin = lytp.topMargin ;
				imgCloseWebView.setLayoutParams(imgP);

				imgCloseWebView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WebViewActivity.closeWebView();
					}
				});

			}
		} ;

		// runOnUiThread runs the work at once on the UI thread and otherwise queues it, so the log
		// line below can print before the views exist.
		_instance.runOnUiThread(runnable);
		Log.v("laya","---showWebView 2");
	}

	public static void closeWebView(){
		// Each child is hidden and detached, and the page is also destroyed so it stops loading
		// and running scripts.
		if(webview2 != null){
			webview2.setVisibility(View.INVISIBLE);
			webview2.destroy();
			webViewLayout2.removeView(webview2);
			webview2 = null;
		}

		if(imgCloseWebView != null){
			imgCloseWebView.setVisibility(View.INVISIBLE);

			webViewLayout2.removeView(imgCloseWebView);
			imgCloseWebView = null;
		}

		// finish only schedules destruction, so the onDestroy that follows finds _instance already
		// null and skips a second teardown.
		_instance.finish();

		if(webViewLayout2 != null){
			webViewLayout2 = null;
		}

		_instance = null;

		Log.v("laya","--closeVideo 2 video removed");
	}

}

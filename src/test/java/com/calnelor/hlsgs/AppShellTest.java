/*
 * Tests the app shell under Robolectric: privacy consent leading to the splash video, lifecycle
 * forwarding to plugins, declining consent, the clickable privacy keywords with their tap
 * throttle, the web page activity, and the privacy panel swap. Each test drives the paused main
 * looper by hand through idle, so posted work runs before its assertions. The lifecycle test
 * records PluginListener calls through a dynamic proxy and checks their order.
 */
package com.calnelor.hlsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.obvivex.yokasdk.YokaSdk;

import h5.sgs.plugin.PluginListener;
import h5.sgs.plugin.PluginWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
	/**
	 * Waits just over the 500 ms window in which repeated taps are dropped, so each keyword tap in
	 * the loop starts outside that window.
	 */
	private static final long MIN_TAP_GAP_MILLIS = 510;

	/**
	 * Runs everything queued on the paused main looper, such as work posted when playback ends.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAgreeSplashClosesAfterPlaybackAndLifecycleReachesPlugins() {
		assertTrue(GBCommonSDK.isInited());
		List<String> calls = new ArrayList<String>();
		// equals is answered by identity, so PluginWrapper's contains and remove can match the
		// proxy. Every other call is recorded by its method name.
		PluginListener recorder = (PluginListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PluginListener.class},
				(proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : calls.add(method.getName()));
		PluginWrapper.addListener(recorder);
		// setup runs create, start, postCreate, resume and visible, which gives the recorder
		// onCreate, onStart and onResume.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertSame(activity, MainActivity.getInstance());
		assertSame(activity, PluginWrapper.getContext());

		// The privacy dialog is the latest dialog right after start; confirming it replaces it
		// with the splash.
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy instanceof PrivacyDialog2 && privacy.isShowing());
		privacy.findViewById(R.id.tv_sava_dialog_confirg).performClick();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof SplashDialog && splash.isShowing());
		assertFalse(privacy.isShowing());
		VideoView video = splash.findViewById(R.id.videoView);
		assertEquals("android.resource://com.calnelor.hlsgs/2131427328", shadowOf(video).getVideoURIString());
		// In this flow the splash closes once playback ends and posted work has run, unlike the
		// splash shown on its own in the next test.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		idle();
		assertFalse(splash.isShowing());

		// An activity result and a new intent are sent so that both reach the recorder between
		// onResume and onPause.
		activity.onActivityResult(11101, Activity.RESULT_OK, new Intent());
		controller.newIntent(new Intent()).pause().stop().destroy();
		// Each lifecycle call is forwarded once, in order. onRestart, onConfigurationChanged and
		// onRequestPermissionsResult are not triggered here.
		assertEquals(List.of("onCreate", "onStart", "onResume", "onActivityResult", "onNewIntent", "onPause",
				"onStop", "onDestroy"), calls);
		// The listener list is static, so the recorder is removed to keep it out of later tests.
		PluginWrapper.removeListener(recorder);
	}

	@Test
	public void splashWaitsForBothPlaybackEndAndReadyClose() {
		Robolectric.buildActivity(MainActivity.class).setup();
		SplashDialog splash = new SplashDialog(MainActivity.getInstance());
		splash.showSplash();
		VideoView video = splash.findViewById(R.id.videoView);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		idle();
		assertTrue(splash.isShowing());
		// After both playback end and readyClose the splash is still showing; the next checks show
		// that dismissSplash is what closes it.
		splash.readyClose();
		idle();
		assertTrue(splash.isShowing());
		splash.dismissSplash();
		idle();
		assertFalse(splash.isShowing());
	}

	@Test
	public void cancelClosesTheApp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_cancel).performClick();
		assertTrue(activity.isFinishing());
		// Declining consent must leave the Yoka SDK without this activity.
		assertNotSame("no SDK starts without consent", activity, YokaSdk.getInstance().getActivity());
	}

	@Test
	public void privacyKeywordsOpenTheirPagesAndQuickTapsAreDropped() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_message);
		Spanned text = (Spanned) message.getText();
		int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2, R.string.privacy_tips_key3,
				R.string.privacy_tips_key4};
		int[] urls = {R.string.privacy_url_1, R.string.privacy_url_2, R.string.privacy_url_3, R.string.privacy_url_4};
		for (int i = 0; i < keys.length; i++) {
			Thread.sleep(MIN_TAP_GAP_MILLIS);
			// The span at the keyword's first character is looked up in the dialog message.
			// Tapping the last span there must open WebViewActivity with the matching url extra.
			int start = text.toString().indexOf(activity.getString(keys[i]));
			ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
			spans[spans.length - 1].onClick(message);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(activity.getString(urls[i]), started.getStringExtra("url"));

			// An immediate second tap, on the first span at that spot, falls inside the 500 ms
			// window and starts nothing.
			spans[0].onClick(message);
			assertNull("a tap within 500 ms is dropped", shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void webViewShowsTheUrlAndCloseFinishes() {
		// An about:blank url with a fragment loads nothing, but lets the test compare the loaded
		// url.
		Intent intent = new Intent().putExtra("url", "about:blank#privacy-policy");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		idle();
		// webview2, imgCloseWebView and webViewLayout2 are static fields of WebViewActivity and
		// are read directly.
		ShadowWebView web = shadowOf(WebViewActivity.webview2);
		assertEquals("about:blank#privacy-policy", web.getLastLoadedUrl());
		assertTrue(WebViewActivity.webview2.getSettings().getJavaScriptEnabled());
		WebViewActivity.imgCloseWebView.performClick();
		assertTrue(activity.isFinishing());
		// Closing finishes the page and clears the static web view field.
		assertNull(WebViewActivity.webview2);

		// A second page is closed through back and destroy. A third page must then put the shared
		// static layout under its own content view again.
		ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		page.get().onBackPressed();
		page.pause().stop().destroy();
		activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		idle();
		assertSame(activity.findViewById(android.R.id.content), WebViewActivity.webViewLayout2.getParent());
	}

	@Test
	public void privacyDialogSwapsPanelAndReloginTip() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PrivacyDialog dialog = new PrivacyDialog(activity);
		List<String> taps = new ArrayList<String>();
		// Each listener records one word, so the final check fixes which buttons fired and in what
		// order.
		dialog.setAgreeListener(v -> taps.add("agree"));
		dialog.setCancelListener(v -> taps.add("cancel"));
		dialog.setReloginListener(v -> taps.add("relogin"));
		dialog.setPrivacyContent("terms");
		dialog.show();
		View panel = dialog.findViewById(R.id.privacy_view);
		TextView tip = dialog.findViewById(R.id.relogin_tips);
		assertEquals("terms", ((TextView) dialog.findViewById(R.id.privacy_content)).getText().toString());

		// While the panel is hidden, the relogin tip shows with an animation, and the background
		// tap below records relogin.
		dialog.hidePrivacy();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertTrue(tip.getAnimation() != null);
		dialog.findViewById(R.id.bg).performClick();

		dialog.showPrivacy();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, tip.getVisibility());
		// showPrivacy brings the panel back, hides the tip again and clears the tip's animation.
		assertNull(tip.getAnimation());
		dialog.findViewById(R.id.privacy_agree).performClick();
		dialog.findViewById(R.id.privacy_cancel).performClick();
		// The three taps were recorded in order: the background tap while the panel was hidden,
		// then agree and cancel, once each.
		assertEquals(List.of("relogin", "agree", "cancel"), taps);
	}
}

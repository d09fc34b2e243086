/*
 * Runs app start-up as a single test and prints each step instead of asserting. It builds
 * MainActivity and saves the activity plus the privacy dialog to a PNG. It then confirms the
 * dialog and ends the splash video by firing its completion listener. Next it configures two login
 * plugins and prints the JS commands they produced. Finally it polls the main looper until
 * MainActivity logs something, then prints those logs and the yoka SDK's app id and device id.
 */
package com.calnelor.hlsgs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;

import com.obvivex.yokasdk.YokaSdk;

import h5.sgs.platform.UserQQ;
import h5.sgs.platform.UserWechat;

import layaair.game.browser.ConchJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): boots the app under Robolectric, plays the host's part (taps agree,
 * lets the splash end), prints what the app did and saves the screen to target/start-screen.png.
 * Left out of the test run; started with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The channel is registered before the activity is built, so it is already in place for
		// any install lookup that start-up makes for ykapp001.
		TestApplication.installService.channels.put("ykapp001", "start-channel");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		System.out.println("[start] shown: " + privacy.getClass().getSimpleName());
		// The screen is captured while the privacy dialog is still showing, before it is confirmed
		// below.
		save(activity.getWindow().getDecorView(), privacy.getWindow().getDecorView(), "target/start-screen.png");

		privacy.findViewById(R.id.tv_sava_dialog_confirg).performClick();
		Dialog splash = ShadowDialog.getLatestDialog();
		System.out.println("[start] agreed; shown: " + splash.getClass().getSimpleName());
		VideoView video = splash.findViewById(R.id.videoView);
		// The shadow VideoView does not play anything, so the completion listener is called
		// directly, with a null player, to end the splash.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[start] splash closed: " + !splash.isShowing());
		// The game's part: it starts its login plugins, which answer on the JS bridge.
		new UserWechat().configDeveloperInfo("{\"appId\":\"wx-start\"}");
		new UserQQ().configDeveloperInfo("{\"appId\":\"qq-start\"}");
		System.out.println("[start] JS commands: " + ConchJNI.commands);
		// Polls up to 200 rounds of 10 ms, about two seconds. Each round idles the main looper so
		// work posted from background threads can run. The loop stops as soon as MainActivity has
		// logged anything.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("MainActivity").isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity"))
			System.out.println("[start] " + item.msg);
		System.out.println("[start] yoka SDK started: app " + YokaSdk.getInstance().getYokaContext().getAppId()
				+ ", device " + YokaSdk.getInstance().getDeviceId());

	}

	/**
	 * The dialog lives in its own window, outside the activity's view tree. So the activity's
	 * decor view is drawn first, then the dialog's decor view is drawn centred over it. Example: a
	 * 1080-wide activity and a 900-wide dialog give a horizontal offset of (1080 - 900) / 2 = 90.
	 */
	private static void save(View activity, View dialog, String path) throws Exception {
		// The bitmap has the activity's size, so any part of the dialog outside it is cut off.
		// Real pixels depend on the NATIVE graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(activity.getWidth(), activity.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		activity.draw(canvas);
		canvas.translate((activity.getWidth() - dialog.getWidth()) / 2f, (activity.getHeight() - dialog.getHeight()) / 2f);
		dialog.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] screen saved to " + path);
	}
}

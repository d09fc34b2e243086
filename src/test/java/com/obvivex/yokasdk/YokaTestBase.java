/*
 * Sets up every SDK test. Before each test it builds MainActivity under Robolectric, clicks the
 * confirm view of the latest dialog, resets the shared YokaSdk and points it at the local test
 * server. It also installs one dynamic proxy as all five game callbacks, so each callback is
 * appended to events. Tests then drive the SDK screens with next, type and click, and read
 * callbacks in order with nextEvent, which waits through await while main-looper work runs.
 */
package com.obvivex.yokasdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calnelor.hlsgs.MainActivity;
import com.calnelor.hlsgs.R;
import com.calnelor.hlsgs.TestApplication;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.listener.YokaIDCardCallback;
import com.obvivex.yokasdk.listener.YokaLoginCallback;
import com.obvivex.yokasdk.listener.YokaPayCallback;
import com.obvivex.yokasdk.listener.YokaPhoneBoundCallback;
import com.obvivex.yokasdk.listener.YokaRegisterCallback;
import com.obvivex.yokasdk.utils.ResUtils;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import servers.YokaServer;

/**
 * The game's part for the SDK tests: the game is up and its privacy terms agreed (MainActivity
 * started the SDK), nobody is logged in, and every callback the game sets is recorded as
 * "method [args]".
 */
public abstract class YokaTestBase {
	protected MainActivity game;
	protected YokaSdk sdk;
	protected YokaServer server;
	/**
	 * A thread-safe list, so a callback that fires off the test thread can be recorded while the
	 * test reads and removes entries.
	 */
	protected final List<String> events = new CopyOnWriteArrayList<String>();

	@Before
	public void startGame() {
		server = TestApplication.yokaServer;
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This must follow setup(), which shows the dialog; getLatestDialog returns the last
		// dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();
		sdk = YokaSdk.getInstance();
		// logout and hidePhone(false) put the SDK back in a known state, so a login left by an
		// earlier test cannot leak in.
		sdk.logout();
		sdk.hidePhone(false);
		// One proxy serves all five interfaces; each call is recorded as its name plus
		// Arrays.toString of its arguments, such as "name [a, b]", or the name alone when there
		// are no arguments.
		Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {YokaLoginCallback.class, YokaRegisterCallback.class, YokaPhoneBoundCallback.class,
						YokaIDCardCallback.class, YokaPayCallback.class},
				(proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args))));
		sdk.setLoginCallback((YokaLoginCallback) recorder);
		sdk.setRegisterCallback((YokaRegisterCallback) recorder);
		sdk.setPhoneBoundCallback((YokaPhoneBoundCallback) recorder);
		sdk.setIdCardCallback((YokaIDCardCallback) recorder);
		sdk.setPayCallback((YokaPayCallback) recorder);
		server.pointSdkAt(Server.ENV_TEST, "127.0.0.1");
	}

	/**
	 * Polls up to 1000 times, 10 ms apart, so about 10 s at most. Each round idles the main looper
	 * so that posted callbacks run. On timeout it returns quietly, so callers must check the
	 * condition again.
	 */
	protected static void await(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The next callback the game got. */
	protected String nextEvent() {
		await(() -> !events.isEmpty());
		// Checked again because await may have timed out; "no callback" then makes the caller's
		// assertEquals fail with a readable value.
		return events.isEmpty() ? "no callback" : events.remove(0);
	}

	/** Opens the screen that from started, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// A missing intent compares as null, so a screen that was never started fails the
		// assertion rather than throwing.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// The screen is built from the recorded intent, so its extras reach the new activity.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/**
	 * The view is found by its resource name through ResUtils and must be a TextView, such as an
	 * EditText.
	 */
	protected static void type(Activity screen, String id, String text) {
		((TextView) screen.findViewById(ResUtils.getId(screen, id))).setText(text);
	}

	protected static void click(Activity screen, String id) {
		screen.findViewById(ResUtils.getId(screen, id)).performClick();
	}
}

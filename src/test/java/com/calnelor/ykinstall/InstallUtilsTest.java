/*
 * Tests InstallUtils.getInstall against the install service created by TestApplication, and also
 * tests getModelData and getSchemeAppData. One YkAppInstallListener turns each answer into a line
 * such as "finish <param>" or "error <code> <message>" and appends it to a list. nextAnswer drains
 * that list while idling the main looper. setUp resets the InstallPrefs singleton and the
 * service's received requests, so each test starts with no cached prefs instance and no recorded
 * calls.
 */
package com.calnelor.ykinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.calnelor.hlsgs.TestApplication;
import com.sun.net.httpserver.HttpServer;

import device.InstallPrefs;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.InstallService;

@RunWith(RobolectricTestRunner.class)
public class InstallUtilsTest {
	private Application app;
	private InstallService service;
	/**
	 * Shared by both callbacks. Each answer is removed once it is read, so a leftover entry would
	 * shift every later assertion.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final YkAppInstallListener listener = new YkAppInstallListener() {
		@Override
		public void onInstallFinish(String param) {
			answers.add("finish " + param);
		}

		@Override
		public void onInstallError(int code, String message) {
			answers.add("error " + code + " " + message);
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With the singleton cleared, no instance from an earlier test is reused.
		InstallPrefs.instance = null;
		// The service is a static on TestApplication that is created only once, so it outlives a
		// single test. Its received list is cleared here, but its channels map is not.
		service = TestApplication.installService;
		service.received.clear();
	}

	/** Waits on the main looper for the listener's next answer. */
	private String nextAnswer() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. If no answer arrives, remove(0) on the
		// empty list throws IndexOutOfBoundsException and the test fails there.
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return answers.remove(0);
	}

	@Test
	public void installParamComesFromTheServiceThenFromTheCache() throws Exception {
		service.channels.put("ykapp001", "store-7");
		InstallUtils.getInstall(app, listener);
		// The device id is read after the call. The expected param joins channel and device as a
		// query string, e.g. channel=store-7&device=<id>.
		String deviceId = InstallUtils.installModel.deviceId;
		assertEquals("finish channel=store-7&device=" + deviceId, nextAnswer());
		assertEquals(1, service.received.size());
		assertEquals(1, service.received.get(0).getSystemType());
		// The service is expected to record system type 1, and a brand made of manufacturer and
		// model joined by a space and lower-cased.
		assertEquals((Build.MANUFACTURER + " " + Build.MODEL).toLowerCase(), service.received.get(0).getPhoneBrand());
		assertEquals("channel=store-7&device=" + deviceId,
				InstallPrefs.instance.prefs.getString(InstallUtils.INSTALL_DATA + "ykapp001", ""));

		// The second call answers synchronously from the INSTALL_DATA + app id prefs entry. That
		// is why the answer is removed without waiting, and why the service count stays at 1.
		InstallUtils.getInstall(app, listener);
		assertEquals("finish channel=store-7&device=" + deviceId, answers.remove(0));
		assertEquals("answered from the cache", 1, service.received.size());
	}

	@Test
	public void installErrorsReachTheListener() throws Exception {
		// An empty app id is rejected at once with 10001, with no wait. An unknown id goes to the
		// service and comes back as 10002.
		InstallUtils.getInstall(app, "", listener);
		assertEquals("error 10001 appid cannot be null", answers.remove(0));
		InstallUtils.getInstall(app, "unknown-app", listener);
		assertEquals("error 10002 unknown app id unknown-app", nextAnswer());
		// Nothing listens on loopback port 1, and the listener sees code 400 with an empty
		// message. INSTALL_URL is static, and TestApplication.onCreate sets it again when the next
		// test's application is created.
		InstallUtils.INSTALL_URL = "http://127.0.0.1:1/api/v1/open";
		InstallUtils.getInstall(app, "ykapp001", listener);
		assertEquals("error 400 ", nextAnswer());

		// This server answers 200 with code 0 but no data, which is reported the same way as an
		// unreachable host. Port 0 lets the system pick a free port. The declared length 10 is the
		// byte count of {"code":0}.
		HttpServer noData = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noData.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 10);
			exchange.getResponseBody().write("{\"code\":0}".getBytes());
			exchange.close();
		});
		noData.start();
		try {
			InstallUtils.INSTALL_URL = "http://127.0.0.1:" + noData.getAddress().getPort() + "/api/v1/open";
			InstallUtils.getInstall(app, "ykapp001", listener);
			assertEquals("error 400 ", nextAnswer());
		} finally {
			// stop(0) runs in finally, so the server shuts down even when the assertion fails,
			// without waiting for open exchanges.
			noData.stop(0);
		}
	}

	@Test
	public void modelDataIsTheDeviceAsJson() throws Exception {
		service.channels.put("ykapp001", "store-7");
		// getInstall runs first so that installModel holds the device id compared below.
		InstallUtils.getInstall(app, listener);
		nextAnswer();
		JSONObject json = new JSONObject(InstallUtils.getModelData(app));
		assertEquals("ykapp001", json.getString("app_id"));
		assertEquals(Build.MODEL, json.getString("dev_model"));
		assertEquals(InstallUtils.installModel.deviceId, json.getString("device_id"));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, json.getInt("screen_width"));
		assertEquals(Runtime.getRuntime().availableProcessors(), json.getInt("hardware_concurrency"));
		// The overload that takes only an app id puts that id into app_id.
		assertEquals("other", new JSONObject(InstallUtils.getModelData("other")).getString("app_id"));
	}

	@Test
	public void openappLinkHandsItsQueryOn() {
		List<String> queries = new ArrayList<String>();
		InstallUtils.getSchemeAppData(new Intent(Intent.ACTION_VIEW, Uri.parse("hlsgs://openapp?room=12&from=share")), queries::add);
		InstallUtils.getSchemeAppData(new Intent(Intent.ACTION_VIEW, Uri.parse("hlsgs://other?room=13")), queries::add);
		InstallUtils.getSchemeAppData(new Intent(), queries::add);
		assertEquals(List.of("room=12&from=share"), queries);
	}
}

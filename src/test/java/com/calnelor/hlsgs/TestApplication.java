package com.calnelor.hlsgs;

import android.provider.Settings;

import com.calnelor.ykinstall.InstallUtils;
import com.obvivex.yokasdk.common.Server;

import java.io.IOException;

import servers.InstallService;
import servers.YokaServer;

/**
 * The app as the tests and the start command run it (robolectric.properties): SgsApplication on a
 * device with an ANDROID_ID, the install service and the yoka servers pointed at their stand-ins
 * on 127.0.0.1.
 */
public class TestApplication extends SgsApplication {
	public static InstallService installService;
	public static YokaServer yokaServer;

	@Override
	public void onCreate() {
		try {
			if (yokaServer == null) {
				installService = new InstallService();
				yokaServer = new YokaServer();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// A device has an ANDROID_ID; Robolectric's has none until one is set.
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a7e21b04d68");
		InstallUtils.INSTALL_URL = installService.url();
		yokaServer.pointSdkAt(Server.ENV_TEST, "127.0.0.1");
		super.onCreate();
	}
}

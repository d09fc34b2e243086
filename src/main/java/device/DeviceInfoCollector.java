/*
 * Fills an InstallModel in one pass from the build fields, the default locale and time zone, the
 * display metrics, the processor count, the UI night mode, the sticky battery broadcast and the
 * app's package info, then adds a device id. The id is ANDROID_ID when the device gives one;
 * otherwise it is a UUID saved once in the install preferences and reused after that. When no
 * battery broadcast is returned, the battery fields keep the model's defaults.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.install.device.InstallModel;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Fills an InstallModel from the device: build, display, locale, time zone, battery, CPU count,
 * install time, dark mode and a device id.
 */
public final class DeviceInfoCollector {

    public static InstallModel collect(Context context) {
        InstallModel model = new InstallModel();
        model.manufacturer = Build.MANUFACTURER;
        model.devModel = Build.MODEL;
        model.systemVersion = Build.VERSION.RELEASE;
        model.systemType = 1;
        model.buildVersion = Build.DISPLAY;
        model.fingerprint = Build.FINGERPRINT;
        model.language = Locale.getDefault().toString();
        TimeZone timeZone = TimeZone.getDefault();
        model.timeZone = timeZone.getID();
        // getOffset returns milliseconds, including daylight saving at the current moment.
        // Dividing by 60000 gives minutes, so 28800000 ms becomes 480.
        model.timezoneOffset = timeZone.getOffset(System.currentTimeMillis()) / 60000;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        model.screenWidth = metrics.widthPixels;
        model.screenHeight = metrics.heightPixels;
        model.pixelRatio = metrics.density;
        model.hardwareConcurrency = Runtime.getRuntime().availableProcessors();
        // Only UI_MODE_NIGHT_YES counts as dark mode; an undefined night mode gives 0.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        model.darkMode = nightMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;

        // Registering a null receiver returns the last sticky battery intent without subscribing
        // to updates. The result can be null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is scaled to a percentage, so level 45 of scale 50 gives 45*100/50 = 90. A
            // missing level gives 0.
            model.batteryLevel = level < 0 ? 0 : level * 100 / scale;
            model.batteryMode = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
        }

        try {
            model.lastModified = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            model.lastModified = 0;
        }
        model.deviceId = deviceId(context);
        return model;
    }

    /** ANDROID_ID where the device gives one, else an id made once and kept. */
    private static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        // The shared InstallPrefs is created here if nothing else has created it yet.
        if (InstallPrefs.instance == null) {
            InstallPrefs.instance = new InstallPrefs(context);
        }
        String id = InstallPrefs.instance.prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            InstallPrefs.instance.prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

/*
 * Copies each InstallModel field, together with the given app id, into one flat JSONObject under
 * snake_case keys. In the platform's org.json, putting a null string such as a missing fingerprint
 * removes that key, so absent values leave no entry.
 */
package device;

import app.install.device.InstallModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The collected device fields and the app id as JSON.
 */
public final class DeviceJsonBuilder {

    public static JSONObject buildPayload(InstallModel model, String appId) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", appId)
                    .put("manufacturer", model.manufacturer)
                    .put("dev_model", model.devModel)
                    .put("system_version", model.systemVersion)
                    .put("system_type", model.systemType)
                    .put("build_version", model.buildVersion)
                    .put("fingerprint", model.fingerprint)
                    .put("language", model.language)
                    .put("time_zone", model.timeZone)
                    .put("timezone_offset", model.timezoneOffset)
                    .put("screen_width", model.screenWidth)
                    .put("screen_height", model.screenHeight)
                    .put("pixel_ratio", model.pixelRatio)
                    .put("hardware_concurrency", model.hardwareConcurrency)
                    .put("dark_mode", model.darkMode)
                    .put("battery_level", model.batteryLevel)
                    .put("battery_mode", model.batteryMode)
                    .put("last_modified", model.lastModified)
                    .put("device_id", model.deviceId);
        } catch (JSONException e) {
            // put throws JSONException only for a null key or a non-finite double, such as a NaN
            // pixel_ratio. Every key here is a literal, and the exception is rethrown unchecked,
            // so callers need no try.
            throw new IllegalStateException(e);
        }
        return json;
    }
}

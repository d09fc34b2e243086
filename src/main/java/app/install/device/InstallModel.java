/*
 * Mutable holder for one install's device, screen, battery, time-zone and channel values. Its
 * toString prints all fields except buildVersion and fingerprint.
 */
package app.install.device;

public final class InstallModel {
    public String manufacturer;
    public String devModel;
    public String systemVersion;
    public String timeZone;
    public String language;
    public String channelJson;
    public String deviceId;
    public String buildVersion;
    public String fingerprint;
    /**
     * The only long field here.
     */
    public long lastModified;

    public int batteryLevel;
    public int batteryMode;
    public int darkMode;
    public int screenHeight;
    public int screenWidth;
    public int systemType;
    public int timezoneOffset;
    /**
     * A float here, whereas DeviceReq carries the pixel ratio as text.
     */
    public float pixelRatio;
    public int hardwareConcurrency;//CPU核心数
    public String internalIp;

    @Override
    public final String toString() {
        // The labels are snake_case and do not always match the field names: pixelRatio prints as
        // pixel_radio and internalIp as internel_ip, so search logs by the label.
        return "InstallModel{" +
                "channel_json='" + channelJson + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", dev_model='" + devModel + '\'' +
                ", system_version='" + systemVersion + '\'' +
                ", system_type='" + systemType + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", screen_height=" + screenHeight +
                ", screen_width=" + screenWidth +
                ", pixel_radio=" + pixelRatio +
                ", hardware_concurrency='" + hardwareConcurrency + '\'' +
                ", time_zone='" + timeZone + '\'' +
                ", timezone_offset='" + timezoneOffset + '\'' +
                ", internel_ip='" + internalIp + '\'' +
                ", battery_level=" + batteryLevel +
                ", battery_mode=" + batteryMode +
                ", dark_mode=" + darkMode +
                ", language=" + language +
                ", device_id='" + deviceId + '\'' +
                '}';
    }
}

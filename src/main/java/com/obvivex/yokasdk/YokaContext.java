/*
 * Builds a single, lazily created record of app and device identity for the SDK. The constructor
 * runs init and then check. init loads the stored guest account, auto-login key and device id from
 * Preferences, and creates and stores a device id when the stored one is empty. It then reads the
 * package version, three manifest meta-data ids and the OS and device fields. check then replaces
 * a null package name, version name or OS type with a default. Setters let callers override the
 * manifest ids and the session values afterwards.
 */
package com.obvivex.yokasdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.Preferences;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 此类包含应用程序基本信息
 *
 */
public class YokaContext {
	private static final String TAG = YokaContext.class.getSimpleName();
	public static final String VERSION = "1.8.9";

	/**
	 * Manifest meta-data keys read by init into appId, areaId and productId; a missing key leaves
	 * that field null.
	 */
	private static final String KEY_APP_ID = "YOKA_APP_ID";
	private static final String KEY_AREA_ID = "YOKA_AREA_ID";
	private static final String KEY_PRODUCT_ID = "YOKA_PRODUCT_ID";
	
	/**
	 * Shared instance; the Context passed to the first getYokaContext call decides every value,
	 * and later arguments are ignored.
	 */
	private static YokaContext yokaContext;
	
	private String appId;
	private String areaId;
	private String productId;
	private String guestAccount;
	/**
	 * Loaded from the "auto_login_session_key" preference; YokaSdk.showYokaWindow treats "guest",
	 * empty and any other value differently.
	 */
	private String autoLoginSessionKey;
	
	/** 包名 */
	private String pkgName;
	
	/** 操作系统类型 */
	private String osType;
	
	/** 系统版本号 */
	public String osVersion;
	
	/** App应用版本 */
	private String verName;
	
	/**App应用code*/
	private int verCode;
	
	/** 设备品牌 */
	private String deviceBrand;
	
	/** 设备机型 */
	private String deviceModel;
	
	/** 设备ID */
	private String deviceId;
	
	private YokaContext(Context context) {
		init(context);
		check();
	}
	
	public static YokaContext getYokaContext(Context context) {
		if(yokaContext == null) {
			yokaContext = new YokaContext(context);
		}
		return yokaContext;
	}
	
	/**
	 * 获取基本数据
	 * @param context
	 */
	public void init(Context context) {
		guestAccount = Preferences.getString(context, "guest_account", "");
		autoLoginSessionKey = Preferences.getString(context, "auto_login_session_key", "");
		deviceId = Preferences.getString(context, "device_id", "");
		// Only an empty stored id triggers generation, so after the first run the same persisted
		// id is reused.
		if ("".equals(deviceId)) {
			deviceId = createDeviceId(context);
			Preferences.setString(context, "device_id", deviceId);
		}
		LogUtils.printDebug(TAG, "deviceId = " + deviceId);
		
        // If the package lookup throws, the fields assigned after the failing call stay null:
        // version, the three ids, OS version, model and brand.
        try {
        	pkgName = context.getPackageName();
        	PackageManager pkgManager = context.getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
            verName = pkgInfo.versionName;
            verCode = pkgInfo.versionCode;
            
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; without it the
            // bundle is null and all three ids stay null.
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            appId = getMetaDataValue(metaData, KEY_APP_ID);
            areaId = getMetaDataValue(metaData, KEY_AREA_ID);
            productId = getMetaDataValue(metaData, KEY_PRODUCT_ID);
            
            osVersion = Build.VERSION.RELEASE; // Android系统版本号
            deviceModel = android.os.Build.MODEL; // 设备型号
            deviceBrand = android.os.Build.BRAND;
            
            LogUtils.printDebug(TAG, "appId = " + appId);
            LogUtils.printDebug(TAG, "areaId = " + areaId);
            LogUtils.printDebug(TAG, "productId = " + productId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Set outside the try so the OS type exists even when the package lookup fails.
        osType = "Android";
	}
	
	/**
	 * 校验数据
	 */
	public void check() {
		// Runs after init so these getters return "" or "Android" instead of null; other fields
		// get no default.
		if(pkgName == null) {
			pkgName = "";
		}
		if(verName == null) {
			verName = "";
		}
		if(osType == null) {
			osType = "Android";
		}
	}
	
	/**
	 * 获取META_DATA中指定键的值
	 * @param metaData
	 * @param key
	 */
    private String getMetaDataValue(Bundle metaData, String key) {
        String value = null;
        // String.valueOf converts non-string meta-data, so a numeric entry such as 1001, stored as
        // an Integer, becomes "1001".
        if (metaData != null && metaData.containsKey(key)) {
            value = String.valueOf(metaData.get(key));
        }
        return value;
    }
    
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getVerName() {
		return verName;
	}
	
	public int getVerCode() {
		return verCode;
	}
	
	public String getDeviceBrand() {
		return deviceBrand;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}
	
	/**
	 * Spaces are stripped from each part before joining, e.g. brand "Google" and model "Pixel 7"
	 * give "Google_Pixel7".
	 */
	public String getDeviceType() {
		return deviceBrand.replace(" ", "") + "_" + deviceModel.replace(" ", "");
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public String getGuestAccount() {
		return guestAccount;
	}
	
	public void setGuestAccount(String guestAccount) {
		this.guestAccount = guestAccount;
	}
	
	public String getAutoLoginSessionKey() {
		return autoLoginSessionKey;
	}

	public void setAutoLoginSessionKey(String autoLoginSessionKey) {
		this.autoLoginSessionKey = autoLoginSessionKey;
	}

	public String createDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String id;
		
		try {
			// A name-based UUID is deterministic, so the same ANDROID_ID always produces the same
			// id. Without an ANDROID_ID, and on the fallback path, it is random.
			id = androidId == null ? UUID.randomUUID().toString()
					: UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
		} catch (UnsupportedEncodingException e) {
			id = UUID.randomUUID().toString();
		}
		
		// Removing the hyphens turns the 36-character UUID text into 32 hex characters.
		String deviceId = id.replaceAll("-", "");
		return deviceId;
	}

    /**
     * 获取SDK版本号
     */
    public String getSdkVer() {
        return VERSION;
    }
}

/*
 * Gets an install channel for the app key declared in the manifest and caches it in shared
 * preferences per app key. getInstall collects device details into the static installModel and
 * returns a stored channel when one exists. Otherwise it encodes the details as a DeviceReq
 * message, passes the bytes through PayloadScrambler and posts them to INSTALL_URL, with
 * InstallRequestListener receiving the reply. getModelData turns the same installModel into a
 * payload string through DeviceJsonBuilder, so it depends on getInstall having run.
 * getSchemeAppData reads the query of an "openapp" deep link.
 */
package com.calnelor.ykinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.install.device.DeviceReq;
import app.install.device.DeviceReqBuilder;
import app.install.device.InstallModel;
import app.install.device.InstallRequestListener;

import device.DeviceInfoCollector;
import device.DeviceJsonBuilder;
import device.InstallPrefs;
import device.PayloadScrambler;

import com.yk.nohttp.InitializationConfig;
import com.yk.nohttp.Logger;
import com.yk.nohttp.NoHttp;
import com.yk.nohttp.RequestMethod;
import com.yk.nohttp.rest.StringRequest;
import com.google.protobuf.UninitializedMessageException;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;

public class InstallUtils {


    /**
     * Prefix of the preferences key holding the cached channel, for example "install_data_abc" for
     * app key "abc".
     */
    public static String INSTALL_DATA = "install_data_";
    public static String INSTALL_URL = "http://install-service.example/api/v1/open";

    /**
     * Set only by getInstall, after the app key check passes; both getModelData overloads read it
     * as it stands.
     */
    public static InstallModel installModel;

    /**
     * Reads the app key from manifest meta-data and falls back to an empty string when the key or
     * the package info is missing.
     */
    public static String getModelData(Context pContext) {
        String appid = "";
        try {
            ApplicationInfo pack = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            if (pack.metaData != null) {
                String appKey = pack.metaData.getString("com.ykinstall.APP_KEY");
                if (appKey != null) {
                    appid = appKey;
                    Log.d("InstallLog", "appid = " + appid);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return DeviceJsonBuilder.buildPayload(installModel,appid).toString();
    }

    /**
     * Calls the listener only for a link whose host is "openapp", passing its raw query string,
     * which can be null; any other intent gets no callback.
     */
    public static void getSchemeAppData(Intent intent, YkWakeUpListener pListener) {
        Uri uri = intent.getData();
        if (uri != null) {
            if (uri.getHost()!=null && uri.getHost().equals("openapp")) {
                String query = uri.getQuery();
                pListener.onWakeUpFinish(query);
            }
        }
    }

    public static void getInstall(Context pContext, YkAppInstallListener pListener) {
        String appid = "";
        try {
            ApplicationInfo pack = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
            if (pack.metaData != null) {
                String appKey = pack.metaData.getString("com.ykinstall.APP_KEY");
                if (appKey != null) {
                    appid = appKey;
                    Log.d("InstallLog", "appid = " + appid);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getInstall(pContext, appid, pListener);
    }

    /**
     * An empty app key ends here with error 10001 and leaves installModel unchanged.
     */
    public static void getInstall(Context pContext, String pAppid, YkAppInstallListener pListener) {
        if(TextUtils.isEmpty(pAppid)){
            if(pListener!=null){
                pListener.onInstallError(10001,"appid cannot be null");
            }
            return;
        }

        installModel = DeviceInfoCollector.collect(pContext);

        // The double-checked lock makes concurrent first calls share one InstallPrefs.
        if (InstallPrefs.instance == null) {
            synchronized (InstallPrefs.class) {
                if (InstallPrefs.instance == null) {
                    InstallPrefs.instance = new InstallPrefs(pContext);
                }
            }
        }
        String channel = InstallPrefs.instance.prefs.getString(INSTALL_DATA +pAppid,"");
        // A cached channel answers the listener without any network request.
        if(!TextUtils.isEmpty(channel)){
            if(pListener!=null){
                pListener.onInstallFinish(channel);
            }
            return;
        }

        // The HTTP client is set up once per process, on the first call that has no cached
        // channel.
        if (!NoHttp.isInit()) {
            InitializationConfig config = InitializationConfig.newBuilder(pContext)
                    .addHeader("Sdk-Version", "1.2.0")
                    .build();
            NoHttp.initialize(config);
            Logger.setDebug(true);
            Logger.setTag("TAGTAG");
        }

        InstallModel model = installModel;
        InstallRequestListener responseListener = new InstallRequestListener(pContext, pAppid, pListener);
        try {
            // Prefixes "android " and lower-cases, then maps harmonyos to android, so a version of
            // "HarmonyOS 2" becomes "android harmonyos 2" and then "android android 2".
            String systemVersion = ("android " + model.systemVersion).toLowerCase().replace("harmonyos", "android");
            // larger screen side first
            String screenResolution;
            // A 1080 by 2340 screen gives "2340,1080" whichever side is reported as the width.
            if (model.screenWidth > model.screenHeight) {
                screenResolution = model.screenWidth + "," + model.screenHeight;
            } else {
                screenResolution = model.screenHeight + "," + model.screenWidth;
            }

            DeviceReqBuilder builder = DeviceReq.DEFAULT_INSTANCE.toBuilder();
            builder.appId = pAppid;
            builder.systemType = 1;
            builder.systemVersion = systemVersion;
            // A language of "zh_CN" becomes "zh-cn".
            builder.language = model.language.toLowerCase().replace("_", "-");
            builder.screenResolution = screenResolution;
            builder.hardwareConcurrency = model.hardwareConcurrency;
            // Only the magnitude is sent, so -480 becomes 480.
            builder.timezoneOffset = Math.abs(model.timezoneOffset);
            builder.timezone = model.timeZone;
            // Always three decimals, so 2.75 becomes "2.750".
            builder.pixelRatio = new DecimalFormat("#0.000").format(model.pixelRatio);
            builder.apkInstallTime = model.lastModified;
            builder.phoneBrand = (model.manufacturer + " " + model.devModel).toLowerCase();
            builder.buildVersion = model.buildVersion;
            builder.batteryLevel = model.batteryLevel;
            builder.batteryMode = model.batteryMode;
            builder.colorMode = model.darkMode;
            builder.fingerprint = model.fingerprint;
            builder.customParam = "";
            builder.deviceId = model.deviceId;

            // buildPartial skips validation, so the explicit isInitialized check throws when a
            // required field is unset, before anything is sent.
            DeviceReq deviceReq = builder.buildPartial();
            if (!deviceReq.isInitialized()) {
                throw new UninitializedMessageException(deviceReq);
            }
            // The scrambled message bytes go out as the raw POST body, typed
            // application/octet-stream.
            byte[] body = PayloadScrambler.scramble(deviceReq.toByteArray());
            ByteArrayInputStream stream = new ByteArrayInputStream(body);
            StringRequest request = new StringRequest(INSTALL_URL, RequestMethod.POST);
            request.setDefineRequestBody(stream, "application/octet-stream");
            NoHttp.getRequestQueueInstance().add(0, request, responseListener);
        } catch (Exception e) {}
    }



    /**
     * Builds the same payload as getModelData(Context), but with an explicit app key in place of
     * the manifest one.
     */
    public static String getModelData(String pAppid) {
       return DeviceJsonBuilder.buildPayload(installModel,pAppid).toString();
    }
}

package com.calnelor.ykinstall;

import a.k5;
import a.m3;
import a.o5;
import a.q3;
import a.r;
import a.t6;
import a.z2;

import java.util.List;
import java.util.Map;

public interface Device$DeviceReqOrBuilder extends o5 {
   @Override
    Map getAllFields();

   @Override
    z2 getDescriptorForType();

   @Override
    Object getField(m3 field);

    List findInitializationErrors();

   @Override
    k5 getDefaultInstanceForType();

    String getInitializationErrorString();

   @Override
    t6 getUnknownFields();

    Object getRepeatedField(m3 field, int index);

    boolean hasOneof(q3 oneof);

    m3 getOneofFieldDescriptor(q3 oneof);

   @Override
    boolean hasField(m3 field);

    int getRepeatedFieldCount(m3 field);

    String getDeviceId();

    r getDeviceIdBytes();

    String getInternalIp();

    r getInternalIpBytes();

    long getApkInstallTime();

    String getSystemVersion();

    r getSystemVersionBytes();

    String getFingerprint();

    r getFingerprintBytes();

    String getScreenResolution();

    r getScreenResolutionBytes();

    String getLanguage();

    r getLanguageBytes();

    String getTimezone();

    r getTimezoneBytes();

    int getHardwareConcurrency();

    int getTimezoneOffset();

    String getPixelRatio();

    r getPixelRatioBytes();

    int getBatteryLevel();

    int getBatteryMode();

    String getPhoneBrand();

    r getPhoneBrandBytes();

    String getBuildVersion();

    r getBuildVersionBytes();

    int getColorMode();

    int getSystemType();

    String getAppId();

    r getAppIdBytes();

    String getCustomParam();

    r getCustomParamBytes();

    String getChannelBlock();

    r getChannelBlockBytes();
}

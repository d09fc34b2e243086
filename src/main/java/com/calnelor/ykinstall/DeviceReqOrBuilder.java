/*
 * Read-only view of a protocol buffer device request, shared by the built message and its builder.
 * It covers the device's identity, network, system, screen, locale, battery and app fields. Each
 * string field has a String getter and a ByteString getter that carries the same text as UTF-8
 * bytes; numeric fields have plain int or long getters. The reflection methods of MessageOrBuilder
 * are declared again here with raw Map and List types.
 */
package com.calnelor.ykinstall;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.List;
import java.util.Map;

public interface DeviceReqOrBuilder extends MessageOrBuilder {
   @Override
    Map getAllFields();

   @Override
    Descriptors.Descriptor getDescriptorForType();

   @Override
    Object getField(Descriptors.FieldDescriptor field);

    /**
     * Lists the required fields that are still unset; an empty list means the message can be
     * built.
     */
    List findInitializationErrors();

   @Override
    Message getDefaultInstanceForType();

    String getInitializationErrorString();

   @Override
    UnknownFieldSet getUnknownFields();

    Object getRepeatedField(Descriptors.FieldDescriptor field, int index);

    boolean hasOneof(Descriptors.OneofDescriptor oneof);

    Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof);

   @Override
    boolean hasField(Descriptors.FieldDescriptor field);

    int getRepeatedFieldCount(Descriptors.FieldDescriptor field);

    String getDeviceId();

    ByteString getDeviceIdBytes();

    String getInternalIp();

    ByteString getInternalIpBytes();

    long getApkInstallTime();

    String getSystemVersion();

    ByteString getSystemVersionBytes();

    String getFingerprint();

    ByteString getFingerprintBytes();

    String getScreenResolution();

    ByteString getScreenResolutionBytes();

    String getLanguage();

    ByteString getLanguageBytes();

    String getTimezone();

    ByteString getTimezoneBytes();

    int getHardwareConcurrency();

    int getTimezoneOffset();

    String getPixelRatio();

    ByteString getPixelRatioBytes();

    int getBatteryLevel();

    int getBatteryMode();

    String getPhoneBrand();

    ByteString getPhoneBrandBytes();

    String getBuildVersion();

    ByteString getBuildVersionBytes();

    int getColorMode();

    int getSystemType();

    String getAppId();

    ByteString getAppIdBytes();

    String getCustomParam();

    ByteString getCustomParamBytes();

    String getChannelBlock();

    ByteString getChannelBlockBytes();
}

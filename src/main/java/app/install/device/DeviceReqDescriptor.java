package app.install.device;

import protobuf.Descriptor;
import protobuf.FieldAccessorTable;
import protobuf.FileDescriptor;

public abstract class DeviceReqDescriptor {
   public static final Descriptor DESCRIPTOR;
   public static final FieldAccessorTable fieldAccessorTable;

   static {
      DESCRIPTOR = (Descriptor)FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new FileDescriptor[0]).getMessageTypes().get(0);
      String[] descriptorData = new String[]{"AppId", "SystemType", "SystemVersion", "Language", "ScreenResolution", "HardwareConcurrency", "TimezoneOffset", "Timezone", "PixelRatio", "PhoneBrand", "InternalIp", "ColorMode", "Fingerprint", "BuildVersion", "BatteryLevel", "BatteryMode", "ApkInstallTime", "DeviceId", "CustomParam", "ChannelBlock"};
      fieldAccessorTable = new FieldAccessorTable(DESCRIPTOR, descriptorData);
   }
}

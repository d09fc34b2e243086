/*
 * Supplies the message descriptor and reflection accessor table that DeviceReq uses for its hash
 * and field reflection; both are built once, when the class first loads.
 */
package app.install.device;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public abstract class DeviceReqDescriptor {
   public static final Descriptor DESCRIPTOR;
   public static final FieldAccessorTable fieldAccessorTable;

   static {
      DESCRIPTOR = FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new FileDescriptor[0]).getMessageTypes().get(0);
      // Listed in field-number order from 1 to 20. Accessor names such as getAppId are formed from
      // these entries, so order and spelling must match DeviceReq's getters.
      String[] descriptorData = new String[]{"AppId", "SystemType", "SystemVersion", "Language", "ScreenResolution", "HardwareConcurrency", "TimezoneOffset", "Timezone", "PixelRatio", "PhoneBrand", "InternalIp", "ColorMode", "Fingerprint", "BuildVersion", "BatteryLevel", "BatteryMode", "ApkInstallTime", "DeviceId", "CustomParam", "ChannelBlock"};
      fieldAccessorTable = new FieldAccessorTable(DESCRIPTOR, descriptorData);
   }
}

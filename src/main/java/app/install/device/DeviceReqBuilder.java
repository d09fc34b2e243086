package app.install.device;

import a.a_2;
import a.c5;
import a.e4;
import a.j5;
import a.k5;
import a.l5;
import a.m3;
import a.r;
import a.t;
import a.t6;
import a.v4;
import a.z2;
import a.z3;

import com.calnelor.ykinstall.Device$DeviceReqOrBuilder;

import java.io.IOException;

/**
 * 设备请求构建器，继承自e4（泛型消息构建器），实现DeviceReqOrBuilder接口。
 */
public final class DeviceReqBuilder extends e4 implements Device$DeviceReqOrBuilder {
   /**
    * Text fields are typed Object because each holds either a String or an r. The getters switch
    * it between the two and cache the result.
    */
   public Object appId = "";

   public int systemType;

   public Object systemVersion = "";

   public Object language = "";

   public Object screenResolution = "";

   public int hardwareConcurrency;

   public int timezoneOffset;

   public Object timezone = "";

   public Object pixelRatio = "";

   public Object phoneBrand = "";

   public Object internalIp = "";

   public int colorMode;

   public Object fingerprint = "";

   public Object buildVersion = "";

   public int batteryLevel;

   public int batteryMode;

   public long apkInstallTime;

   public Object deviceId = "";

   public Object customParam = "";

   public Object channelBlock = "";

   /**
    * 构造方法（无参），初始化默认值。
    */
   public DeviceReqBuilder() {
      // Field defaults come only from the declarations above: "" for text, 0 for numbers. This
      // call changes no field.
      this.initBuilder();
   }

   /**
    * Fields read before a c5 failure are not lost. The partial message from e.a is merged in the
    * finally block, and only then does e.c() propagate.
    */
   @Override
   public final l5 a(t input, z3 registry) throws IOException {
      DeviceReq partial = null;
      try {
         DeviceReq parsed = new DeviceReq(input, registry);
         a(parsed);
         return this;
      } catch (c5 e) {
         // This assignment must come before the throw, or the finally block would see null and
         // skip the merge.
         partial = (DeviceReq) e.a;
         throw e.c();
      } finally {
         if (partial != null) {
            a(partial);
         }
      }
   }

   /**
    * Same parse-and-merge as a(t, z3), including keeping partial fields on c5. The outer catch
    * also traps the exception from e.c() and any checked IOException. It rethrows them unchanged,
    * since this signature declares none.
    */
   @Override
   public final a_2 b_5(t input, z3 registry) {
      try {
         DeviceReq partial = null;
         try {
            DeviceReq parsed = new DeviceReq(input, registry);
            a(parsed);
            return this;
         } catch (c5 e) {
            partial = (DeviceReq) e.a;
            throw e.c();
         } finally {
            if (partial != null) {
               a(partial);
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   }

   /**
    * Builds with b() and throws via a_2.c when the message reports itself incomplete. The
    * builder's own isInitialized is always true.
    */
   @Override
   public final k5 c() {
      DeviceReq message = b();
      if (message.isInitialized()) {
         return message;
      }
      throw a_2.c(message);
   }

   @Override
   public final Object clone() {
      // Copying is done by super.h(); the cast requires that it returns a DeviceReqBuilder.
      return (DeviceReqBuilder) super.h();
   }

   @Override
   public final long getApkInstallTime() {
      return this.apkInstallTime;
   }

   /**
    * 获取应用ID（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getAppId() {
      // Converts at most once per representation: the decoded String replaces the r in the field.
      // Later calls then return it directly.
      Object refObj = this.appId;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.appId = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取应用ID（字节数组形式）的转换方法。
    */
   @Override
   public final r getAppIdBytes() {
      // Mirror of getAppId. Calling the String getter and then this one flips the stored type each
      // time; each flip costs one conversion.
      Object refObj = this.appId;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.appId = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getBatteryLevel() {
      return this.batteryLevel;
   }

   @Override
   public final int getBatteryMode() {
      return this.batteryMode;
   }

   /**
    * 获取构建版本（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getBuildVersion() {
      Object refObj = this.buildVersion;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.buildVersion = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取构建版本（字节数组形式）的转换方法。
    */
   @Override
   public final r getBuildVersionBytes() {
      Object refObj = this.buildVersion;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.buildVersion = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取渠道块（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getChannelBlock() {
      Object refObj = this.channelBlock;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.channelBlock = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取渠道块（字节数组形式）的转换方法。
    */
   @Override
   public final r getChannelBlockBytes() {
      Object refObj = this.channelBlock;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.channelBlock = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getColorMode() {
      return this.colorMode;
   }

   /**
    * 获取自定义参数（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getCustomParam() {
      Object refObj = this.customParam;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.customParam = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取自定义参数（字节数组形式）的转换方法。
    */
   @Override
   public final r getCustomParamBytes() {
      Object refObj = this.customParam;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.customParam = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final DeviceReq getDefaultInstanceForType() {
      // Merging this exact instance is a no-op; see the identity check in a(DeviceReq).
      return DeviceReq.DEFAULT_INSTANCE;
   }

   @Override
   public final z2 getDescriptorForType() {
      return DeviceReqDescriptor.DESCRIPTOR;
   }

   /**
    * 获取设备ID（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getDeviceId() {
      Object refObj = this.deviceId;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.deviceId = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取设备ID（字节数组形式）的转换方法。
    */
   @Override
   public final r getDeviceIdBytes() {
      Object refObj = this.deviceId;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.deviceId = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取指纹（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getFingerprint() {
      Object refObj = this.fingerprint;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.fingerprint = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取指纹（字节数组形式）的转换方法。
    */
   @Override
   public final r getFingerprintBytes() {
      Object refObj = this.fingerprint;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.fingerprint = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getHardwareConcurrency() {
      return this.hardwareConcurrency;
   }

   /**
    * 获取内部IP（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getInternalIp() {
      Object refObj = this.internalIp;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.internalIp = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取内部IP（字节数组形式）的转换方法。
    */
   @Override
   public final r getInternalIpBytes() {
      Object refObj = this.internalIp;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.internalIp = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取语言（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getLanguage() {
      Object refObj = this.language;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.language = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取语言（字节数组形式）的转换方法。
    */
   @Override
   public final r getLanguageBytes() {
      Object refObj = this.language;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.language = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取手机品牌（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getPhoneBrand() {
      Object refObj = this.phoneBrand;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.phoneBrand = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取手机品牌（字节数组形式）的转换方法。
    */
   @Override
   public final r getPhoneBrandBytes() {
      Object refObj = this.phoneBrand;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.phoneBrand = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取像素比例（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getPixelRatio() {
      Object refObj = this.pixelRatio;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.pixelRatio = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取像素比例（字节数组形式）的转换方法。
    */
   @Override
   public final r getPixelRatioBytes() {
      Object refObj = this.pixelRatio;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.pixelRatio = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取屏幕分辨率（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getScreenResolution() {
      Object refObj = this.screenResolution;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.screenResolution = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取屏幕分辨率（字节数组形式）的转换方法。
    */
   @Override
   public final r getScreenResolutionBytes() {
      Object refObj = this.screenResolution;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.screenResolution = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getSystemType() {
      return this.systemType;
   }

   /**
    * 获取系统版本（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getSystemVersion() {
      Object refObj = this.systemVersion;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.systemVersion = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取系统版本（字节数组形式）的转换方法。
    */
   @Override
   public final r getSystemVersionBytes() {
      Object refObj = this.systemVersion;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.systemVersion = copiedFrom;
         return copiedFrom;
      }
   }

   /**
    * 获取时区（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getTimezone() {
      Object refObj = this.timezone;
      if (!(refObj instanceof String)) {
         String s = ((r) refObj).d();
         this.timezone = s;
         return s;
      } else {
         return (String) refObj;
      }
   }

   /**
    * 获取时区（字节数组形式）的转换方法。
    */
   @Override
   public final r getTimezoneBytes() {
      Object refObj = this.timezone;
      if (!(refObj instanceof String)) {
         return (r) refObj;
      } else {
         r copiedFrom = r.a((String) refObj);
         this.timezone = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getTimezoneOffset() {
      return this.timezoneOffset;
   }

   @Override
   public final v4 j() {
      // The accessor table is keyed on this message and builder pair. Renaming either class would
      // break the lookup.
      return DeviceReqDescriptor.fieldAccessorTable.a(DeviceReq.class, DeviceReqBuilder.class);
   }

   /**
    * 构建消息对象，不校验初始化完整性。
    * @return 新的消息对象。
    */
   @Override
   public final DeviceReq b() {
      // Copies every field by reference, including the String-or-r objects, so the message starts
      // with whichever form this builder last cached.
      DeviceReq message = new DeviceReq(this);
      message.appId = this.appId;
      message.systemType = this.systemType;
      message.systemVersion = this.systemVersion;
      message.language = this.language;
      message.screenResolution = this.screenResolution;
      message.hardwareConcurrency = this.hardwareConcurrency;
      message.timezoneOffset = this.timezoneOffset;
      message.timezone = this.timezone;
      message.pixelRatio = this.pixelRatio;
      message.phoneBrand = this.phoneBrand;
      message.internalIp = this.internalIp;
      message.colorMode = this.colorMode;
      message.fingerprint = this.fingerprint;
      message.buildVersion = this.buildVersion;
      message.batteryLevel = this.batteryLevel;
      message.batteryMode = this.batteryMode;
      message.apkInstallTime = this.apkInstallTime;
      message.deviceId = this.deviceId;
      message.customParam = this.customParam;
      message.channelBlock = this.channelBlock;
      this.k();
      return message;
   }

   /**
    * 读取默认实例，不做其他处理。
    */
   public final void initBuilder() {
      // Reads the default instance and discards it; no builder state changes.
      DeviceReq defaultInstance = DeviceReq.DEFAULT_INSTANCE;
   }

   /**
    * Replaces b_4 outright instead of merging. Contrast b(t6), which delegates to super.c.
    */
   @Override
   public final j5 a(t6 unknownFields) {
      this.b_4 = unknownFields;
      this.l();
      return this;
   }

   @Override
   public final j5 a(m3 field, Object value) {
      // Generic field setter from the base class. The result is cast back to this builder type.
      return (DeviceReqBuilder) super.c(field, value);
   }

   @Override
   public final j5 b(m3 field, Object value) {
      // Generic per-field call routed to super.d. The result is cast back to this builder type.
      return (DeviceReqBuilder) super.d(field, value);
   }

   /**
    * A DeviceReq takes the typed field-by-field merge above. Any other k5 goes through the generic
    * super.b path.
    */
   @Override
   public final j5 a(k5 other) {
      DeviceReqBuilder builder;
      if (other instanceof DeviceReq) {
         builder = this.a((DeviceReq) other);
      } else {
         super.b(other);
         builder = this;
      }
      return builder;
   }

   /**
    * Same dispatch as a(k5), returned as a_2.
    */
   @Override
   public final a_2 b(k5 other) {
      DeviceReqBuilder builder;
      if (other instanceof DeviceReq) {
         builder = this.a((DeviceReq) other);
      } else {
         super.b(other);
         builder = this;
      }
      return builder;
   }

   /**
    * 将另一个消息的字段合并到当前构建器中。
    * @param other 另一个消息对象。
    * @return 当前构建器。
    */
   public final DeviceReqBuilder a(DeviceReq other) {
      // Only non-default values overwrite. An empty string or a zero number in other is skipped,
      // so merging can never clear a field here. For example, a batteryLevel of 0 in other leaves
      // the current level in place.
      if (other == DeviceReq.DEFAULT_INSTANCE) {
         return this;
      } else {
         // getAppId() may convert other's stored r to a String in place, but the raw field object
         // is copied either way.
         if (!other.getAppId().isEmpty()) {
            this.appId = other.appId;
            this.l();
         }

         if (other.systemType != 0) {
            this.systemType = other.systemType;
            this.l();
         }

         if (!other.getSystemVersion().isEmpty()) {
            this.systemVersion = other.systemVersion;
            this.l();
         }

         if (!other.getLanguage().isEmpty()) {
            this.language = other.language;
            this.l();
         }

         if (!other.getScreenResolution().isEmpty()) {
            this.screenResolution = other.screenResolution;
            this.l();
         }

         if (other.hardwareConcurrency != 0) {
            this.hardwareConcurrency = other.hardwareConcurrency;
            this.l();
         }

         if (other.timezoneOffset != 0) {
            this.timezoneOffset = other.timezoneOffset;
            this.l();
         }

         if (!other.getTimezone().isEmpty()) {
            this.timezone = other.timezone;
            this.l();
         }

         if (!other.getPixelRatio().isEmpty()) {
            this.pixelRatio = other.pixelRatio;
            this.l();
         }

         if (!other.getPhoneBrand().isEmpty()) {
            this.phoneBrand = other.phoneBrand;
            this.l();
         }

         if (!other.getInternalIp().isEmpty()) {
            this.internalIp = other.internalIp;
            this.l();
         }

         if (other.colorMode != 0) {
            this.colorMode = other.colorMode;
            this.l();
         }

         if (!other.getFingerprint().isEmpty()) {
            this.fingerprint = other.fingerprint;
            this.l();
         }

         if (!other.getBuildVersion().isEmpty()) {
            this.buildVersion = other.buildVersion;
            this.l();
         }

         if (other.batteryLevel != 0) {
            this.batteryLevel = other.batteryLevel;
            this.l();
         }

         if (other.batteryMode != 0) {
            this.batteryMode = other.batteryMode;
            this.l();
         }

         // apkInstallTime is a long; 0L is the only value treated as unset.
         if (other.apkInstallTime != 0L) {
            this.apkInstallTime = other.apkInstallTime;
            this.l();
         }

         if (!other.getDeviceId().isEmpty()) {
            this.deviceId = other.deviceId;
            this.l();
         }

         if (!other.getCustomParam().isEmpty()) {
            this.customParam = other.customParam;
            this.l();
         }

         if (!other.getChannelBlock().isEmpty()) {
            this.channelBlock = other.channelBlock;
            this.l();
         }

         // The fields of other.c are merged last, after all typed fields.
         DeviceReqBuilder builder = (DeviceReqBuilder) this.c(other.c);
         this.l();
         return this;
      }
   }

   /**
    * Delegates to super.c, unlike a(t6), which assigns b_4 directly.
    */
   @Override
   public final a_2 b(t6 unknownFields) {
      return (DeviceReqBuilder) super.c(unknownFields);
   }

   @Override
   public final boolean isInitialized() {
      // No field is required, so the builder counts as complete for any values, including all
      // defaults.
      return true;
   }

   /**
    * 原样抛出任意异常，无需在方法签名中声明受检异常。
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable leaves unchanged and unwrapped. The
      // RuntimeException return type only lets callers write "throw"; this method never returns.
      throw (T) thrown;
   }
}

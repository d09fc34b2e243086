/*
 * Accumulates the fields of a DeviceReq protobuf message and produces new DeviceReq objects from
 * them. Values arrive by merging another DeviceReq, by parsing a CodedInputStream, or through the
 * reflective setField path backed by the accessor table from DeviceReqDescriptor. buildPartial
 * then copies every field into a fresh DeviceReq. Each text field keeps either a String or a
 * ByteString, and its getter pair swaps the stored form on demand. Merging treats zero numbers and
 * empty strings in the source as unset, so they never overwrite values already held here.
 */
package app.install.device;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import com.calnelor.ykinstall.DeviceReqOrBuilder;

import java.io.IOException;

/**
 * 设备请求构建器，继承自GeneratedMessageV3.Builder（泛型消息构建器），实现DeviceReqOrBuilder接口。
 */
public final class DeviceReqBuilder extends GeneratedMessageV3.Builder<DeviceReqBuilder> implements DeviceReqOrBuilder {
   /**
    * Text fields are typed Object because each holds either a String or a ByteString. The getters switch
    * it between the two and cache the result.
    */
   public Object appId = "";

   /**
    * Numeric fields default to zero, and mergeFrom(DeviceReq) copies a number only when the source
    * holds a nonzero value, so a merge can never set one of these back to 0.
    */
   public int systemType;

   /**
    * Text fields start as the empty String, and a merge copies a source text only when its String
    * form is non-empty, so an empty source leaves the current value in place.
    */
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

   /**
    * The only 64-bit field, so mergeFrom(DeviceReq) compares it against 0L rather than an int
    * zero.
    */
   public long apkInstallTime;

   public Object deviceId = "";

   public Object customParam = "";

   public Object channelBlock = "";

   /**
    * 构造方法（无参），初始化默认值。
    */
   public DeviceReqBuilder() {
      // Every field already holds its default from the initializers above, which run before the
      // constructor body.
      this.initBuilder();
   }

   /**
    * Fields read before an InvalidProtocolBufferException are not lost. The unfinished message is merged in the
    * finally block, and only then does e.unwrapIOException() propagate.
    */
   @Override
   public final DeviceReqBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      // Stays null on the success path, so the finally block merges only a partial message
      // recovered from a parse failure.
      DeviceReq partial = null;
      try {
         // The whole stream is parsed into a fresh DeviceReq first and then merged field by field,
         // so a successful parse changes this builder only through the typed mergeFrom(DeviceReq).
         mergeFrom(new DeviceReq(input, registry));
         return this;
      } catch (InvalidProtocolBufferException e) {
         partial = (DeviceReq) e.getUnfinishedMessage();
         // unwrapIOException returns the wrapped IOException when the parse error carries one, and
         // otherwise the parse exception itself.
         throw e.unwrapIOException();
      } finally {
         if (partial != null) {
            mergeFrom(partial);
         }
      }
   }

   /**
    * Builds with buildPartial() and throws UninitializedMessageException when the message reports itself incomplete. The
    * builder's own isInitialized is always true.
    */
   @Override
   public final DeviceReq build() {
      // buildPartial has already called onBuilt by the time the check below runs, whether or not
      // it passes.
      DeviceReq message = buildPartial();
      if (message.isInitialized()) {
         return message;
      }
      // The exception carries the incomplete message so the caller can inspect it.
      throw new UninitializedMessageException(message);
   }

   @Override
   public final DeviceReqBuilder clone() {
      // Copying is left entirely to the base Builder's clone.
      return super.clone();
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
      // Converts at most once per representation: the decoded String replaces the ByteString in the field.
      // Later calls then return it directly.
      Object refObj = this.appId;
      // A ByteString is decoded as UTF-8 and written back, so a field holding the bytes of "app1"
      // becomes the String "app1" and the next call takes the String branch.
      if (!(refObj instanceof String)) {
         // The field is public, so anything other than a String or a ByteString stored in it fails
         // this cast with ClassCastException, and a null fails with NullPointerException on
         // toStringUtf8.
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getAppIdBytes() {
      Object refObj = this.appId;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         // A String is encoded to UTF-8 and the ByteString replaces it, so "app1" becomes a 4-byte
         // ByteString here; calls that alternate between getAppId and getAppIdBytes re-convert the
         // field each time.
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
      // Same decode-and-store step as getAppId, applied to buildVersion.
      if (!(refObj instanceof String)) {
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getBuildVersionBytes() {
      Object refObj = this.buildVersion;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getChannelBlockBytes() {
      // channelBlock returns its stored ByteString as is, with no copy made here.
      Object refObj = this.channelBlock;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getCustomParamBytes() {
      Object refObj = this.customParam;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
         this.customParam = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final DeviceReq getDefaultInstanceForType() {
      // Merging this exact instance is a no-op; see the identity check in mergeFrom(DeviceReq).
      return DeviceReq.DEFAULT_INSTANCE;
   }

   @Override
   public final Descriptors.Descriptor getDescriptorForType() {
      // Comes from DeviceReqDescriptor, which also holds the accessor table returned by
      // internalGetFieldAccessorTable.
      return DeviceReqDescriptor.DESCRIPTOR;
   }

   /**
    * 获取设备ID（字符串或字节数组形式）的转换方法。
    */
   @Override
   public final String getDeviceId() {
      Object refObj = this.deviceId;
      if (!(refObj instanceof String)) {
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getDeviceIdBytes() {
      Object refObj = this.deviceId;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         // Invalid UTF-8 bytes decode with replacement characters, and because the String
         // overwrites the ByteString, a later getFingerprintBytes returns the re-encoded text
         // rather than the original bytes.
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getFingerprintBytes() {
      Object refObj = this.fingerprint;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getInternalIpBytes() {
      Object refObj = this.internalIp;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getLanguageBytes() {
      Object refObj = this.language;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         // Multi-byte characters grow the result: the two-character String "中文" encodes to a
         // 6-byte ByteString.
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getPhoneBrandBytes() {
      Object refObj = this.phoneBrand;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getPixelRatioBytes() {
      Object refObj = this.pixelRatio;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getScreenResolutionBytes() {
      Object refObj = this.screenResolution;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getSystemVersionBytes() {
      Object refObj = this.systemVersion;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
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
         String s = ((ByteString) refObj).toStringUtf8();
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
   public final ByteString getTimezoneBytes() {
      Object refObj = this.timezone;
      if (!(refObj instanceof String)) {
         return (ByteString) refObj;
      } else {
         ByteString copiedFrom = ByteString.copyFromUtf8((String) refObj);
         this.timezone = copiedFrom;
         return copiedFrom;
      }
   }

   @Override
   public final int getTimezoneOffset() {
      return this.timezoneOffset;
   }

   @Override
   protected final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table's accessors to DeviceReq and this builder
      // class, which setField and the other reflective calls rely on; the binding is done once and
      // then reused.
      return DeviceReqDescriptor.fieldAccessorTable.ensureFieldAccessorsInitialized(DeviceReq.class, DeviceReqBuilder.class);
   }

   /**
    * 构建消息对象，不校验初始化完整性。
    * @return 新的消息对象。
    */
   @Override
   public final DeviceReq buildPartial() {
      // Copies every field by reference, including the String-or-ByteString objects, so the message starts
      // with whichever form this builder last cached.
      DeviceReq message = new DeviceReq(this);
      // String and ByteString are immutable, so sharing these references with the message is not
      // affected by later builder changes, which replace references rather than alter the objects.
      message.appId_ = this.appId;
      message.systemType_ = this.systemType;
      message.systemVersion_ = this.systemVersion;
      message.language_ = this.language;
      message.screenResolution_ = this.screenResolution;
      message.hardwareConcurrency_ = this.hardwareConcurrency;
      message.timezoneOffset_ = this.timezoneOffset;
      message.timezone_ = this.timezone;
      message.pixelRatio_ = this.pixelRatio;
      message.phoneBrand_ = this.phoneBrand;
      message.internalIp_ = this.internalIp;
      message.colorMode_ = this.colorMode;
      message.fingerprint_ = this.fingerprint;
      message.buildVersion_ = this.buildVersion;
      message.batteryLevel_ = this.batteryLevel;
      message.batteryMode_ = this.batteryMode;
      message.apkInstallTime_ = this.apkInstallTime;
      message.deviceId_ = this.deviceId;
      message.customParam_ = this.customParam;
      message.channelBlock_ = this.channelBlock;
      // onBuilt reports to the base Builder that a message was produced, and the onChanged calls
      // in mergeFrom are its counterpart.
      this.onBuilt();
      return message;
   }

   /**
    * 读取默认实例，不做其他处理。
    */
   public final void initBuilder() {
      // Reading the static field forces DeviceReq's class initialization if that has not yet
      // happened; no builder field is set here.
      DeviceReq defaultInstance = DeviceReq.DEFAULT_INSTANCE;
   }

   /**
    * Replaces the unknown fields outright instead of merging. Contrast mergeUnknownFields.
    */
   @Override
   public final DeviceReqBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      super.setUnknownFields(unknownFields);
      return this;
   }

   @Override
   public final DeviceReqBuilder setField(Descriptors.FieldDescriptor field, Object value) {
      // Reflective setter resolved through the accessor table from internalGetFieldAccessorTable;
      // the base class returns this builder.
      return super.setField(field, value);
   }

   @Override
   public final DeviceReqBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      // Follows the same reflective route as setField.
      return super.addRepeatedField(field, value);
   }

   /**
    * A DeviceReq takes the typed field-by-field merge above. Any other Message goes through the generic
    * super.mergeFrom path.
    */
   @Override
   public final DeviceReqBuilder mergeFrom(Message other) {
      if (other instanceof DeviceReq) {
         return this.mergeFrom((DeviceReq) other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   /**
    * 将另一个消息的字段合并到当前构建器中。
    * @param other 另一个消息对象。
    * @return 当前构建器。
    */
   public final DeviceReqBuilder mergeFrom(DeviceReq other) {
      // Identity, not equality: an equal but distinct empty DeviceReq still runs every check below
      // and the final onChanged.
      if (other == DeviceReq.DEFAULT_INSTANCE) {
         return this;
      } else {
         // getAppId() may convert other's stored ByteString to a String in place, but the raw field object
         // is copied either way.
         if (!other.getAppId().isEmpty()) {
            this.appId = other.appId_;
            this.onChanged();
         }

         // Example: with this.systemType at 3, a source value of 0 leaves it at 3, while a source
         // value of 5 replaces it with 5.
         if (other.systemType_ != 0) {
            this.systemType = other.systemType_;
            this.onChanged();
         }

         // The check reads the source's String form, so a ByteString source that decodes to an
         // empty String is skipped as well.
         if (!other.getSystemVersion().isEmpty()) {
            this.systemVersion = other.systemVersion_;
            this.onChanged();
         }

         if (!other.getLanguage().isEmpty()) {
            this.language = other.language_;
            this.onChanged();
         }

         if (!other.getScreenResolution().isEmpty()) {
            this.screenResolution = other.screenResolution_;
            this.onChanged();
         }

         if (other.hardwareConcurrency_ != 0) {
            this.hardwareConcurrency = other.hardwareConcurrency_;
            this.onChanged();
         }

         // Only exactly 0 is skipped, so a negative offset such as -480 is copied like any other
         // nonzero value.
         if (other.timezoneOffset_ != 0) {
            this.timezoneOffset = other.timezoneOffset_;
            this.onChanged();
         }

         if (!other.getTimezone().isEmpty()) {
            this.timezone = other.timezone_;
            this.onChanged();
         }

         if (!other.getPixelRatio().isEmpty()) {
            this.pixelRatio = other.pixelRatio_;
            this.onChanged();
         }

         if (!other.getPhoneBrand().isEmpty()) {
            this.phoneBrand = other.phoneBrand_;
            this.onChanged();
         }

         if (!other.getInternalIp().isEmpty()) {
            this.internalIp = other.internalIp_;
            this.onChanged();
         }

         if (other.colorMode_ != 0) {
            this.colorMode = other.colorMode_;
            this.onChanged();
         }

         if (!other.getFingerprint().isEmpty()) {
            this.fingerprint = other.fingerprint_;
            this.onChanged();
         }

         if (!other.getBuildVersion().isEmpty()) {
            this.buildVersion = other.buildVersion_;
            this.onChanged();
         }

         if (other.batteryLevel_ != 0) {
            this.batteryLevel = other.batteryLevel_;
            this.onChanged();
         }

         if (other.batteryMode_ != 0) {
            this.batteryMode = other.batteryMode_;
            this.onChanged();
         }

         // Compared as a long, so any nonzero install time is copied, negative values included.
         if (other.apkInstallTime_ != 0L) {
            this.apkInstallTime = other.apkInstallTime_;
            this.onChanged();
         }

         // deviceId, customParam and channelBlock follow the same non-empty rule as the earlier
         // text fields.
         if (!other.getDeviceId().isEmpty()) {
            this.deviceId = other.deviceId_;
            this.onChanged();
         }

         if (!other.getCustomParam().isEmpty()) {
            this.customParam = other.customParam_;
            this.onChanged();
         }

         if (!other.getChannelBlock().isEmpty()) {
            this.channelBlock = other.channelBlock_;
            this.onChanged();
         }

         // The unknown fields of other are merged last, after all typed fields.
         this.mergeUnknownFields(other.getUnknownFields());
         // Fires once more even when every typed field was skipped, so merging any non-default
         // DeviceReq always reports a change.
         this.onChanged();
         // Returns this builder so merges and setters can be chained.
         return this;
      }
   }

   /**
    * Delegates to super.mergeUnknownFields, unlike setUnknownFields, which replaces them.
    */
   @Override
   public final DeviceReqBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
   }

   @Override
   public final boolean isInitialized() {
      // Returns true without inspecting any field, so callers that ask the builder directly never
      // see a missing value reported.
      return true;
   }
}

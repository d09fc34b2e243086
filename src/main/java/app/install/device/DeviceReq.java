/*
 * Holds one install request's device and environment details as a protobuf message with twenty
 * fields: seven numeric and thirteen text. The parsing constructor fills the fields from wire tags
 * and the getters read them back. writeTo and getSerializedSize emit the same fields in
 * field-number order, skipping zero and empty values. Each text field holds either a String or a
 * ByteString, and its getter pair converts between them and caches the result in place. The size
 * and the hash are memoized in inherited fields and are not recomputed if a public field is later
 * changed.
 */
package app.install.device;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import com.calnelor.ykinstall.DeviceReqOrBuilder;

import java.io.IOException;
import java.util.Objects;

/**
 * Builders come from DeviceReqBuilder, and the reflection data comes from DeviceReqDescriptor.
 */
public final class DeviceReq extends GeneratedMessageV3 implements DeviceReqOrBuilder {
   private static final long serialVersionUID = 0L;
   public int systemType_;
   public int hardwareConcurrency_;
   public int timezoneOffset_;
   public int colorMode_;
   public int batteryLevel_;
   public int batteryMode_;
   public long apkInstallTime_;
   /**
    * Set to -1 (not yet checked) by both constructors; isInitialized only ever changes it to 1.
    */
   public byte memoizedIsInitialized;
   /**
    * Each of these text fields holds either a String or a ByteString, depending on which getter
    * last converted it. They are volatile so that a conversion written by one thread is seen whole
    * by another.
    */
   public volatile Object appId_;
   public volatile Object systemVersion_;
   public volatile Object language_;
   public volatile Object screenResolution_;
   public volatile Object timezone_;
   public volatile Object pixelRatio_;
   public volatile Object phoneBrand_;
   public volatile Object internalIp_;
   public volatile Object fingerprint_;
   public volatile Object buildVersion_;
   public volatile Object deviceId_;
   public volatile Object customParam_;
   public volatile Object channelBlock_;
   /**
    * Has every field at its default; toBuilder treats this exact instance specially and returns a
    * fresh builder instead of copying it.
    */
   public static final DeviceReq DEFAULT_INSTANCE = new DeviceReq();
   public static final DeviceReqParser PARSER = new DeviceReqParser();

   /**
    * Used by the builder, which fills the fields itself, so this only resets the initialization
    * flag.
    */
   public DeviceReq(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
   }

   /**
    * Starts every text field at "" so that getters and writeTo never meet null; the numeric fields
    * are already 0 by Java's defaults.
    */
   public DeviceReq() {
      this.memoizedIsInitialized = -1;
      this.appId_ = "";
      this.systemVersion_ = "";
      this.language_ = "";
      this.screenResolution_ = "";
      this.timezone_ = "";
      this.pixelRatio_ = "";
      this.phoneBrand_ = "";
      this.internalIp_ = "";
      this.fingerprint_ = "";
      this.buildVersion_ = "";
      this.deviceId_ = "";
      this.customParam_ = "";
      this.channelBlock_ = "";
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Reads fields until the input ends. If a field number repeats, the last value read wins. Any
    * field not listed is kept as an unknown field.
    */
   public DeviceReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      // The registry is otherwise only passed on to parseUnknownField; this rejects a null
      // registry up front.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
         while(!done) {
            // A tag is the field number shifted left 3, ORed with the wire type. For example, 10 =
            // 1<<3|2 is field 1 as length-delimited bytes, and 16 = 2<<3|0 is field 2 as a varint.
            // readTag returns 0 at the end of input.
            int tag = input.readTag();
            switch(tag) {
            case 0:
               done = true;
               break;
            case 10:
               // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
               // InvalidProtocolBufferException, so a bad string aborts the whole parse.
               this.appId_ = input.readStringRequireUtf8();
               break;
            case 16:
               this.systemType_ = input.readInt32();
               break;
            case 26:
               this.systemVersion_ = input.readStringRequireUtf8();
               break;
            case 34:
               this.language_ = input.readStringRequireUtf8();
               break;
            case 42:
               this.screenResolution_ = input.readStringRequireUtf8();
               break;
            case 48:
               this.hardwareConcurrency_ = input.readInt32();
               break;
            case 56:
               this.timezoneOffset_ = input.readInt32();
               break;
            case 66:
               this.timezone_ = input.readStringRequireUtf8();
               break;
            case 74:
               this.pixelRatio_ = input.readStringRequireUtf8();
               break;
            case 82:
               this.phoneBrand_ = input.readStringRequireUtf8();
               break;
            case 90:
               this.internalIp_ = input.readStringRequireUtf8();
               break;
            case 96:
               this.colorMode_ = input.readInt32();
               break;
            case 106:
               this.fingerprint_ = input.readStringRequireUtf8();
               break;
            case 114:
               this.buildVersion_ = input.readStringRequireUtf8();
               break;
            case 120:
               this.batteryLevel_ = input.readInt32();
               break;
            case 128:
               this.batteryMode_ = input.readInt32();
               break;
            case 136:
               // Tag 136 = 17<<3|0, so field 17 is read as a 64-bit varint into the only long
               // field.
               this.apkInstallTime_ = input.readInt64();
               break;
            case 146:
               this.deviceId_ = input.readStringRequireUtf8();
               break;
            case 154:
               this.customParam_ = input.readStringRequireUtf8();
               break;
            // Tag 162 = 20<<3|2 is the highest field number handled here; anything above it falls
            // to the default branch.
            case 162:
               this.channelBlock_ = input.readStringRequireUtf8();
               break;
            default:
               // Unrecognized tags are copied into unknownFields so that writeTo can emit them
               // again. parseUnknownField returns false on an end-group tag, which also ends the
               // loop.
               if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                  done = true;
               }
               break;
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaches the partly filled message so a caller can inspect what was read before the
         // error.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         // Runs on success and on failure alike, so the unknown fields seen so far are always
         // attached to this instance.
         this.unknownFields = unknownFields.build();
      }

   }

   @Override
   public final FieldAccessorTable internalGetFieldAccessorTable() {
      // Ties the reflection table to this class and its builder, resolving accessor methods from
      // the names listed in DeviceReqDescriptor.
      return DeviceReqDescriptor.fieldAccessorTable.ensureFieldAccessorsInitialized(DeviceReq.class, DeviceReqBuilder.class);
   }

   @Override
   public final String getAppId() {
      // If the field holds bytes, they are decoded as UTF-8 once and the String replaces them.
      // Later calls then return it without decoding.
      Object ref = this.appId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.appId_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getAppIdBytes() {
      // The mirror of getAppId: a String is encoded to UTF-8 bytes once and cached. Alternating
      // the two getters re-converts on each switch.
      Object ref = this.appId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.appId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final int getSystemType() {
      return this.systemType_;
   }

   @Override
   public final String getSystemVersion() {
      Object ref = this.systemVersion_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.systemVersion_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getSystemVersionBytes() {
      Object ref = this.systemVersion_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.systemVersion_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getLanguage() {
      Object ref = this.language_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.language_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getLanguageBytes() {
      Object ref = this.language_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.language_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getScreenResolution() {
      Object ref = this.screenResolution_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.screenResolution_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getScreenResolutionBytes() {
      Object ref = this.screenResolution_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.screenResolution_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final int getHardwareConcurrency() {
      return this.hardwareConcurrency_;
   }

   @Override
   public final int getTimezoneOffset() {
      return this.timezoneOffset_;
   }

   @Override
   public final String getTimezone() {
      Object ref = this.timezone_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.timezone_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getTimezoneBytes() {
      Object ref = this.timezone_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.timezone_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getPixelRatio() {
      Object ref = this.pixelRatio_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.pixelRatio_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getPixelRatioBytes() {
      Object ref = this.pixelRatio_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.pixelRatio_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getPhoneBrand() {
      Object ref = this.phoneBrand_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.phoneBrand_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getPhoneBrandBytes() {
      Object ref = this.phoneBrand_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.phoneBrand_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getInternalIp() {
      Object ref = this.internalIp_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.internalIp_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getInternalIpBytes() {
      Object ref = this.internalIp_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.internalIp_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final int getColorMode() {
      return this.colorMode_;
   }

   @Override
   public final String getFingerprint() {
      Object ref = this.fingerprint_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.fingerprint_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getFingerprintBytes() {
      Object ref = this.fingerprint_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.fingerprint_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getBuildVersion() {
      Object ref = this.buildVersion_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.buildVersion_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getBuildVersionBytes() {
      Object ref = this.buildVersion_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.buildVersion_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final int getBatteryLevel() {
      return this.batteryLevel_;
   }

   @Override
   public final int getBatteryMode() {
      return this.batteryMode_;
   }

   @Override
   public final long getApkInstallTime() {
      return this.apkInstallTime_;
   }

   @Override
   public final String getDeviceId() {
      Object ref = this.deviceId_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.deviceId_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getDeviceIdBytes() {
      Object ref = this.deviceId_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.deviceId_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getCustomParam() {
      Object ref = this.customParam_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.customParam_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getCustomParamBytes() {
      Object ref = this.customParam_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.customParam_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final String getChannelBlock() {
      Object ref = this.channelBlock_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         String s = ((ByteString)ref).toStringUtf8();
         this.channelBlock_ = s;
         return s;
      }
   }

   @Override
   public final ByteString getChannelBlockBytes() {
      Object ref = this.channelBlock_;
      if (ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.channelBlock_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   @Override
   public final boolean isInitialized() {
      // No field is required, so the first call stores 1 and every call returns true.
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws IOException {
      // Zero numbers and empty strings are skipped, because a reader treats a missing field as
      // that default. For example, systemType_ 0 writes no bytes and still reads back as 0.
      if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
         GeneratedMessageV3.writeString(output, 1, this.appId_);
      }

      if (this.systemType_ != 0) {
         output.writeInt32(2, this.systemType_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.systemVersion_)) {
         GeneratedMessageV3.writeString(output, 3, this.systemVersion_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.language_)) {
         GeneratedMessageV3.writeString(output, 4, this.language_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.screenResolution_)) {
         GeneratedMessageV3.writeString(output, 5, this.screenResolution_);
      }

      if (this.hardwareConcurrency_ != 0) {
         output.writeInt32(6, this.hardwareConcurrency_);
      }

      if (this.timezoneOffset_ != 0) {
         output.writeInt32(7, this.timezoneOffset_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.timezone_)) {
         GeneratedMessageV3.writeString(output, 8, this.timezone_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.pixelRatio_)) {
         GeneratedMessageV3.writeString(output, 9, this.pixelRatio_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.phoneBrand_)) {
         GeneratedMessageV3.writeString(output, 10, this.phoneBrand_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.internalIp_)) {
         GeneratedMessageV3.writeString(output, 11, this.internalIp_);
      }

      if (this.colorMode_ != 0) {
         output.writeInt32(12, this.colorMode_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.fingerprint_)) {
         GeneratedMessageV3.writeString(output, 13, this.fingerprint_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.buildVersion_)) {
         GeneratedMessageV3.writeString(output, 14, this.buildVersion_);
      }

      if (this.batteryLevel_ != 0) {
         output.writeInt32(15, this.batteryLevel_);
      }

      if (this.batteryMode_ != 0) {
         output.writeInt32(16, this.batteryMode_);
      }

      if (this.apkInstallTime_ != 0L) {
         output.writeInt64(17, this.apkInstallTime_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
         GeneratedMessageV3.writeString(output, 18, this.deviceId_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.customParam_)) {
         GeneratedMessageV3.writeString(output, 19, this.customParam_);
      }

      if (!GeneratedMessageV3.isStringEmpty(this.channelBlock_)) {
         GeneratedMessageV3.writeString(output, 20, this.channelBlock_);
      }

      // Unknown fields kept from parsing are written last, after field 20.
      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      // -1 means not yet computed. Each condition below must match writeTo exactly, or a length
      // prefix computed from this size would disagree with the bytes written.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!GeneratedMessageV3.isStringEmpty(this.appId_)) {
            // For appId "ab", this adds 1 tag byte + 1 length byte + 2 data bytes = 4.
            size += GeneratedMessageV3.computeStringSize(1, this.appId_);
         }

         if (this.systemType_ != 0) {
            // A negative int32 is sign-extended to ten varint bytes. For example, a timezoneOffset
            // of -480 costs 1 + 10 = 11 bytes, not 3.
            size += CodedOutputStream.computeInt32Size(2, this.systemType_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.systemVersion_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.systemVersion_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.language_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.language_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.screenResolution_)) {
            size += GeneratedMessageV3.computeStringSize(5, this.screenResolution_);
         }

         if (this.hardwareConcurrency_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.hardwareConcurrency_);
         }

         if (this.timezoneOffset_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, this.timezoneOffset_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.timezone_)) {
            size += GeneratedMessageV3.computeStringSize(8, this.timezone_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.pixelRatio_)) {
            size += GeneratedMessageV3.computeStringSize(9, this.pixelRatio_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.phoneBrand_)) {
            size += GeneratedMessageV3.computeStringSize(10, this.phoneBrand_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.internalIp_)) {
            size += GeneratedMessageV3.computeStringSize(11, this.internalIp_);
         }

         if (this.colorMode_ != 0) {
            size += CodedOutputStream.computeInt32Size(12, this.colorMode_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.fingerprint_)) {
            size += GeneratedMessageV3.computeStringSize(13, this.fingerprint_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.buildVersion_)) {
            size += GeneratedMessageV3.computeStringSize(14, this.buildVersion_);
         }

         if (this.batteryLevel_ != 0) {
            size += CodedOutputStream.computeInt32Size(15, this.batteryLevel_);
         }

         if (this.batteryMode_ != 0) {
            size += CodedOutputStream.computeInt32Size(16, this.batteryMode_);
         }

         if (this.apkInstallTime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(17, this.apkInstallTime_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.deviceId_)) {
            size += GeneratedMessageV3.computeStringSize(18, this.deviceId_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.customParam_)) {
            size += GeneratedMessageV3.computeStringSize(19, this.customParam_);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.channelBlock_)) {
            size += GeneratedMessageV3.computeStringSize(20, this.channelBlock_);
         }

         size += this.unknownFields.getSerializedSize();
         // Cached so that later calls return at once; it is never cleared.
         this.memoizedSize = size;
         return size;
      }
   }

   @Override
   public final boolean equals(Object obj) {
      // Text fields are compared through their getters, so one message storing a String and
      // another storing the same text as ByteString still compare equal.
      if (obj == this) {
         return true;
      } else if (!(obj instanceof DeviceReq)) {
         // Any other type is left to the superclass comparison.
         return super.equals(obj);
      } else {
         DeviceReq other = (DeviceReq)obj;
         if (!this.getAppId().equals(other.getAppId())) {
            return false;
         } else if (this.systemType_ != other.systemType_) {
            return false;
         } else if (!this.getSystemVersion().equals(other.getSystemVersion())) {
            return false;
         } else if (!this.getLanguage().equals(other.getLanguage())) {
            return false;
         } else if (!this.getScreenResolution().equals(other.getScreenResolution())) {
            return false;
         } else if (this.hardwareConcurrency_ != other.hardwareConcurrency_) {
            return false;
         } else if (this.timezoneOffset_ != other.timezoneOffset_) {
            return false;
         } else if (!this.getTimezone().equals(other.getTimezone())) {
            return false;
         } else if (!this.getPixelRatio().equals(other.getPixelRatio())) {
            return false;
         } else if (!this.getPhoneBrand().equals(other.getPhoneBrand())) {
            return false;
         } else if (!this.getInternalIp().equals(other.getInternalIp())) {
            return false;
         } else if (this.colorMode_ != other.colorMode_) {
            return false;
         } else if (!this.getFingerprint().equals(other.getFingerprint())) {
            return false;
         } else if (!this.getBuildVersion().equals(other.getBuildVersion())) {
            return false;
         } else if (this.batteryLevel_ != other.batteryLevel_) {
            return false;
         } else if (this.batteryMode_ != other.batteryMode_) {
            return false;
         } else if (this.apkInstallTime_ != other.apkInstallTime_) {
            return false;
         } else if (!this.getDeviceId().equals(other.getDeviceId())) {
            return false;
         } else if (!this.getCustomParam().equals(other.getCustomParam())) {
            return false;
         } else if (!this.getChannelBlock().equals(other.getChannelBlock())) {
            return false;
         } else {
            // Two messages with the same known fields but different unknown fields are not equal.
            return this.unknownFields.equals(other.unknownFields);
         }
      }
   }

   @Override
   public final int hashCode() {
      int h;
      // 0 means not yet computed. A computed hash that happens to be 0 is therefore recomputed on
      // every call.
      if (this.memoizedHashCode != 0) {
         h = this.memoizedHashCode;
      } else {
         h = 41;
         // Mixes in the descriptor's hash, so a different message type with the same values hashes
         // differently.
         h = 19 * h + DeviceReqDescriptor.DESCRIPTOR.hashCode();
         // Each field number is mixed in before its value, so the same value in two different
         // fields gives different hashes.
         h = 37 * h + 1;
         h = 53 * h + this.getAppId().hashCode();
         h = 37 * h + 2;
         h = 53 * h + this.systemType_;
         h = 37 * h + 3;
         h = 53 * h + this.getSystemVersion().hashCode();
         h = 37 * h + 4;
         h = 53 * h + this.getLanguage().hashCode();
         h = 37 * h + 5;
         h = 53 * h + this.getScreenResolution().hashCode();
         h = 37 * h + 6;
         h = 53 * h + this.hardwareConcurrency_;
         h = 37 * h + 7;
         h = 53 * h + this.timezoneOffset_;
         h = 37 * h + 8;
         h = 53 * h + this.getTimezone().hashCode();
         h = 37 * h + 9;
         h = 53 * h + this.getPixelRatio().hashCode();
         h = 37 * h + 10;
         h = 53 * h + this.getPhoneBrand().hashCode();
         h = 37 * h + 11;
         h = 53 * h + this.getInternalIp().hashCode();
         h = 37 * h + 12;
         h = 53 * h + this.colorMode_;
         h = 37 * h + 13;
         h = 53 * h + this.getFingerprint().hashCode();
         h = 37 * h + 14;
         h = 53 * h + this.getBuildVersion().hashCode();
         h = 37 * h + 15;
         h = 53 * h + this.batteryLevel_;
         h = 37 * h + 16;
         h = 53 * h + this.batteryMode_;
         h = 37 * h + 17;
         // Folds the high 32 bits into the low 32, the same way Long.hashCode does.
         h = 53 * h + (int)(this.apkInstallTime_ ^ this.apkInstallTime_ >>> 32);
         h = 37 * h + 18;
         h = 53 * h + this.getDeviceId().hashCode();
         h = 37 * h + 19;
         h = 53 * h + this.getCustomParam().hashCode();
         h = 37 * h + 20;
         h = 53 * h + this.getChannelBlock().hashCode();
         h = 29 * h + this.unknownFields.hashCode();
         this.memoizedHashCode = h;
      }

      return h;
   }

   @Override
   public final DeviceReqBuilder toBuilder() {
      // The default instance has nothing to copy, so an empty builder is returned. Any other
      // instance is copied field by field through mergeFrom.
      return this == DEFAULT_INSTANCE ? new DeviceReqBuilder() : (new DeviceReqBuilder()).mergeFrom(this);
   }

   @Override
   public final Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   protected final Message.Builder newBuilderForType(BuilderParent parent) {
      return new DeviceReqBuilder();
   }

   @Override
   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }
}

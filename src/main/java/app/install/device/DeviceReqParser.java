/*
 * Turns a CodedInputStream into a DeviceReq by handing the stream straight to a DeviceReq
 * constructor.
 */
package app.install.device;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 设备请求解析器，继承自AbstractParser（消息解析器基类）。
 */
public final class DeviceReqParser extends AbstractParser<DeviceReq> {
   @Override
   public final DeviceReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      // AbstractParser's parse methods call this and then add their own completeness check.
      return new DeviceReq(input, registry);
   }
}

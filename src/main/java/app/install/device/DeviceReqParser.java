package app.install.device;

import a.c5;
import a.f;
import a.t;
import a.z3;

/**
 * 设备请求解析器，继承自f（消息解析器基类）。
 */
public final class DeviceReqParser extends f {
   @Override
   public final Object a(t input, z3 registry) throws c5 {
      // Each call reads one new DeviceReq from input and passes the registry straight through.
      return new DeviceReq(input, registry);
   }
}

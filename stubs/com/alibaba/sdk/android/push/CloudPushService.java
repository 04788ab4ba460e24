// Stand-in for Alibaba Cloud push's CloudPushService (not served by a registry): there is no device id here.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    String getDeviceId();
}

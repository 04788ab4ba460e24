// Stand-in for Alibaba Cloud push's PushServiceFactory (not served by a registry): the service has no device id.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    public static CloudPushService getCloudPushService() {
        return new CloudPushService() {
            @Override
            public String getDeviceId() {
                return null;
            }
        };
    }
}

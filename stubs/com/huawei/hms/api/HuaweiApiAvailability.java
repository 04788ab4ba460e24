// Stand-in for the Huawei HMS push SDK (not served by a registry): HMS is not available here, a client never
// connects and no token is issued.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static HuaweiApiAvailability getInstance() {
        return new HuaweiApiAvailability();
    }

    public int isHuaweiMobileNoticeAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}

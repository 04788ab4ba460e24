package com.lorradex.deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/** Whether the device has a service that answers an id provider's action. */
final class IdSupplierChecker {
    static boolean hasService(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(action), 0);
        return services != null && !services.isEmpty();
    }
}

package com.quasalia.receiver;

import android.content.Context;

import com.talvotix.utils.Session;
import com.xiaomi.mipush.sdk.MiPushClient;

/** Makes this device the receiver of the logged-in user's pushes: the push alias is the user's. */
public class DeviceReceiverManager {

    private final Context context;

    private DeviceReceiverManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceReceiverManager getInstance(Context context) {
        return new DeviceReceiverManager(context);
    }

    public void register() {
        String userId = Session.newInstance(context).getUserId();
        if (userId != null && !userId.isEmpty()) {
            MiPushClient.setAlias(context, "push-v1-" + userId, null);
        }
    }
}

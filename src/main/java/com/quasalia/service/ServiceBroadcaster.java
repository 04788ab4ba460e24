package com.quasalia.service;

import android.content.Context;

/** The app's background services under the names the account login uses: ServiceLauncher starts them. */
public class ServiceBroadcaster {

    /** The device id is registered for pushes. */
    public static final int TYPE_DEVICE = ServiceLauncher.typeSubmitDeviceId;
    public static final String KEY_DEVICE = ServiceLauncher.extraCommand;
    public static final int VALUE_DEVICE = ServiceLauncher.typeExtra1;
    /** The popup ads are fetched again, as at the start. */
    public static final int TYPE_AD = ServiceLauncher.typeAd;
    public static final String KEY_AD = ServiceLauncher.extraAddress;
    public static final String VALUE_AD = ServiceLauncher.extraSplash;

    public static void startService(Context context, int type, String key, Object value) {
        ServiceLauncher.startServiceWithExtra(context, type, key, value);
    }
}

package com.oblatia.framework.util;

import android.content.Context;

/** The client values that requests carry, under the names that the ad SDK uses (see ChannelUtil; getMyClient is its own). */
public class ClientInfoUtils extends ChannelUtil {
    public static String getBundleId(Context context) {
        return getChannelId(context);
    }

    public static String getStatInfo(Context context) {
        return getStatisticInfo(context);
    }
}

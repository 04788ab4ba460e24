package com.oblatia.framework.util;

import android.content.Context;

/** The "myclient" value of the app (see ChannelUtil.getMyClient). */
public class ClientUtils {
    public static String getClientInfo(Context context) {
        return ChannelUtil.getMyClient(context);
    }
}

package com.quasalia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talvotix.utils.Session;

/**
 * The app's install channel: the framework's ChannelUtil resolves it, and initChannel keeps it in
 * the session, where the requests' common parameters read it.
 */
public class ChannelUtil extends com.oblatia.framework.util.ChannelUtil {

    public static void initChannel(Context context) {
        String channel = getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            Session.newInstance(context).setChannel(channel);
        }
    }
}

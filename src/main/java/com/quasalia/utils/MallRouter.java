package com.quasalia.utils;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.talvotix.protocol.IGendanManager;

/**
 * Opens a mall ("mallnew") link on the mall detail page, as GendanManager does.
 */
public class MallRouter {
    public static void open(Activity activity, String url) {
        ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, url);
    }

    public static void openMall(Activity activity, String url) {
        open(activity, url);
    }
}

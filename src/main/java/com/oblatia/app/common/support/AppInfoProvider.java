package com.oblatia.app.common.support;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }

    /** The kind of the signed-in user (0 a guest), as AppSupport tells it. */
    public int getUserIdentify(Context context) { return AppSupportProvider.getInstance().getUserIdentify(context); }
}

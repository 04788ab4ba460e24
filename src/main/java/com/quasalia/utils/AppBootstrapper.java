package com.quasalia.utils;

import android.app.Activity;

/** Restarts the app's config services after a login, as NewConfigUtil does at the start. */
public class AppBootstrapper {

    private static final AppBootstrapper INSTANCE = new AppBootstrapper();

    public static AppBootstrapper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        NewConfigUtil.getInstance().startService(activity);
    }
}

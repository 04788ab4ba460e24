package com.oblatia.app.common.support;

import com.oblatia.app.common.util.LocalUtilSaver;

/** The app's AppSupport: the one PublishConstants names, else LocalUtilSaver. */
public class AppSupportProvider {
    private static volatile AppSupport instance;

    public static AppSupport getInstance() {
        if (instance == null) synchronized (AppSupportProvider.class) {
            if (instance == null) {
                AppSupport named = PublishConstants.get(AppSupport.class);
                instance = named != null ? named : new LocalUtilSaver();
            }
        }
        return instance;
    }
}

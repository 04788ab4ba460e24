package com.oblatia.framework.app;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }
}

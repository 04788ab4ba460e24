package com.oblatia.framework.app;

import android.app.Application;
import android.content.Context;

/** Holds the Application that the framework runs in; set first thing in attachBaseContext. */
public class QuavolixFramework {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}

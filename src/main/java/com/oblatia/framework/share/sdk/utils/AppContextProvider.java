package com.oblatia.framework.share.sdk.utils;

import android.content.Context;

/** The application context for share SDK code that has none at hand. */
public class AppContextProvider {
    public static Context getContext() {
        return com.oblatia.framework.app.AppContextHolder.getContext();
    }
}

package com.ixrenix.jiyansdk.utils;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;

/** The host app's context, for the SDK's resource lookups. */
public class ApplicationContext {
    public static Context context = AppContextHolder.getContext();
}

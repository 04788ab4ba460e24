package com.lorradex.core;

import android.content.Context;

/** The SDK's application context: the app's own. */
public final class ContextHolder {
    public static Context getContext() {
        return com.oblatia.framework.app.AppContextHolder.getContext();
    }
}

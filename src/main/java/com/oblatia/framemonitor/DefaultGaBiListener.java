package com.oblatia.framemonitor;

import android.os.Build;

public class DefaultGaBiListener implements IGaBiListener {

    private static DefaultGaBiListener instance;

    public static DefaultGaBiListener getInstance() {
        // Until setInstance is called, each call returns a new object that is not cached, so
        // callers get distinct instances.
        if (instance == null) {
            return new DefaultGaBiListener();
        } else {
            return instance;
        }
    }

    public static void setInstance(DefaultGaBiListener instance) {
        DefaultGaBiListener.instance = instance;
    }

    // 是否为安卓10以下的设备
    public boolean isBelowAndroid10() {
        // Q is API level 29, so this is true on API 28 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Does nothing; events are dropped unless a subclass overrides this.
     */
    @Override
    public void onGaEvent(String code, String strJson) {

    }



    public int getMaxCacheSize() {
        return 15;
    }
}

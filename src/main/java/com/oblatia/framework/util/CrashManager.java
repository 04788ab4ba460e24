/*
 * Keeps one lazily created instance that, after init, becomes the default uncaught-exception
 * handler for every thread in the process, holding the Context and the handler it replaced in
 * fields.
 */
package com.oblatia.framework.util;

import android.content.Context;

@Deprecated
public class CrashManager implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashManager";
    private static final String CRASH_FILE_SUFFIX = ".cr";
    private static CrashManager instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashManager getInstance() {
        if (instance == null) {
            instance = new CrashManager();
        }
        return instance;
    }

    private CrashManager() {

    }

    public void init(Context context) {
        this.context = context;
        // The previous handler must be read before the next line installs this object, or the
        // saved value would be this object itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }
}

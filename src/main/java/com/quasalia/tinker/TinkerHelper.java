package com.quasalia.tinker;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Stand-in for the app's Tinker setup (the hot-fix engine is not rebuilt): it keeps the
 * application and the retry switch, logs a crash before the default handler takes it, and
 * installing loads no patch.
 */
public class TinkerHelper {
    private static final String TAG = "TinkerHelper";
    private static ApplicationLike applicationLike;
    private static boolean enabled;
    private static boolean installed;

    public static void setApplicationLike(ApplicationLike like) {
        applicationLike = like;
    }

    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            TinkerLog.i(TAG, "crash in %s: %s", thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void install(ApplicationLike like) {
        if (installed || !enabled) {
            return;
        }
        installed = true;
        applicationLike = like;
        TinkerLog.i(TAG, "no patch is loaded here for %s", like.getApplication().getPackageName());
    }
}

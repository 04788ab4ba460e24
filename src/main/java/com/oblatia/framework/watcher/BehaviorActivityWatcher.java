/*
 * Deprecated static shims that report foreground or background state by asking PageWatcher's time
 * tracker. isUIVisble is simply the negation of isAppBg.
 */
package com.oblatia.framework.watcher;

import com.oblatia.framework.meetyouwatcher.PageWatcher;

@Deprecated
public class BehaviorActivityWatcher extends ActivityStackWatcher {
    private static final String TAG = "BehaviorActivityWatcher";

    @Deprecated
    public static void setIsSkipBg() {
    }


    @Deprecated
    public static boolean isUIVisble() {
       return !PageWatcher.getInstance().getTimeTracker().isAppBackground();
    }


    @Deprecated
    public static boolean isAppBg() {
        return  PageWatcher.getInstance().getTimeTracker().isAppBackground();
    }
}

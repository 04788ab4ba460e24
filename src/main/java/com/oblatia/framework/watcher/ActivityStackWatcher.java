package com.oblatia.framework.watcher;

import android.app.Activity;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.common.watcher.ActivityWatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The activity on top of the stack, and the fragment each activity shows (by simple names). */
public class ActivityStackWatcher extends ActivityWatcher {
    public static final Map<String, String> fragmentMap = new ConcurrentHashMap<>();

    public WeakReference<Activity> getmCurrentActivity() {
        return new WeakReference<>(PageWatcher.getInstance().getPageTracker().getTopActivity());
    }
}

package com.lorradex.view;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** The views whose clicks a tracker takes over, and the tests it makes on a gesture over them. */
public final class TouchViewUtils {
    private static final Map<View, Boolean> MANAGED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    public static void manage(View view) {
        if (view != null) MANAGED.put(view, Boolean.TRUE);
    }

    public static boolean isManagedView(View view) {
        return view != null && MANAGED.containsKey(view);
    }

    /** True when the finger went further than the view's touch slop between down and up. */
    public static boolean isMoved(View view, float upX, float upY, float downX, float downY) {
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        return Math.abs(upX - downX) >= slop || Math.abs(upY - downY) >= slop;
    }

    public static boolean isClickEnabled(View view) {
        return view.isEnabled() && view.isClickable();
    }
}

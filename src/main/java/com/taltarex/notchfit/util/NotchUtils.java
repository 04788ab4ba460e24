/*
 * Window helpers for fullscreen and notch layouts: finding the tallest child of the window's root
 * view, telling whether the activity is fullscreen, and setting the flags that make it fullscreen
 * or give it a transparent status bar. enableFullScreen sets both the window flag and the decor
 * view flag that isFullScreen tests first, so a later check returns true.
 */
package com.taltarex.notchfit.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class NotchUtils {

    /**
     * 寻找根视图的子View的最大视图
     *
     * @return 最大的子View
     */
    public static View findLargestChildView(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        View largestChildView = null;
        int childCount = rootView.getChildCount();
        // Ties keep the earlier child, because only a strictly taller one replaces it; with no
        // children the result is null. For heights 300, 1200 and 1200 the second child wins, and
        // before layout every height is 0, so the first child is returned.
        for (int i = 0; i < childCount; i++) {
            if (largestChildView == null) {
                largestChildView = rootView.getChildAt(i);
            } else {
                View currentView = rootView.getChildAt(i);
                if (currentView.getHeight() > largestChildView.getHeight()) {
                    //取所有子View中 高度最大的View
                    largestChildView = currentView;
                }
            }
        }

        return largestChildView;
    }

    /**
     * is fullScreen
     */
    public static boolean isFullScreen(Activity activity) {
        // Three sources are checked in turn, and any one is enough: the window flag, then the
        // decor view's system UI flag, then the theme's windowFullscreen attribute.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN)
                == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            return true;
        }
        if (activity.getTheme() != null) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowFullscreen})
                    .getValue(0, typedValue);
            // The theme attribute counts only when it is a boolean that is true.
            if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN
                    && typedValue.data != 0) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void enableFullScreen(Activity activity) {
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // LAYOUT_FULLSCREEN lays content out as if the status bar were hidden, so the content does
        // not jump when the bar shows or hides.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void enableNotchMode(Activity activity) {
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor takes effect only while the window draws system bar backgrounds and
        // FLAG_TRANSLUCENT_STATUS is clear, which is why the flags are set before it.
        activity.getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}

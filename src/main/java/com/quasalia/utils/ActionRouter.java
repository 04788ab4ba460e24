package com.quasalia.utils;

/** The older screens' name for the shared helpers (fast-click guard and the like) of BaseUtil. */
public class ActionRouter extends com.talvotix.utils.BaseUtil {

    /** Whether the page's window covers the whole screen (no status bar), so a background fills it all. */
    public static boolean useFullScreenBackground(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String parseTimestamp(String time) {
        return ClickUtil.convertTime(time);
    }

    public static void dispatch(android.app.Activity activity, int type, com.quasalia.entity.BottomTip tip) {
        ClickUtil.handleLoginJump(activity, type, tip);
    }
}

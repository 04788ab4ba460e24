/*
 * Shows small non-touchable tip popups above an anchor view, caching one PopupWindow per login
 * type in a map the caller owns. showTip either reuses a cached window or inflates, measures and
 * caches a new one. positionAndShow then waits the given delay, computes screen coordinates from
 * the anchor and posts the actual show. Every show path first checks that the context is a live
 * Activity.
 */
package com.quasalia.ui.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.task.TaskPopupInfo;
import com.quasalia.utils.DensityUtil;

import java.util.Collection;
import java.util.Map;

public class TipPopupHelper {

    /**
     * Login-type keys into the popup map. Any type other than LOGIN_TYPE_SMS gets the last-login
     * layout and centred placement.
     */
    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_SMS = 1;
    public static final int LOGIN_TYPE_LAST_LOGIN = 2;

    public static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public static void dismissAll(Map<Integer, TaskPopupInfo> popupInfoMap) {
        if (popupInfoMap == null)
            return;
        if (popupInfoMap.size() == 0)
            return;
        Collection<TaskPopupInfo> values = popupInfoMap.values();
        for (TaskPopupInfo popupInfo : values) {
            if (popupInfo == null)
                continue;
            dismissPopup(popupInfo.getPopupWindow());
        }
    }

    private static boolean isActivityAlive(Context context) {
        if (context == null || !(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Behaves the same as dismissAll, skipping null maps, empty maps and null entries.
     */
    public static void dismissAllWindows(Map<Integer, TaskPopupInfo> popupInfoMap) {
        if (popupInfoMap == null)
            return;
        if (popupInfoMap.size() == 0)
            return;
        Collection<TaskPopupInfo> values = popupInfoMap.values();
        for (TaskPopupInfo popupInfo : values) {
            if (popupInfo == null)
                continue;
            dismissPopup(popupInfo.getPopupWindow());
        }
    }

    private static void showPopupAt(Context context, View anchorView, final PopupWindow window, int x, int y) {
        if (!isActivityAlive(context) || anchorView == null)
            return;
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public static void showTip(Context context, Map<Integer, TaskPopupInfo> taskPopupList, View anchorView, String tips, int loginType, int delay) {
        // taskPopupList must not be null. A cached entry whose window is null falls through and is
        // replaced by a newly built one.
        TaskPopupInfo popupInfo = taskPopupList.get(loginType);
        if (popupInfo != null) {
            final PopupWindow popupWindow = popupInfo.getPopupWindow();
            if (popupWindow != null) {
                // A cached popup that is already showing is left alone. The stored offsets hold
                // the measured popup width and height.
                if (!popupWindow.isShowing()) {
                    positionAndShow(context, anchorView, popupWindow, popupInfo.getXOffset(), popupInfo.getYOffset(), loginType, delay);
                }
                return;
            }
        }

        TaskPopupInfo info = new TaskPopupInfo();
        View contentView;
        if (loginType == LOGIN_TYPE_SMS) {
            contentView = LayoutInflater.from(context).inflate(R.layout.sms_and_login_tip, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.sms_and_login_last_login_tip, null);
        }
        TextView mContentText = contentView.findViewById(R.id.tv_tips);
        mContentText.setText(tips);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setTouchable(false);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Measuring with UNSPECIFIED gives the content's natural size, which placement needs
        // before the window has ever been shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        info.setAnchorView(anchorView);
        info.setPopupWindow(window);
        info.setXOffset(popupWidth);
        info.setYOffset(popupHeight);
        taskPopupList.put(loginType, info);
        positionAndShow(context, anchorView, window, popupWidth, popupHeight, loginType, delay);
    }

    /**
     * Reads the anchor's on-screen location only when the delayed task runs, not at call time.
     * Exceptions thrown while scheduling are printed, not propagated.
     */
    private static void positionAndShow(final Context context, final View anchorView, final PopupWindow window, final int popupWidth, final int popupHeight, final int loginType, final int delay) {
        try {
            if (!isActivityAlive(context) || anchorView == null)
                return;
            final int[] anchorLocation = new int[2];
            anchorView.postDelayed(() -> {
                anchorView.getLocationOnScreen(anchorLocation);
                int x;
                int y;
                if (loginType == LOGIN_TYPE_SMS) {
                    x = anchorLocation[0];
                    // The SMS tip is left-aligned with the anchor and placed its own height above
                    // it, then moved down 10 dp so it overlaps the anchor's top edge.
                    y = anchorLocation[1] - popupHeight + DensityUtil.dip2px(context, 10f);
                } else {
                    // Centres the tip over the anchor with a 5 dp gap. For example, an anchor at
                    // (100, 800) that is 200 px wide, with a 120×60 popup and 5 dp = 10 px, gives
                    // x = 140 and y = 730.
                    x = anchorLocation[0] + anchorView.getWidth() / 2 - popupWidth / 2;
                    y = anchorLocation[1] - popupHeight - DensityUtil.dip2px(context, 5f);
                }
                // A tip that would start at or above the top of the screen is not shown at all.
                if (y > 0) {
                    // showPopupAt rechecks that the Activity is alive, since it may have finished
                    // during the delay.
                    anchorView.post(() -> showPopupAt(context, anchorView, window, x, y));
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sizes a placeholder view to the status bar's height, colours it, and makes an Activity's status
 * bar translucent. setupStatusBar runs applyViewStatusBar on the view given at construction, then
 * applyStatusBarTranslucency. Subclasses can override getDefaultBgColor or applyViewStatusBar.
 */
package com.quasalia.task.base;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.task.R;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.statusbar.StatusBarUtil;

public class StatusBarTinter {
    private View rootView;
    private Activity activity;

    public StatusBarTinter(Activity activity, View topView) {
        this.activity = activity;
        this.rootView = topView;
    }

    private void applyStatusBarTranslucency(Activity activity) {
        //修改状态栏的颜色
        StatusBarUtil.transStatusBar(activity);
        // transStatusBar always runs. The extra translucency call runs only when either
        // StatusBarUtil device check passes, or on Android M and later.
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarTranslucent(activity, true);
        }
    }

    /**
     * Returns a colour resource id, not a colour value; applyViewStatusBar resolves it with
     * ContextCompat.getColor.
     */
    protected int getDefaultBgColor() {
        return R.color.talvotix_root_bg;
    }

    public void setupStatusBar() {
        // setupStatusBar always passes talvotix_root_bg. An override of getDefaultBgColor changes
        // only the fallback branch.
        this.applyViewStatusBar(rootView, R.color.talvotix_root_bg, true);
        this.applyStatusBarTranslucency(activity);
    }

    protected void applyViewStatusBar(View topView, int id, boolean translucent) {
        // A null view skips both sizing and colouring. A view without layout params raises a
        // NullPointerException, which the catch below logs.
        if (topView == null) {
            return;
        }
        try {
            StatusBarUtil.setStatusBarTranslucent(activity, translucent);
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(activity);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The requested colour id is used only when a StatusBarUtil device check passes or
                // on M and later. Other devices from KITKAT up get getDefaultBgColor instead, and
                // below KITKAT the view is only resized.
                if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    topView.setBackgroundColor(ContextCompat.getColor(activity, id));
                } else {
                    topView.setBackgroundColor(ContextCompat.getColor(activity, this.getDefaultBgColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}

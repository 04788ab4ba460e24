/*
 * Shows a one-time hint dialog that explains where saved favorites are found, and uses a boolean
 * preference to remember that it has been shown. Both show methods check the flag, clear it, then
 * post the dialog to the activity's UI thread, so they may be called off the main thread; the
 * second one also attaches a click listener.
 */
package com.oblatia.period.base.controller;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.storage.PreferenceHelper;

public class FavoriteTipHelper {
    /**
     * Preference key whose absent value counts as true, meaning the tip has not been shown yet.
     */
    private static final String FIRST_FAVORITE_SP_KEY = "first_favorite_sp_key";

    private static FavoriteTipHelper instance;

    public static FavoriteTipHelper getInstance() {

        if (instance == null) {
            synchronized (FavoriteTipHelper.class) {
                if (instance == null) {
                    instance = new FavoriteTipHelper();
                }
            }
        }
        return instance;
    }

    public boolean showFavoriteTip(final Activity activity) {
        if (isFirstFavorite(activity)) {
            // The flag is cleared before the dialog is posted, so a second call made before the
            // dialog appears already returns false.
            markFavoriteTipShown(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(activity,
                            "如何查看收藏",
                            "在 “我” - “收藏” 中\n你可以查看收藏的内容");
                    xiuAlertDialog.setButtonOkText("知道了");
                    xiuAlertDialog.showOneButton();
                }
            });

            // True only means the dialog was scheduled; it may not be visible yet.
            return true;
        } else {
            return false;
        }
    }


    public boolean showFavoriteTipWithAction(final Activity activity, final XiuAlertDialog.onDialogClickListener listener) {
        if (isFirstFavorite(activity)) {
            markFavoriteTipShown(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(activity,
                            "如何查看收藏",
                            "在 “我” - “收藏” 中\n你可以查看收藏的内容");
                    xiuAlertDialog.setButtonOkText("知道了");
                    xiuAlertDialog.showOneButton();
                    // The listener is attached after showOneButton, inside the same UI-thread run.
                    xiuAlertDialog.setOnClickListener(listener);
                }
            });

            return true;
        } else {
            return false;
        }
    }

    public void markFavoriteTipShown(Context context) {
        PreferenceHelper.putBoolean(context,
                FIRST_FAVORITE_SP_KEY, false);
    }

    /**
     * Returns true until markFavoriteTipShown has written false for this key.
     */
    public boolean isFirstFavorite(Context context) {
        return PreferenceHelper.getBoolean(context,
                FIRST_FAVORITE_SP_KEY, true);
    }
}

package com.quasalia.utils;

import android.app.Activity;

/**
 * The settings jumps under the name the my page uses: it opens the notification settings, where
 * push is turned on.
 */
public class PermissionPageUtil extends com.talvotix.utils.PermissionPageUtil {

    public PermissionPageUtil(Activity activity) {
        super(activity);
    }

    public void openPermissionPage() {
        jumpNotificationSetting();
    }
}

package com.talvotix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Opens the system settings pages where the user grants this app's permissions and notifications. */
public class PermissionPageUtil {
    private final Activity mActivity;

    public PermissionPageUtil(Activity activity) { mActivity = activity; }

    private void open(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /** The app's details page, which lists its permissions. */
    public void jumpPermissionSetting() {
        open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null)));
    }

    public void jumpPermissionPage() { jumpPermissionSetting(); }

    public void jumpNotificationSetting() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        open(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? intent
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.getPackageName(), null)));
    }
}

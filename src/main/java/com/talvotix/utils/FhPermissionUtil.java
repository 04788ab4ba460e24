package com.talvotix.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.oblatia.framework.app.AppContextHolder;

/** Permission checks for web pages, and the settings pages where the user grants them. */
public class FhPermissionUtil {
    public static boolean hasPermission(String permission) {
        return permission != null && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermission(Activity activity, String[] permissions) {
        if (permissions == null) return true;
        for (String p : permissions) if (!hasPermission(p)) return false;
        return true;
    }

    public static boolean isAppNotificationEnabled() {
        return NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
    }

    public static void jumpNotificationSetting(Activity activity) { new PermissionPageUtil(activity).jumpNotificationSetting(); }

    public static void jumpPermissionSetting(Activity activity) { new PermissionPageUtil(activity).jumpPermissionSetting(); }
}

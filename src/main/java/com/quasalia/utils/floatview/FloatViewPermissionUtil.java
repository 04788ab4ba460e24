package com.quasalia.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.oblatia.framework.util.ChannelUtil;

/**
 * The permission to draw the float view over other apps: whether it is granted, and the system
 * page that grants it.
 */
public class FloatViewPermissionUtil {

    private static final FloatViewPermissionUtil INSTANCE = new FloatViewPermissionUtil();

    public static FloatViewPermissionUtil getInstance() {
        return INSTANCE;
    }

    public static boolean checkFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Whether the system is Xiaomi's MIUI, which has its own permission page. */
    public boolean isMIUI() {
        return !TextUtils.isEmpty(ChannelUtil.getProp("ro.miui.ui.version.name"));
    }

    public void requestFloatPermission(Context context) {
        Intent intent = overlaySettings(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the page for a result with requestCode, so the caller checks the permission again. */
    public void requestFloatPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(overlaySettings(activity), requestCode);
    }

    private static Intent overlaySettings(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }
}

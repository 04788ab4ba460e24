/*
 * Reads one manifest meta-data value by key, from either the activity's own entry or the
 * application entry, and returns it cast to the type the caller expects. Both methods return null
 * when there is no meta-data block, when the key is absent, or when the package manager cannot
 * find the component.
 */
package com.taltarex.notchfit.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A meta-data reader.
 */

public class MetaDataUtils {

    /**
     * The cast is unchecked: reading an integer value into a String variable fails with
     * ClassCastException at the caller, not here.
     */
    public static <T> T getActivityMetaData(Activity activity, String key) {
        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);

            if (info.metaData != null) {
                return (T) info.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getAppMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                return (T) bundle.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}

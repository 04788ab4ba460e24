package com.oblatia.framework.util;

import android.content.Context;

/** The app's version name (see PackageUtil). */
public class AppVersionUtils {
    public static String getVersion(Context context) {
        return PackageUtil.getVersionName(context);
    }
}

package com.oblatia.framework.util;

import android.content.Context;

/** Installed apps under this name: see PackageUtil (launchApp opens one). */
public class AppUtils extends PackageUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}

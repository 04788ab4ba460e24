package com.oblatia.framework.util;

import android.content.Context;

/** Installed apps under this name: see PackageUtil. */
public class PackageUtils extends PackageUtil {

    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}

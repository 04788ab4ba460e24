package com.oblatia.framework.util;

import android.content.Context;

/** The app's version name (see also ui.utils.VersionUtils for comparing versions). */
public class VersionUtils extends com.oblatia.framework.ui.utils.VersionUtils {

    public static String getVersionName(Context context) {
        return PackageUtil.getVersionName(context);
    }
}

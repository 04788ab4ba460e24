package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.PackageUtil;

/** This app's id on the server and its version code. */
public class AppInfo {

    public static int getAppId() {
        return AppIds.getAppId2();
    }

    public static int getVersionCode() {
        return PackageUtil.getVersionCode(AppContextHolder.getContext());
    }
}

/*
 * A deprecated helper that returns a 0 or 1 channel flag by comparing the running package name,
 * read once and cached, against a few known packages.
 */
package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;

@Deprecated
public class AppFlavor {
    private static final int FLAG_ON = 1;
    private static final int FLAG_ON_ALT = 1;
    private static final int FLAG_OFF = 0;
    private static final int FLAG_OFF_ALT = 0;
    /**
     * Filled on the first call that has a context, then reused; it stays unset while no context
     * exists.
     */
    private static String cachedPackageName;

    public static int getChannelFlag() {
        // Without a context no package can be read, so the off value is returned.
        if (AppContextHolder.getContext() == null) {
            return FLAG_OFF;
        }
        if (StringUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).packageName;
        }

        if (cachedPackageName.equals(AppPackages.SEEYOU_PACKAGE)) {
            return FLAG_OFF;
        }
        if (cachedPackageName.equals(AppPackages.VELMEFEN_YUNQI_PACKAGE)) {
            return FLAG_ON;
        }
        if (cachedPackageName.equals(AppPackages.OBLATIA_YUNQI_PACKAGE)) {
            return FLAG_ON_ALT;
        }
        if (cachedPackageName.equals(AppPackages.OBLATIA_YOUZIJIE_PACKAGE)) {
            return FLAG_OFF_ALT;
        }
        // Example: com.oblatia.yunqi returns 1, while com.quasalia matches no branch and returns
        // 0.
        return FLAG_OFF_ALT;
    }
}

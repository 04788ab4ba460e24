package com.oblatia.framework.common;

/** Which kind of app this is: 1 the period app (and this one), 2 the pregnancy app. */
public class AppTypeHelper {
    public static int getAppType() {
        return AppModeUtils.isPregnancyApp() ? 2 : 1;
    }
}

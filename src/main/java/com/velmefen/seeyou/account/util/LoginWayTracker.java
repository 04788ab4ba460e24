package com.velmefen.seeyou.account.util;

/**
 * While enabled (a login that the guide started), the way the user chose to log in is reported, and
 * again, with that way, when the login succeeds.
 */
public class LoginWayTracker {
    public static boolean enabled;
    private static int sWay;

    public static void reportCheckLogin(int way) {
        sWay = way;
        if (enabled) EventTracker.reportEvent("2", "login_way_" + way);
    }

    public static void reportLoginSuccess() {
        if (enabled) EventTracker.reportEvent("2", "login_success_" + sWay);
    }
}

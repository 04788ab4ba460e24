// Stand-in for the UMS agent's device info (analytics; not served by a registry), named as the files call it: p() the
// device model, i() the MAC address, which Android no longer gives apps (it reports this fixed value).
package com.wbtech.ums;

import android.os.Build;

public class g {
    public static String p() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String i() {
        return "02:00:00:00:00:00";
    }
}

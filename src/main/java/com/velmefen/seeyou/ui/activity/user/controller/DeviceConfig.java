package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;
import android.content.res.Resources;

/** Per-device account facts and screen insets used by the login / register pages. */
public class DeviceConfig {
    private static final DeviceConfig INSTANCE = new DeviceConfig();

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLogined(Context context) {
        return UserController.getInstance().isLoggedIn(context);
    }

    /** The virtual (device) user id; 0 when the device has none. */
    public int getAccountFlag(Context context) {
        return UserController.getInstance().getAccountFlag(context);
    }

    /** 1 when a real account is bound to this device (a real user id is stored), else 0. */
    public int getBindFlag(Context context) {
        return UserController.getInstance().getAccountStatus(context) != 0 ? 1 : 0;
    }

    /** Status bar height in px (space kept above the page content). */
    public int getPaddingTop(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** Navigation bar height in px (space kept below the page content). */
    public int getPaddingBottom(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

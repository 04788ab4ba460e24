package com.oblatia.notifications_permission.imp;

import android.content.Context;

/** A settings page where the user can allow this app's notifications. */
public interface Page {
    /** Opens the page for this app (appName is shown by some makers); false when it could not be opened. */
    boolean open(Context context, String appName);
}

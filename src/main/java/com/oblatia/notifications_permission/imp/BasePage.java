package com.oblatia.notifications_permission.imp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The last resort: the system's app details page of this app. Subclasses open more specific pages. */
public class BasePage implements Page {
    /** A new-task intent, as the pages may be opened from a non-activity context. */
    protected Intent createIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean open(Context context, String appName) {
        try {
            Intent intent = createIntent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

package com.oblatia.notifications_permission.imp;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** The system's notification settings page of this app (the extras cover Android 5 to 7 as well). */
public class DefaultPage extends BasePage {
    @Override
    public boolean open(Context context, String appName) {
        try {
            Intent intent = createIntent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

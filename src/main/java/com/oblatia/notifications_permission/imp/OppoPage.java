/*
 * Opens a fixed per-app notification activity by explicit package and class. It sends the caller's
 * package as "pkg_name" and the given name as "app_name".
 */
package com.oblatia.notifications_permission.imp;

import android.content.Context;
import android.content.Intent;

public class OppoPage extends BasePage {

    private static final String packageName = "com.coloros.notificationmanager";
    private static final String activityName = packageName+".AppDetailPreferenceActivity";

    @Override
    public boolean open(Context context, String str) {
        boolean boo = false;
        try {
            Intent intent = createIntent();
            intent.setClassName(packageName,activityName);
            intent.putExtra("pkg_name", context.getPackageName());
            intent.putExtra("app_name",str);
            context.startActivity(intent);
            // Reached only if startActivity did not throw. A missing activity ends in the catch
            // and returns false, which sends NotificationUtils on to its fallbacks.
            boo = true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return boo;
    }
}

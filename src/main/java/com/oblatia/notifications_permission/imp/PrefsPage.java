/*
 * Launches a settings activity whose package, class and both extra key names all come from
 * NotificationPrefs, so the target is set at run time rather than in code.
 */
package com.oblatia.notifications_permission.imp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblatia.notifications_permission.NotificationPrefs;

public class PrefsPage extends BasePage {

    @Override
    public boolean open(Context context, String str) {
        boolean boo = false;
        String className = NotificationPrefs.getClassName(context);
        // With no stored class name it returns false without trying to launch anything, so a
        // caller can fall back.
        if(TextUtils.isEmpty(className)){
            return boo;
        }
        try {
            Intent intent = createIntent();
            intent.setClassName(NotificationPrefs.getPackageName(context),NotificationPrefs.getClassName(context));
            intent.putExtra(NotificationPrefs.getPkgName(context), context.getPackageName());
            intent.putExtra(NotificationPrefs.getAppName(context),str);
            context.startActivity(intent);
            boo = true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return boo;
    }
}

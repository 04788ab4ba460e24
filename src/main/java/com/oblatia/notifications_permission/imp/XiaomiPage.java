package com.oblatia.notifications_permission.imp;

import android.content.Context;
import android.content.Intent;

/** MIUI's permission editor of this app, which holds its notification switch. */
public class XiaomiPage extends BasePage {
    @Override
    public boolean open(Context context, String appName) {
        try {
            Intent intent = createIntent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

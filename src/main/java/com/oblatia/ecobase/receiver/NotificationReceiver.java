package com.oblatia.ecobase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.manager.EcoManager;
import com.oblatia.sdk.core.Logger;

/**
 * 公共 receiver，接收 broadcast
 */

public class NotificationReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String notificationAction = "notification_msg";
	
    @Override
    public void onReceive(Context context, Intent intent) {
        // When a hot patch is registered through changeQuickRedirect, the patched code runs
        // instead and this body is skipped.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 8519, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
    	Logger.log("test", "notify receive: " + intent.getAction());
        if (intent != null && notificationAction.equals(intent.getAction())) {
            // Only the notificationAction broadcast dispatches event 1, with no target class;
            // other actions are only logged.
            EcoManager.getInstance().dispatch(1, (Class) null);
        }
    }
}

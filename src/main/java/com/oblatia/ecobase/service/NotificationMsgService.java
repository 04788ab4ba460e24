package com.oblatia.ecobase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.manager.EcoManager;
import com.oblatia.sdk.core.Logger;

public class NotificationMsgService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and cleared in onDestroy. ForegroundEnablingService reads it to tell whether
     * this service is running.
     */
    static NotificationMsgService instance;
    public static final int FLASH_SALE_CODE = 1000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // instance must be set before ForegroundEnablingService starts, since that service returns
        // early while it is null.
        instance = this;
        startService(new Intent(this, ForegroundEnablingService.class));
        Logger.log("test", " notify service oncreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 8523, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Logger.log("test", "service got 11: " + (intent != null ? intent.getAction() : ""));
        // A null intent, such as after a sticky restart, maps to an empty action, so nothing is
        // dispatched.
        if("action.flash.sale".equals(intent != null ? intent.getAction(): "")) {
            EcoManager.getInstance().dispatch(FLASH_SALE_CODE, (Class) null);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }



    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cleared so ForegroundEnablingService does not promote a destroyed service.
        instance = null;
    }
}

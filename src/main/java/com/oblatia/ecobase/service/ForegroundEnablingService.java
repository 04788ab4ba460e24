package com.oblatia.ecobase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.Logger;

/**
 * 提高优先级服务：把消息服务和本服务用同一个通知 id 放到前台，
 * 然后撤掉本服务的前台状态并停止本服务。
 */

public class ForegroundEnablingService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ForegroundEnablingService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 10;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // A supported patch result replaces the whole method, including its return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 8520, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With no live message service there is nothing to promote. START_NOT_STICKY keeps the
        // system from restarting this service.
        if (NotificationMsgService.instance == null) {
            Logger.log(TAG, NotificationMsgService.class.getSimpleName() + " not running");
            return START_NOT_STICKY;
        }
        // The message service enters the foreground first, then this service with the same id.
        // stopForeground(true) then removes this service's notification.
        startForegroundNotification(NotificationMsgService.instance);
        startForegroundNotification(this);
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    /**
     * Static so it can promote any Service; both callers share NOTIFICATION_ID.
     */
    private static void startForegroundNotification(Service service) {
        if (PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 8521, new Class[]{Service.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder is empty, so the notification has no title or text.
        service.startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(service).build());
    }
}

package com.oblatia.ecobase.manager;

import com.oblatia.ecobase.model.NotificationDo;

/**
 * Keeps the goods reminder last shown, so that a page can show it again by itself (the
 * auto_notification_switch setting) when the server sends none.
 */
public class EcoNotificationManager {
    private static final EcoNotificationManager instance = new EcoNotificationManager();
    private NotificationDo autoNotification;

    public static EcoNotificationManager getInstance() {
        return instance;
    }

    public synchronized NotificationDo getAutoNotification() {
        return autoNotification;
    }

    public synchronized void setAutoNotification(NotificationDo notification) {
        autoNotification = notification;
    }
}

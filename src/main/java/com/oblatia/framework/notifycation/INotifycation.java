/*
 * Contract for posting a notification from NotificationParams, cancelling one by id, and posting
 * it through listeners instead.
 */
package com.oblatia.framework.notifycation;

public interface INotifycation {
    public boolean send(NotificationParams notification);

    public boolean cancel(int notifyId);

    public boolean sendWithListeners(NotificationParams notification);
}

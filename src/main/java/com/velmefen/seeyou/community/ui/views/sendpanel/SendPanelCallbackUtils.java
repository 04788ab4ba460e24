/*
 * Static hooks that take a SendPanelCallback for show, dismiss and action events; their bodies do
 * nothing with the callback.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

public final class SendPanelCallbackUtils {

    public static void notifyShow(SendPanelCallback callback) {
    }

    public static void notifyDismiss(SendPanelCallback callback) {
    }

    public static void notifyAction(SendPanelCallback callback, int action, int buttonId) {
    }
}

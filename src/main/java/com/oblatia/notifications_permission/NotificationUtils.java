/*
 * Reports whether the app may post notifications, and opens a settings screen where the user can
 * turn them on; both open methods share one fallback chain.
 */
package com.oblatia.notifications_permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.oblatia.notifications_permission.imp.BasePage;
import com.oblatia.notifications_permission.imp.DefaultPage;
import com.oblatia.notifications_permission.imp.Page;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context){
        return  NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSetting(Context context, String appName) {
        openNotificationSettings(context, appName);
    }

    /** Notifications are turned on by the user on the settings page. */
    public static void requestNotificationPermission(Context context, String appName) {
        openNotificationSettings(context, appName);
    }

    /**
     * Tries the page from PageFactory, then DefaultPage, then BasePage, and stops at the first
     * open that returns true. On an Oppo device whose OppoPage fails, DefaultPage is tried next;
     * when the factory already gave a DefaultPage, it is not tried again. BasePage's result is
     * ignored.
     */
    public static void openNotificationSettings(Context context, String appName){
        Page page = PageFactory.createPage();
        boolean b = page.open(context,appName);
        if(!b){
            if(!(page instanceof DefaultPage)){
                page = new DefaultPage();
                b = page.open(context,appName);
            }
            if(!b){
                page = new BasePage();
                page.open(context,appName);
            }
        }
    }
}

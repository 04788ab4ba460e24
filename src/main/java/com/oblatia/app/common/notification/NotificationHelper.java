/*
 * Decides when to prompt the user to turn on notifications and shows NotificationDialog when due,
 * keeping counters and times in NotificationPrefUtil. tryShowOnAppStart uses the app start count
 * and a once-only home flag. checkAndShow compares the time since the last display against a
 * configurable interval. Both paths end in showDialog, which stores the current time as the last
 * show time; setTipInfo supplies the permission name the settings button passes on.
 */
package com.oblatia.app.common.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.notifications_permission.NotificationPrefs;
import com.oblatia.notifications_permission.NotificationUtils;

import java.util.Calendar;

public class NotificationHelper {
    private String permissionName;
    private String tag;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class initialization
     * rules create the single instance lazily and only once.
     */
    public static NotificationHelper getInstance() {
        return SingletonHolder.instance;
    }

    private NotificationHelper() {
    }

    private static class SingletonHolder {
        static NotificationHelper instance = new NotificationHelper();
    }

    /**
     * Returns the package's last update time, or 0 when the package lookup fails.
     */
    private long getLastUpdateTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean isTimeToShow(Context context, boolean intial) {

        //开启则返回
        boolean notificationsEnable = NotificationUtils.isNotificationEnabled(context);
        if (notificationsEnable) {
            return false;
        }
        //根据时间设置显示
        long spaceMillis = NotificationPrefUtil.getSpaceTime(context);
        long notificationTime = NotificationPrefUtil.getShowTime(context);

        // With the default space of 10 days (864,000,000 ms), a last show time of 0 always passes.
        // A show 3 days ago (259,200,000 ms) does not pass.
        boolean shouldShow = (Calendar.getInstance().getTimeInMillis() - notificationTime) >= spaceMillis;
        if (shouldShow) {
            // Only callers passing true count this as a show; shouldShow passes false, so checking
            // there leaves the counter unchanged.
            if (intial) {
                NotificationPrefUtil.incrementShowCount(context);
            }
        }

        return shouldShow;
    }


    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Null calendars give false; otherwise the result is true only when year, month and day of
        // month all match.
        if (cal1 == null || cal2 == null) {
            return false;
        }
        try {
            return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                    .get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void showDialog(final Context context) {
        // The time is stored before the dialog is built, so the next interval check measures from
        // this display.
        NotificationPrefUtil.setShowTime(context, Calendar.getInstance().getTimeInMillis());
        NotificationDialog notificationDialog = new NotificationDialog(context);
        notificationDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.app.common.notification.NotificationsHelper$1", this,
                            "onClick", new Object[]{v}, "V");
                    return;
                }
                // Opens the system notification settings with the permission name set by
                // setTipInfo.
                NotificationUtils.openNotificationSettings(context, permissionName);
                AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsHelper$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        notificationDialog.show();
    }

    public void incrementAppStart(Context context) {
        NotificationPrefUtil.incrementAppStart(context);
    }

    /**
     * 启动app判断显示提示
     */
    public boolean tryShowOnAppStart(Context context) {
        Calendar calendar = Calendar.getInstance();
        long lastUpdateTime = getLastUpdateTime(context);
        calendar.setTimeInMillis(lastUpdateTime);

        // All three conditions must hold: notifications off, at least 2 recorded app starts, and
        // the home prompt not yet shown. For example, after resetCounters sets the count to 1, one
        // incrementAppStart raises it to 2 and the prompt can show once.
        boolean shouldShow = !NotificationUtils.isNotificationEnabled(context) &&
                NotificationPrefUtil.getAppStartCount(context) >= 2 && !NotificationPrefUtil.isHomeShown(context);
        if (shouldShow) {
            //记录显示
            NotificationPrefUtil.incrementShowCount(context);
            NotificationPrefUtil.setHomeShown(context, true);
            showDialog(context);
        }
        return shouldShow;
    }

    /**
     * 间隔时间已到则显示提示
     */
    public boolean checkAndShow(Context context, boolean initial) {

        boolean shouldShow = isTimeToShow(context, initial);
        if (shouldShow) {
            showDialog(context);
        }
        return shouldShow;
    }

    /**
     * 设置权限提示信息
     */
    public void setTipInfo(String tag, String name) {
        this.tag = tag;
        this.permissionName = name;
    }

    public void savePermissionInfo(Context context, String appNameKey,
                                   String packageKey, String uidkey, String pkgKey) {
        Context appContext = context.getApplicationContext();
        //打开系统设置的固定参数
        NotificationPrefs.setAppName(appContext, appNameKey);
        NotificationPrefs.setClassName(appContext, packageKey);
        NotificationPrefs.setPackageName(appContext, uidkey);
        NotificationPrefs.setPkgName(appContext, pkgKey);
    }

    /**
     * Clears the show count and home flag and sets app starts to 1, so the start-based prompt
     * needs one more counted start.
     */
    public void resetCounters(Context context) {
        NotificationPrefUtil.setShowCount(context, 0);
        NotificationPrefUtil.setHomeShown(context, false);
        NotificationPrefUtil.setAppStart(context, 1);
    }

    /**
     * 设置提醒间隔(天)
     */
    public void setSpaceDays(Context context, float spaceDays) {
        // For example, 0.5 days is stored as 43,200,000 ms.
        NotificationPrefUtil.setSpaceDays(context, spaceDays);
    }

    public void showTip(Context context){
        showDialog(context);
    }

    public boolean shouldShow(Context context){
        // Shows the dialog when the interval has passed, rather than only reporting it, and does
        // not increment the show count.
        return checkAndShow(context,false);
    }

}

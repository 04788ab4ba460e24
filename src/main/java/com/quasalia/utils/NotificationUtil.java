/*
 * Builds and posts the app's push notifications through one shared instance, and decides per
 * notification whether it rings and vibrates. get(Context) creates the instance on first use, and
 * setStartTime/setEndTime store a quiet-hours window as minutes since midnight. Every showPushMsg
 * overload ends in the five-argument version, which reads the session's silent, sound and
 * quiet-hours flags. It also enforces a 1.5-second gap between alerts, then builds the
 * notification and posts it.
 */
package com.quasalia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quasalia.R;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;

import java.util.Calendar;

public class NotificationUtil {

    /**
     * Minimum gap in milliseconds between two notifications that may ring or vibrate; a
     * notification inside the gap is still posted, but silently.
     */
    private static final long NOTIFICATION_SPACING_TIME = 1500l;
    private final String TAG = "NotificationUtil";
    /**
     * Time of the last alerting notification; 0 means none has alerted yet, so the first one
     * always passes the gap check.
     */
    private long mLastShowTime = 0;
    private Context mContext;
    private NotificationManager mNotiManager;
    private static NotificationUtil mInstance;
    int mStartHour = 22;
    int mStartMinute = 0;
    int mEndHour = 8;
    int mEndMinute = 0;
    /**
     * Quiet-hours bounds in minutes since midnight; both stay 0 until a setter runs, and
     * showPushMsg then swaps in the 22:00–08:00 default.
     */
    long startTime;
    long endTime;

    private NotificationUtil(Context mContext) {
        this.mContext = mContext;
        mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static NotificationUtil get(Context mContext) {
        if (mInstance == null) {
            mInstance = new NotificationUtil(mContext);
        }
        return mInstance;
    }

    public static boolean isNotificationEnabled(Context context) {
        return com.oblatia.notifications_permission.NotificationUtils.isNotificationEnabled(context);
    }

    /**
     * Opens the system page of this app's notification settings; false when no such page opens.
     */
    public boolean openNotification(android.app.Activity activity) {
        try {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void cancel(int id) {
        mNotiManager.cancel(id);
    }

    public void cancelAll() {
        mNotiManager.cancelAll();
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    /**
     * Updates both the hour/minute fields, which showPushMsg compares to detect a window that
     * crosses midnight, and the minute total used for the time test.
     */
    public void setEndTime(int endHour, int endMinute) {
        mEndHour = endHour;
        mEndMinute = endMinute;
        // Stored as minutes since midnight, so an end of 0:30 becomes 30, while 8:00 becomes
        // 480.
        int end = endHour;
        endTime = end * 60 + endMinute;
    }

    public void setStartTime(int startHour, int startMinute) {
        mStartHour = startHour;
        mStartMinute = startMinute;
        // Same mapping as the end time: 22:00 gives 1320, and 0:15 gives 15.
        int start = startHour;
        startTime = start * 60 + startMinute;
    }

    public void showPushMsg(String notiMsg, String title, int NotifyId, String imgUrl, Intent playIntentscy) {
        showPushMsg(notiMsg, title, NotifyId, imgUrl, playIntentscy, true);
    }

    /**
     * With an image URL the large icon comes from GlideUtil.loadBitmap and isCanShowIcon is
     * ignored; without one it is the bundled icon, or null when isCanShowIcon is false.
     */
    public void showPushMsg(String notiMsg, String title, int NotifyId, String imgUrl, Intent playIntentscy, boolean isCanShowIcon) {
        if (EmptyCheckUtil.isNotEmpty(imgUrl)) {
            showPushMsg(notiMsg, title, NotifyId, playIntentscy, GlideUtil.loadBitmap(imgUrl, 0));
        } else {
            showPushMsg(notiMsg, title, NotifyId, playIntentscy, isCanShowIcon ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon) : null);
        }
    }

    public void showPushMsg(String noticMsg, String title, int notifyId, Intent resultIntent, Bitmap largeIcon) {
        try {
            Calendar c = Calendar.getInstance();
            // Current time in minutes since midnight, on the same scale as startTime/endTime, e.g.
            // 23:30 gives 23*60+30 = 1410.
            int currNum = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            // An unset window (both 0) or an empty one (start equals end) falls back to
            // 22:00–08:00, and the hour fields are reset with it so the midnight-crossing test
            // below agrees.
            if ((startTime == 0 && endTime == 0) || startTime == endTime) {
                startTime = 22 * 60 + 0;
                endTime = 8 * 60 + 0;
                mStartHour = 22;
                mStartMinute = 0;
                mEndHour = 8;
                mEndMinute = 0;
            }
            // 添加声音
            boolean playSound = false;
            boolean playVibrate = false;

            // 添加静音模式属性
            if (mLastShowTime == 0 || System.currentTimeMillis() - mLastShowTime > NOTIFICATION_SPACING_TIME) {
                mLastShowTime = System.currentTimeMillis();
                // 如果选择了静音模式不响铃，否则如果选择响铃了 也要看看是否是免打扰模式，否则就是静音模式
                if (Session.newInstance(mContext).isSilentMode()) {
                    //是否有免打扰模式，有的话检查时间
                    if (Session.newInstance(mContext).isAvoidMode()) {
                        // 如果开始时间大于结束时间
                        if (mStartHour > mEndHour) {
                            // When the window crosses midnight, alerting is allowed only between
                            // its end and its start, inclusive; with 22:00–08:00, 12:00 (720) lies
                            // within 480..1320 and vibrates, while 23:30 (1410) does not.
                            if (currNum <= startTime && currNum >= endTime) {
                                playVibrate = true;
                            }
                        } else {
                            // For a window within one day, e.g. 01:00–05:00 (60 and 300), alerting
                            // is allowed at or before 60 or at or after 300.
                            if (currNum <= startTime || currNum >= endTime) {
                                playVibrate = true;
                            }
                        }
                    } else {
                        playVibrate = true;
                    }
                } else if (Session.newInstance(mContext).isOpenNotificationSound()) {
                    //是否有免打扰模式，有的话检查时间
                    if (Session.newInstance(mContext).isAvoidMode()) {

                        // 如果开始时间大于结束时间
                        if (mStartHour > mEndHour) {
                            if (currNum <= startTime && currNum >= endTime) {
                                playSound = true;
                                playVibrate = true;
                            }
                        } else {
                            if (currNum <= startTime || currNum >= endTime) {
                                playSound = true;
                                playVibrate = true;
                            }
                        }
                    } else {
                        playSound = true;
                        playVibrate = true;
                    }
                } else {
                    //是否有免打扰模式，有的话检查时间
                    if (Session.newInstance(mContext).isAvoidMode()) {
                        // 如果开始时间大于结束时间
                        if (mStartHour > mEndHour) {
                            if (currNum <= startTime && currNum >= endTime) {
                                playVibrate = true;
                            }
                        } else {
                            if (currNum <= startTime || currNum >= endTime) {
                                playVibrate = true;
                            }
                        }
                    } else {
                        playVibrate = true;
                    }
                }
            }

            // Using notifyId as the request code keeps a separate PendingIntent per notification
            // id; FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    mContext,
                    notifyId,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the notification is posted to the channel id "subscribe"; older
                // versions use the builder without a channel.
                mBuilder = new NotificationCompat.Builder(mContext, "subscribe");
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
            int smallIcon = mContext.getApplicationInfo().icon;
            // Below API 21 the app icon is the small icon; accent color and large icon are applied only from API 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(smallIcon);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.mipmap.icon);
                mBuilder.setColor(mContext.getResources().getColor(R.color.common_main_color));
                if (largeIcon != null) {
                    mBuilder.setLargeIcon(largeIcon);
                }
            }
            mBuilder.setLights(Color.BLUE, 100, 300).
                    setWhen(System.currentTimeMillis()).
                    setContentTitle(title)
                    .setTicker(noticMsg)
                    .setContentText(noticMsg);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            if (playSound) {
                // The sound is the app's raw resource, addressed by an android.resource URI built
                // from the package name and resource id.
                mBuilder.setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.mmbox));
            }
            if (playVibrate) {
                // Android vibration pattern: wait 100 ms, vibrate 300 ms, pause 500 ms, vibrate
                // 300 ms.
                mBuilder.setVibrate(new long[]{100, 300, 500, 300});
            }
            Notification notification = mBuilder.build();
            // Posting with an id that is already showing replaces that notification instead of
            // adding a new one.
            mNotiManager.notify(notifyId, notification);
        } catch (Exception e) {
            // Any failure while building or posting is swallowed; only the "notiErr" event is
            // reported and no notification appears.
            CrashReporter.onEvent(mContext, "notiErr");
        }
    }

    /**
     * Plain body of the wrapped getSystemService call (NotificationSystemServiceClosure).
     */
    static final Object getSystemService_aroundBody0(NotificationUtil util, Context context, String name, org.aspectj.lang.JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}

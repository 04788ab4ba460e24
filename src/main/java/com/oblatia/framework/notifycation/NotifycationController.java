/*
 * Single entry point for posting, cancelling and configuring notifications. init must run first:
 * it stores the context, creates the NotificationFactory and keeps a NotificationManager, and
 * until then canShowNow refuses and cancel does nothing. A send checks an optional night-time
 * quiet window, builds the notification through the factory, tells registered listeners it was
 * created, then either posts it or leaves posting to the listeners. NotificationManager lookups go
 * through closures that pass JoinPoints built from the static parts in initPointcuts to
 * AspectjUtil.
 */
package com.oblatia.framework.notifycation;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("NewApi")
public class NotifycationController implements INotifycation {
    private static final String TAG = "NotifycationController";
    private Context context;
    private NotificationManager notificationManager;
    private NotificationFactory factory;

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static NotifycationController instance;

    /**
     * Listeners are called in the order they were added.
     */
    private ArrayList<OnNotifycationCreateListener> listeners = new ArrayList<OnNotifycationCreateListener>();

    private NotifycationController() {
    }

    /**
     * 添加通知栏监听器
     *
     * @param listener
     */
    public void addListener(OnNotifycationCreateListener listener) {
        // Uses equals, so adding the same listener twice registers it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 通知栏监听器回调
     *
     */
    public static interface OnNotifycationCreateListener {
        /**
         * 通知对象创建回调
         *
         * @param notification
         */
        public void onNotificationCreated(Notification notification);

        /**
         * 显示通知栏监听器回调
         *
         * @param notification
         * @param notificationManager
         * @param mNotificationId
         */
        public void onNotificationShow(Notification notification, NotificationManager notificationManager, int mNotificationId);
    }

    /**
     * 移除通知栏监听器
     *
     * @param listener
     */
    public void removeListener(OnNotifycationCreateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Called for every built notification, on both the posting path and the listener path.
     */
    private void notifyListenersCreated(Notification notification) {
        for (OnNotifycationCreateListener listener : listeners) {
            listener.onNotificationCreated(notification);
        }
    }

    /**
     * Called only by sendWithListeners. In that case the controller does not post the notification
     * itself, and a listener has to call notify with the manager and id it is given.
     */
    private void notifyListenersShown(Notification notification, NotificationManager notificationManager, int mNotificationId) {
        for (OnNotifycationCreateListener listener : listeners) {
            listener.onNotificationShow(notification, notificationManager, mNotificationId);
        }
    }

    /**
     * 获得通知实例对象
     *
     * @return
     */
    public static NotifycationController getInstance() {
        // The first call creates the instance. Later calls return the same object.
        if (instance == null) {
            instance = new NotifycationController();
        }
        return instance;
    }

    /**
     * 初始化，须在使用之前调用
     *
     * @param context
     * @param config
     */
    public void init(Context context, NotificationConfig config) throws Throwable {
        try {
            // Only the first init takes effect. A second call keeps the first context and config,
            // so later config changes must go through setConfig.
            if (this.context != null) return;
            this.context = context;
            this.factory = new NotificationFactory(this.context, config);
            Context serviceContext = this.context;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, serviceContext, "notification");
            // This manager is kept for posting and cancelling. It is looked up by the service name
            // "notification".
            notificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                    new NotificationServiceClosure(new Object[]{this, serviceContext, "notification", joinPoint})
                            .linkClosureAndJoinPoint(4112));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //先创建一个默认通道
                NotificationChannel notificationChannel = new NotificationChannel("00001", "默认", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("状态栏");
                // Here the manager is looked up by class through ServiceClassClosure, matching the
                // Class-based static part ajc$tjp_1.
                JoinPoint classJoinPoint = Factory.makeJP(ajc$tjp_1, this, context, NotificationManager.class);
                NotificationManager mNotificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                        new ServiceClassClosure(new Object[]{this, context, NotificationManager.class, classJoinPoint})
                                .linkClosureAndJoinPoint(4112));
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the real lookup the closure in init runs, by service name.
     */
    static final Object getNotificationService(NotifycationController ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }


    /**
     * 判断当前是否可以通知
     *
     * @return
     */
    private boolean canShowNow() {

        // A null context means init has not run, so nothing can be shown.
        if (context == null) {
            LogUtils.m(TAG, "showNotifycation 上下文为空");
            return false;
        }
        // When time limits are on, the quiet window is outside 08:00–23:00 of the current day. For
        // example, 23:30 is after startWorkTime and 07:45 is before endWorkTime, so both are
        // refused, while 12:30 passes.
        if (factory.getConfig().isTimeLimited()) {
            //开启时段限制时，23点之后与8点之前不通知
            Calendar now = (Calendar) Calendar.getInstance().clone();
            Calendar startWorkTime = (Calendar) Calendar.getInstance().clone();
            startWorkTime.set(Calendar.HOUR_OF_DAY, 23);
            startWorkTime.set(Calendar.MINUTE, 0);
            startWorkTime.set(Calendar.SECOND, 0);
            Calendar endWorkTime = (Calendar) Calendar.getInstance().clone();
            endWorkTime.set(Calendar.HOUR_OF_DAY, 8);
            endWorkTime.set(Calendar.MINUTE, 0);
            endWorkTime.set(Calendar.SECOND, 0);
            if (now.getTimeInMillis() > startWorkTime.getTimeInMillis()) {
                LogUtils.s(TAG, "在23点之后了，不进行通知");
                return false;
            }
            if (now.getTimeInMillis() < endWorkTime.getTimeInMillis()) {
                LogUtils.s(TAG, "在8点之前了，不进行通知");
                return false;
            }
        }
        return true;
    }

    /**
     * 展示通知的内部方法
     *
     * @param builderParam
     * @param showListener
     * @return
     */
    private boolean showNotificationInternal(NotificationParams builderParam, boolean showListener) {
        try {

            // The current time in milliseconds, truncated to int, gives a request code that
            // changes from call to call. With FLAG_UPDATE_CURRENT, a PendingIntent matching an
            // earlier one has its extras replaced.
            int requestCode = (int) System.currentTimeMillis();
            // A params object without an intent causes an exception here, which the catch turns
            // into false.
            Intent mIntent = builderParam.getIntent();
            //加入包名
            mIntent.setPackage(AppPackages.getPackageName());
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Listeners see the notification before the delete intent is attached below.
            Notification mNotification = factory.buildNotification(builderParam, mPendingIntent);
            notifyListenersCreated(mNotification);
            // A later notification with the same id replaces the earlier one in the status bar.
            int mNotificationId = builderParam.getId();
            if (builderParam.getDeleteIntent() != null) {
                mNotification.deleteIntent = builderParam.getDeleteIntent();
            }
            if (showListener) {
                notifyListenersShown(mNotification, notificationManager, mNotificationId);
            } else {
                notificationManager.notify(mNotificationId, mNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Override
    public boolean send(NotificationParams builderParam) {
        // Returns false when canShowNow refuses or the notification cannot be built or posted.
        try {
            // This path posts directly through showNotification with no listener step.
            if (canShowNow()) {
                return showNotification(builderParam);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown outside showNotificationInternal's own catch, for example from
            // canShowNow before init, lands here.
            return true;
        }
    }

    @Override
    public boolean cancel(int notifyId) {
        try {
            NotificationManager manager = this.notificationManager;
            if (manager != null) {
                // Any id of 0 or below, such as -1, clears all of this app's notifications. A
                // positive id cancels only that one.
                if (notifyId <= 0) {
                    manager.cancelAll();
                } else {
                    manager.cancel(notifyId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is true whether or not anything was cancelled.
        return true;
    }

    @Override
    public boolean sendWithListeners(NotificationParams builderParam) {
        try {
            if (canShowNow()) {
                // Listeners receive the manager and id and are expected to post the notification
                // themselves.
                return showNotificationInternal(builderParam, true);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * This is the real lookup ServiceClassClosure runs, by service class instead of name.
     */
    static final Object getServiceByClass(NotifycationController ajc$this, Context context, Class cls, JoinPoint joinPoint) {
        return context.getSystemService(cls);
    }

    /**
     * This is the real lookup AppOpsServiceClosure runs, by the name "appops".
     */
    static final Object getAppOpsService(NotifycationController ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    @Deprecated
    public boolean areNotificationsEnabled(Context context) throws Throwable {
        // Before KitKat nothing is checked and the method reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, context, "appops");
            AppOpsManager mAppOps = (AppOpsManager) AspectjUtil.aspectOf().location(
                    new AppOpsServiceClosure(new Object[]{this, context, "appops", joinPoint})
                            .linkClosureAndJoinPoint(4112));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                // The AppOps check goes through reflection: the method and constant names come
                // from CHECK_OP_NO_THROW and OP_POST_NOTIFICATION.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored and the op code is
                // read from the class.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // checkOpNoThrow is called with the op code, the app uid and the package, and only
                // MODE_ALLOWED counts as enabled.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Any reflection failure above is only printed and also ends in true.
        return true;
    }

    /**
     * 展示通知
     *
     * @param builderParam
     * @return
     */
    public boolean showNotification(NotificationParams builderParam) {
        return showNotificationInternal(builderParam, false);
    }

    static final Object getChannelGroupService(NotifycationController ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * 创建通道分组
     *
     * @param param
     */
    public void createChannelGroup(NotificationParams param) throws Throwable {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context appContext = AppContextHolder.getContext();
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, appContext, "notification");
                NotificationManager notificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                        new NotificationGroupServiceClosure(new Object[]{this, appContext, "notification", joinPoint})
                                .linkClosureAndJoinPoint(4112));
                // Group id and name are used as given, with no config defaults, unlike
                // buildNotification.
                NotificationChannelGroup group = new NotificationChannelGroup(param.getChannelGroupId(), param.getChannelGroupName());
                notificationManager.createNotificationChannelGroup(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static final Object getChannelService(NotifycationController ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * 创建通道，如果有分组，那么属于某个分组，可以只创建通道，不创建分组
     *
     * @param param
     */
    public void createChannel(NotificationParams param) {
        try {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Context appContext = AppContextHolder.getContext();
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, appContext, "notification");
                    NotificationManager notificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                            new NotificationChannelServiceClosure(new Object[]{this, appContext, "notification", joinPoint})
                                    .linkClosureAndJoinPoint(4112));
                    // A negative importance in the params falls back to IMPORTANCE_DEFAULT. For
                    // example, -1 gives default importance, while 4 is passed through unchanged.
                    NotificationChannel channel = new NotificationChannel(param.getChannelId(), param.getChannelName(), param.getImportance() >= 0 ? param.getImportance() : NotificationManager.IMPORTANCE_DEFAULT);
                    if (!StringUtils.isNull(param.getChannelDescription()))
                        channel.setDescription(param.getChannelDescription());//设置描述
                    // The channel is bound to a group only when a group id is present. The group
                    // itself is not created here, so createChannelGroup may need to run first.
                    if (!StringUtils.isNull(param.getChannelGroupId()))
                        channel.setGroup(param.getChannelGroupId());//设置分组
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 获取通知栏工厂对象
     *
     * @return
     */
    public NotificationFactory getFactory() {
        return this.factory;
    }

    /**
     * 设置通知栏配置对象
     *
     * @param config
     */
    public void setConfig(NotificationConfig config) {
        // Ignored before init or when given null. Otherwise the factory's config is replaced,
        // which affects later builds and canShowNow's time limit check.
        if (this.context == null || config == null) return;
        if (this.factory != null) factory.setConfig(config);
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Method and field names looked up on AppOpsManager by areNotificationsEnabled.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Join point descriptors filled by the static initializer below. It runs when the class is
     * initialized, so they are set before init or any other method can use them.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_2;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_3;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_4;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("NotifycationController.java", NotifycationController.class);
        // ajc$tjp_0, ajc$tjp_2, ajc$tjp_3 and ajc$tjp_4 describe calls to
        // getSystemService(String), used by init, areNotificationsEnabled, createChannelGroup and
        // createChannel. ajc$tjp_1 describes getSystemService(Class).
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 57);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("11", "getSystemService", "android.content.Context", "java.lang.Class", "serviceClass", "", "java.lang.Object"), 68);
        ajc$tjp_2 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 216);
        ajc$tjp_3 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 293);
        ajc$tjp_4 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 308);
    }
}

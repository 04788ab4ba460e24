/*
 * Turns NotificationParams and a PendingIntent into an Android Notification, using a
 * NotificationConfig for icons, colour, sound, vibration and default channel values. On Android O
 * and later it fills empty channel fields from the config and registers the channel group and the
 * channel before it builds with a channel id. Otherwise it falls back to the NotificationCompat
 * builder. The NotificationManager is fetched by building a JoinPoint from the static parts set up
 * in initPointcuts and passing a closure to AspectjUtil.
 */
package com.oblatia.framework.notifycation;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.core.R;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NotificationFactory {
    private Context context;
    private NotificationConfig config;
    /**
     * Used as the vibration pattern whenever the config enables vibration.
     */
    private static final long[] VIBRATE_PATTERN = {300, 350, 300, 350};
    /**
     * getSoundUri treats a sound name containing this text as one of the bundled raw ringtones.
     */
    public static final String RINGTONE_PREFIX = "internalringtone_";
    /**
     * Static join point descriptors. They are filled once by the static initializer, before any
     * instance method builds a JoinPoint from them.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;

    static {
        initPointcuts();
    }

    /**
     * Both parts describe a call to Context.getSystemService(String). deleteChannel uses ajc$tjp_0
     * and buildNotification uses ajc$tjp_1.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("NotifycationManager.java", NotificationFactory.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 50);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 119);
    }

    /**
     * The config may be swapped later through setConfig, and each build reads the current one.
     */
    public NotificationFactory(Context context, NotificationConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Does nothing below Android O. Otherwise it obtains the NotificationManager through the
     * DeleteChannelServiceClosure and removes the channel with the given id.
     */
    @SuppressLint("NewApi")
    private void deleteChannel(String channelId) throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = this.context;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, context, "notification");
            NotificationManager manager = (NotificationManager) AspectjUtil.aspectOf().location(
                    new DeleteChannelServiceClosure(new Object[]{this, context, "notification", joinPoint})
                            .linkClosureAndJoinPoint(4112));
            manager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * This is the real lookup the delete closure runs, a plain getSystemService by name.
     */
    static final Object getServiceForDelete(NotificationFactory ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * 获取配置中应该声音路径
     *
     * @return
     */
    private Uri getSoundUri() {
        // Returns null when sound is disabled or when parsing fails, and callers then leave the
        // sound unset.
        try {
            if (config.isSoundEnabled()) {
                String soundName = config.getSoundName();

                // For example, "internalringtone_1002" keeps the text after the last underscore,
                // "1002", which maps to R.raw.internalringtone_1002. A name without the prefix
                // gets the system default notification sound.
                if (soundName != null && soundName.indexOf(RINGTONE_PREFIX) != -1) {
                    String code = soundName.substring(soundName.lastIndexOf("_") + 1, soundName.length());
                    // A suffix that is not a number throws NumberFormatException here, which the
                    // catch below turns into a null result.
                    int resCode = Integer.valueOf(code);
                    switch (resCode) {
                        case 1000:
                            resCode = R.raw.internalringtone_1000;
                            break;
                        case 1001:
                            resCode = R.raw.internalringtone_1001;
                            break;
                        case 1002:
                            resCode = R.raw.internalringtone_1002;
                            break;
                        case 1003:
                            resCode = R.raw.internalringtone_1003;
                            break;
                        default:
                            break;
                    }
                    String mUri = "android.resource://" + context.getPackageName() + "/"
                            + resCode;
                    return Uri.parse(mUri);
                } else {
                    return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 获取配置中应该震动模式
     *
     * @return
     */
    private long[] getVibratePattern() {
        try {
            // Returns the shared array itself, not a copy.
            return config.isVibrateEnabled() ? VIBRATE_PATTERN : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据通知参数与PendingIntent建立通知栏展示 Notification 对象
     *
     * @param param
     * @param mPendingIntent
     * @return
     */
    @SuppressLint("NewApi")
    public Notification buildNotification(NotificationParams param,
                                          PendingIntent mPendingIntent) {
        try {
            // Channel setup is needed only from Android O on. Older versions go straight to
            // buildCompatNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = this.context;
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, context, "notification");
                NotificationManager mNotificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                        new CreateChannelServiceClosure(new Object[]{this, context, "notification", joinPoint})
                                .linkClosureAndJoinPoint(4112));
                boolean hasChannelGroupBind = false;

                // Empty group id and group name are filled from the config defaults. This changes
                // the caller's params object.
                if (StringUtils.isNull(param.getChannelGroupId()))
                    param.setChannelGroupId(config.getDefaultChannelGroupId());
                if (StringUtils.isNull(param.getChannelGroupName()))
                    param.setChannelGroupName(config.getDefaultChannelGroupName());
                // A group is created only when both its id and its name are present after
                // defaults. Only then is the channel bound to it below.
                if (!StringUtils.isNull(param.getChannelGroupId()) && !StringUtils.isNull(param.getChannelGroupName())) {
                    hasChannelGroupBind = true;
                    //创建通道分组
                    NotificationChannelGroup group = new NotificationChannelGroup(param.getChannelGroupId(), param.getChannelGroupName());
                    mNotificationManager.createNotificationChannelGroup(group);
                }
                // Empty channel id, name and description are also filled from the config defaults.
                if (StringUtils.isNull(param.getChannelId())) param.setChannelId(config.getDefaultChannelId());
                if (StringUtils.isNull(param.getChannelName())) param.setChannelName(config.getDefaultChannelName());
                if (StringUtils.isNull(param.getChannelDescription())) param.setChannelDescription(config.getDefaultChannelDescription());
                // Without both a channel id and a channel name no channel can be made, so the
                // compat builder is used instead.
                if (StringUtils.isNull(param.getChannelId()) || StringUtils.isNull(param.getChannelName()))
                    return buildCompatNotification(param.getTitle(),
                            param.getContent(), mPendingIntent, param.isSilent());
                //创建通道
                NotificationChannel mChannel = new NotificationChannel(param.getChannelId(), param.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
                if (!StringUtils.isNull(param.getChannelDescription()))
                    mChannel.setDescription(param.getChannelDescription());//设置描述
                if (hasChannelGroupBind)
                    mChannel.setGroup(param.getChannelGroupId());//设置分组
                mNotificationManager.createNotificationChannel(mChannel);
                //带通道id的通知Builder
                Notification.Builder build = new Notification.Builder(context, param.getChannelId());
                build =
                        build.setContentTitle(param.getTitle())
                                .setContentText(param.getContent())
                                .setContentIntent(mPendingIntent).setAutoCancel(true);
                // A small icon of 0 is still set, but the large icon needs a positive resource id.
                // This check matches buildCompatNotification.
                if (config.getSmallIconRes() >= 0)
                    build.setSmallIcon(config.getSmallIconRes());
                if (config.getLargeIconRes() > 0)
                    build.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), config.getLargeIconRes()));
                build.setColor(config.getColor());
                /** 不设置声音与震动，通知栏显示，像qq消息一样*/
                if (param.isSilent()) return build.build();
                /** 默认声音路径，铃声效果*/
                Uri soundUri = getSoundUri();
                if (soundUri != null)
                    build.setSound(soundUri);
                /** 默认震动模式，震动效果*/
                long[] vibratePattern = getVibratePattern();
                if (vibratePattern != null)
                    build.setVibrate(vibratePattern);
                return build.build();
            } else {
                return buildCompatNotification(param.getTitle(), param.getContent(), mPendingIntent, param.isSilent());
            }
        } catch (Throwable throwable) {
            // Throwables from the closure or the builder propagate unchecked without being
            // declared.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds through NotificationCompat with the same icon, colour, silence, sound and vibration
     * rules as the channel path, but without a channel.
     */
    @Deprecated
    /**
     * 为了兼容低版本，所以还是使用这个来保证功能的完整性
     */
    public Notification buildCompatNotification(String title,
                                                String content, PendingIntent mPendingIntent, boolean isSilent) {
        NotificationCompat.Builder mBuilder = null;
        // Exceptions thrown after the builder exists are printed, and the builder is still built
        // with whatever was set up to that point.
        try {
            mBuilder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true).setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(mPendingIntent);
            if (config.getSmallIconRes() >= 0)
                mBuilder.setSmallIcon(config.getSmallIconRes());
            mBuilder.setColor(config.getColor());
            if (config.getLargeIconRes() > 0)
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), config.getLargeIconRes()));
            /** 不设置声音与震动，通知栏显示，像qq消息一样*/
            if (isSilent) return mBuilder.build();
            /** 默认声音路径，铃声效果*/
            Uri soundUri = getSoundUri();
            if (soundUri != null)
                mBuilder.setSound(soundUri);
            /** 默认震动模式，震动效果*/
            long[] vibratePattern = getVibratePattern();
            if (vibratePattern != null)
                mBuilder.setVibrate(vibratePattern);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBuilder.build();
    }

    /**
     * This is the real lookup the create closure runs, a plain getSystemService by name.
     */
    static final Object getServiceForCreate(NotificationFactory ajc$this, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    public NotificationConfig getConfig() {
        return config;
    }

    /**
     * 设置通知栏配置对象
     *
     * @param config
     */
    public void setConfig(NotificationConfig config) {
        this.config = config;
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

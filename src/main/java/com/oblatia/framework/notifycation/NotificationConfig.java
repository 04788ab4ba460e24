package com.oblatia.framework.notifycation;

/** How the app's notifications look and sound, and the default channel they go to. */
public class NotificationConfig {
    private int smallIconRes = -1, largeIconRes, color;
    private boolean soundEnabled, vibrateEnabled, timeLimited;
    private String soundName;
    private String defaultChannelId = "default", defaultChannelName = "通知", defaultChannelDescription = "",
            defaultChannelGroupId = "default_group", defaultChannelGroupName = "默认";

    /** The small icon; the app icon when none is set. */
    public int getSmallIconRes() {
        if (smallIconRes >= 0) return smallIconRes;
        android.content.Context c = com.oblatia.framework.app.AppContextHolder.getContext();
        return c != null ? c.getApplicationInfo().icon : -1;
    }

    public NotificationConfig setSmallIconRes(int res) { this.smallIconRes = res; return this; }

    /** 0: no large icon. */
    public int getLargeIconRes() { return largeIconRes; }

    public NotificationConfig setLargeIconRes(int res) { this.largeIconRes = res; return this; }

    public int getColor() { return color; }

    public NotificationConfig setColor(int color) { this.color = color; return this; }

    public boolean isSoundEnabled() { return soundEnabled; }

    /** A raw resource name of the sound; null plays the default sound. */
    public String getSoundName() { return soundName; }

    public NotificationConfig setSound(boolean enabled, String soundName) { this.soundEnabled = enabled; this.soundName = soundName; return this; }

    public boolean isVibrateEnabled() { return vibrateEnabled; }

    public NotificationConfig setVibrateEnabled(boolean enabled) { this.vibrateEnabled = enabled; return this; }

    /** No notifications between 23:00 and 08:00. */
    public boolean isTimeLimited() { return timeLimited; }

    public NotificationConfig setTimeLimited(boolean limited) { this.timeLimited = limited; return this; }

    public String getDefaultChannelId() { return defaultChannelId; }

    public String getDefaultChannelName() { return defaultChannelName; }

    public String getDefaultChannelDescription() { return defaultChannelDescription; }

    public String getDefaultChannelGroupId() { return defaultChannelGroupId; }

    public String getDefaultChannelGroupName() { return defaultChannelGroupName; }

    public NotificationConfig setDefaultChannel(String id, String name, String description) {
        this.defaultChannelId = id;
        this.defaultChannelName = name;
        this.defaultChannelDescription = description;
        return this;
    }

    public NotificationConfig setDefaultChannelGroup(String id, String name) {
        this.defaultChannelGroupId = id;
        this.defaultChannelGroupName = name;
        return this;
    }
}

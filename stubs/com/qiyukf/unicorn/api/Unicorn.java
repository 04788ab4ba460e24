// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Unicorn {
    private static Context context;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static UnicornImageLoader imageLoader;
    private static final List<UnreadCountChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static boolean init(Context c, String appKey, YSFOptions o, UnicornImageLoader imageLoader) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        // The SDK's init hands its context to the chat's screen and toast helpers.
        com.qiyukf.basesdk.utils.system.ScreenUtils.init(context);
        com.qiyukf.basesdk.utils.system.ToastUtil.init(context);
        options = o;
        Unicorn.imageLoader = imageLoader;
        return true;
    }

    public static boolean isInit() {
        return context != null;
    }

    /** The application context that init was given (null before init). */
    public static Context getContext() {
        return context;
    }

    /** The user set by setUserInfo (null when none or after logout). */
    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** The image loader that the app handed to init (null before init). */
    public static UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    /** The chat can't be reached: the user is told so. */
    public static void openServiceActivity(Context c, String title, ConsultSource source) {
        Toast.makeText(c, "customer service is not available", Toast.LENGTH_SHORT).show();
    }

    public static int getUnreadCount() {
        return 0;
    }

    public static UnicornMessage queryLastMessage() {
        return null;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void toggleNotification(boolean on) {
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) return;
        if (add) listeners.add(listener);
        else listeners.remove(listener);
    }
}

package com.calrovel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calrovel.ym.YmQiyuConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.talvotix.utils.Session;

import java.util.Map;

/**
 * The customer service chat through the QiYu (Unicorn) SDK: its start-up, the chat screen with the
 * page it was opened from as source, the unread count and the user it knows.
 */
public class QiYuUtil {
    private static final String TITLE = "在线客服";
    private static volatile QiYuUtil sInstance;

    public static QiYuUtil getInstance() {
        if (sInstance == null) {
            synchronized (QiYuUtil.class) {
                if (sInstance == null) sInstance = new QiYuUtil();
            }
        }
        return sInstance;
    }

    /** The SDK's app key, from the manifest's meta-data "QIYU_APP_KEY". */
    private static String appKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("QIYU_APP_KEY"));
        } catch (Exception e) {
            return "";
        }
    }

    /** Starts the SDK; entrance is the screen that a chat notification opens. */
    public void init(Class<? extends Activity> entrance) {
        Context context = AppContextHolder.getContext();
        Unicorn.init(context, appKey(context), YmQiyuConfig.Companion.getInstance().createOptions(entrance, null), new GlideImageLoader());
    }

    private static long toLong(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the chat; source names the page it was opened from, staffId asks for one agent. */
    public void startChat(Context context, String source, String staffId) {
        ConsultSource consultSource = new ConsultSource(source, source, null);
        consultSource.staffId = toLong(staffId);
        Unicorn.openServiceActivity(context, TITLE, consultSource);
    }

    /** As startChat, with the robot and group that params name ("robotid", "groupId"). */
    public void startChatWithParams(Activity context, String source, String staffId, Map<String, Object> params) {
        ConsultSource consultSource = new ConsultSource(source, source, params == null ? null : String.valueOf(params.get("sourceExtra")));
        consultSource.staffId = toLong(staffId);
        if (params != null) {
            consultSource.robotId = toLong(params.get("robotid"));
            consultSource.groupId = toLong(params.get("groupId"));
        }
        Unicorn.openServiceActivity(context, TITLE, consultSource);
    }

    public void openService(Context context, String url, String source) { startChat(context, source, null); }

    public void openCustomerService(Activity activity, String url, String source) { openService(activity, url, source); }

    public void openServiceChat(Activity activity, String url, String source) { openService(activity, url, source); }

    public int getUnreadCount() { return Unicorn.getUnreadCount(); }

    public int getUnReadCount() { return getUnreadCount(); }

    public UnicornMessage getLastMessage() { return Unicorn.queryLastMessage(); }

    /** Tells the SDK which app user is chatting. */
    public void syncUserInfo() {
        YSFUserInfo info = new YSFUserInfo();
        info.userId = Session.getInstance().getUserId();
        Unicorn.setUserInfo(info);
    }

    public void logout(Activity activity) { Unicorn.logout(); }

    public void toggleUnreadCountListener(Activity activity, boolean add, UnreadCountChangeListener listener) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    /** Hands the current unread count to the listener that shows the service tip. */
    public void checkServiceTip(UnreadCountChangeListener listener) {
        if (listener != null) listener.onUnreadCountChange(getUnreadCount());
    }
}

package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.MyTab;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.my.callback.MessageCallBack;
import com.quasalia.ui.my.controller.MessageCountController;
import com.quasalia.ui.my.model.MyModelImpl;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;

/**
 * The logged-in user's "my" data outside the my tab: loads the user info and the message tips and
 * hands them to the tab over the event bus, and clears what logout leaves.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** Loads the user info, keeps it in the session and hands it to the my tab. */
    public void loadUserInfo(Context context) {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        new MyModelImpl().loadMyHome(new RequestCallBack() {
            @Override
            public void onSuccess(String s) {
                if (StringCheckUtil.isValidText(s)) {
                    UserInfo userInfo = JsonUtil.parseJson(s, UserInfo.class);
                    if (userInfo != null) {
                        Session.getInstance().setUserInfo(userInfo);
                        EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_my", userInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /** Loads the message counts and hands them to the my tab's tips. */
    public void loadMessageTips() {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        MessageCountController.getInstance().fetchMessageCount(new MessageCallBack() {
            @Override
            public void onMessageLoaded(MessageInfoEntity messageInfo) {
                EventBusHelper2.getInstance().postKeyValue("event_bus_key_my_tab_message_tip", messageInfo);
            }

            @Override
            public void onMessageError(int code, String msg, Throwable e) {
            }
        });
    }

    /** Clears the red tip of the my tab's entries of the given type (1 returning, 2 orders, 3 red packets). */
    public void clearTip(Context context, int type) {
        Object obj = Session.getInstance().getUserInfo();
        if (obj instanceof UserInfo && ((UserInfo) obj).getMyTabs() != null) {
            for (MyTab tab : ((UserInfo) obj).getMyTabs()) {
                if (tab.getType() == type) {
                    tab.setRedTip(0);
                    tab.setRedTipNum(0);
                }
            }
            Session.getInstance().setUserInfo(obj);
        }
    }

    /** Whether the my tab shows the latest orders: the order tips switch ("on" unless turned off). */
    public boolean isShowOrderPreview() {
        return "on".equals(Session.getInstance().getMyOrderTips());
    }

    public void clearUserData() {
        Session.getInstance().setUserInfo(null);
    }

    public static UserManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The my page's user: the info last loaded (or null), the login and the device, as the session keeps them. */
    public com.quasalia.entity.UserInfo getUserInfo() {
        Object info = Session.getInstance().getUserInfo();
        return info instanceof com.quasalia.entity.UserInfo ? (com.quasalia.entity.UserInfo) info : null;
    }

    public void saveUserInfo(com.quasalia.entity.UserInfo info) { Session.getInstance().setUserInfo(info); }
    public boolean isLoggedIn() { return Session.getInstance().isLogin(); }
    public String getUserId() { return Session.getInstance().getUserId(); }
    public String getAccessToken() { return Session.getInstance().getToken(); }
    public String getUserKey() { return getAccessToken(); }
    public String getSavedDeviceId() { return Session.getInstance().getDeviceId(); }
    public boolean isSigned() { return "True".equals(Session.getInstance().getIsSigned()); }
    public void setInviteTipCount(String userId, int count) { Session.getInstance().setMyYaoQingNews(userId, count); }

    /** The my tab's red tips: their total over the entries, and whether the tab shows its dot. */
    public int getRedTipCount() { return Session.getInstance().getTotalRedMsgTipNum(); }
    public void setRedTipCount(int count) { Session.getInstance().setTotalRedMsgTipNum(count); }
    public void setShowRedTip(boolean show) { Session.getInstance().setShowGeneralRedTip(show); }

    /** Whether the skin gave the my page's head its own background, kept as the MyTopBg file. */
    public boolean isCustomMyTopBg() {
        return new java.io.File(CacheKeys.CACHE_PATH + "MyTopBg").exists();
    }
}

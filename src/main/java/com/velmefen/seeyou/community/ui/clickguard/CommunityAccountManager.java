package com.velmefen.seeyou.community.ui.clickguard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.event.NamedEvent;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.BindUiConfig;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.NicknameActivity;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The community's view of the account: login / nickname / bound phone checks with the pages that
 * fix them, and the community status the server last reported.
 */
public class CommunityAccountManager {
    /** Community status: normal, account blocked, limited network mode, slow network mode. */
    public static final int STATUS_NORMAL = 0, STATUS_BLOCKED = 1, STATUS_LIMITED = 2, STATUS_SLOW = 3;
    private static final CommunityAccountManager INSTANCE = new CommunityAccountManager();
    private volatile int communityStatus = STATUS_NORMAL;

    public static CommunityAccountManager getInstance() {
        return INSTANCE;
    }

    public int getCommunityStatus() {
        return communityStatus;
    }

    public void setCommunityStatus(int status) {
        communityStatus = status;
    }

    public boolean isBlocked() {
        return communityStatus == STATUS_BLOCKED;
    }

    public boolean isLoggedIn(Context context) {
        return UserController.getInstance().isLoggedIn(context);
    }

    public boolean isPhoneUnbound(Activity activity) {
        return TextUtils.isEmpty(AccountPreferences.getInstance(activity).getPhoneNumber());
    }

    public void jumpToLogin(Activity activity, boolean jumpPhoneLogin) {
        LoginActivity.startLoginWithFlag(activity, jumpPhoneLogin);
    }

    public void jumpToNickname(Activity activity) {
        NicknameActivity.startActivity(activity, AccountPreferences.getInstance(activity).getMyName(), false);
    }

    public void jumpToBindPhone(Activity activity) {
        BindingPhoneActivity.start(activity, new BindUiConfig());
    }

    /** Tells listeners (search bar ads) that the rotating ad keywords were cleared. */
    public void notifyAdDataCleared() {
        EventBus.getDefault().post(new NamedEvent("community_ad_data_cleared"));
    }
}

package com.oblatia.ecobase.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.ecobase.proxy.EcoProxyUtil;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * The user side of mall links: whether the user is logged in, their nickname and photo, today's
 * sign-in state, and the jumps of links, the login and the coin page.
 */
public class LinkJumpManager {
    /** Sign states: 1001 signed today; a sign request 1002 is running. */
    private static final LinkJumpManager instance = new LinkJumpManager();
    private int signStatus, signRequestStatus;
    private boolean signToastShown;

    public static LinkJumpManager getInstance() {
        return instance;
    }

    private IEcoUserStub user() {
        return ProtocolInterpreter.getDefault().create(IEcoUserStub.class);
    }

    public boolean isLogin() {
        return user().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getNickname() {
        return user().getNickName();
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int status) {
        signStatus = status;
    }

    public int getSignRequestStatus() {
        return signRequestStatus;
    }

    public void setSignRequestStatus(int status) {
        signRequestStatus = status;
    }

    /** True the first time only: the sign-in toast shows once. */
    public boolean shouldShowSignToast() {
        boolean show = !signToastShown;
        signToastShown = true;
        return show;
    }

    /** Loads the user's photo into the view. */
    public void showAvatar(Activity activity, ImageView view) {
        String avatar = user().getAvatar();
        if (activity != null && view != null && !TextUtils.isEmpty(avatar)) Glide.with(activity).load(avatar).into(view);
    }

    public void loadUserPhoto(Activity activity, ImageView view) {
        showAvatar(activity, view);
    }

    /** Follows a link: its redirect url when it has one, else its link value as a uri. */
    public void jump(Context context, int linkType, String linkValue, String from, int redirectType, String redirectUrl, int shopType) {
        if (!EcoRouter.open(context, redirectUrl)) EcoRouter.open(context, linkValue);
    }

    public void jumpToLogin() {
        user().handleLogin(AppContextHolder.getContext(), false, null);
    }

    public void jumpToUcoinPage() {
        EcoRouter.getInstance().navigate(AppContextHolder.getContext(), EcoProxyUtil.PROXY_ECO_UCOIN, null);
    }
}

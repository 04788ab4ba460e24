/*
 * Exposes two account values to the community module under the protocol name
 * "AccountForCommunity": the current user's avatar and whether the user is a member, each read
 * through the app-wide context.
 */
package com.velmefen.seeyou.account.protocol.impl;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

@Protocol("AccountForCommunity")
public class AccountForCommunitySub {


    /**
     * 获取用户头像
     */
    public String getUserAvatar() {
        return UserPhotoManager.getInstance().getUserAvatar(AppContextHolder.getContext());
    }


    /**
     * 获取当前用户是否为会员
     */
    public boolean isVip() {
        return AccountPreferences.getInstance(AppContextHolder.getContext()).isVip();
    }
}

/*
 * Answers framework queries about the current user and app modes. The virtual id and token come
 * from UserController using the application context, and the real id and token from the Session
 * singleton. Every other query returns a fixed value (false, 0 or an empty string), and
 * showToastAction has an empty body, so it shows no toast.
 */
package com.quasalia.middleware;

import android.content.Context;

import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

/**
 * 提供的基础服务信息。
 */

@Protocol("IFrameworkFunction")
public class QuavolixFrameworkImp {

    /**
     * @return 虚拟id
     */
    public long getVirtualUserId() {
        // The virtual id is the account flag read from UserController.
        return UserController.getInstance().getAccountFlag(AppContextHolder.getContext());
    }

    /**
     * @return 虚拟token
     */

    public String getVirtualToken() {
        // The virtual token is the refresh token held by UserController.
        return UserController.getInstance().getRefreshToken(AppContextHolder.getContext());
    }


    /**
     * @return 用户id
     */
    public long getRealUserId() {
        return Session.getInstance().getMYUserId();
    }


    /**
     * @return 用户token
     */
    public String getRealToken() {
        return Session.getInstance().getMYAuthentication();
    }


    /**
     * 是否是青少年模式
     *
     * @return
     */
    public boolean isYoungMode() {
        return false;
    }

    /**
     * 是否开启个性化推荐
     *
     * @return
     */
    public boolean isOpenPersonalRecommand() {
        return false;
    }

    /**
     * 是否开启广告推荐
     *
     * @return
     */
    public boolean isOpenAdRecommand() {
        return false;
    }

    /**
     * Constant 0, so callers comparing modes always see the same value.
     */
    public int getMode() {
        return 0;
    }

    public String getMode2() {
        return "";
    }

    /**
     * 是否夜间模式
     *
     * @return
     */
    public boolean isNightMode() {
        return false;
    }

    public int getThemeId() {
        return 0;
    }

    /**
     * 获取宝宝出生时间
     *
     * @return
     */
    public String getBabyBirthday() {
        return "";
    }

    public String getBBID() {
        return "";
    }

    /**
     * 获取婴儿的总天数
     *
     * @return
     */
    public String getBbDay() {
        return "";
    }

    /**
     * Toast显示方式
     *
     * @param context
     * @param text
     */
    public void showToastAction(Context context, String text) {
    }
}

/*
 * Answers login and user queries for a registered protocol by reading two sources. Virtual and
 * real ids and tokens come from FrameworkDocker, while login state, nickname, avatar, phone number
 * and raw user info come from the Session singleton. hasTaobaoLogined and hasPhoneLogined return
 * the constant false whatever the session holds.
 */
package com.quasalia.middleware;

import android.text.TextUtils;

import com.talvotix.utils.Session;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.summer.Protocol;

/**
 * 提供用户信息的顶层接口插桩。
 */
@Protocol("FhLoginUserInfoFunction")
public class FhUserInfoStub {

    /**
     *
     * @return 虚拟id
     */
    public long getVirtualUserId() {
        return FrameworkDocker.getInstance().getVirtualUserId();
    }

    /**
     *
     * @return 虚拟token
     */

    public String getVirtualToken() {
        return FrameworkDocker.getInstance().getVirtualToken();
    }


    /**
     *
     * @return 用户是否已经登陆
     */

    public boolean isLogin() {
        return Session.getInstance().isLogin();
    }


    /**
     *
     * @return 用户是否已经绑定淘宝
     */
    public boolean hasTaobaoLogined() {
        return false;
    }


    /**
     *
     * @return 用户id
     */
    public long getRealUserId() {
        return FrameworkDocker.getInstance().getRealUserId();
    }


    /**
     *
     * @return 用户token
     */
    public String getRealToken() {
        return FrameworkDocker.getInstance().getRealToken();
    }


    /**
     *
     * @return 昵称
     */
    public String getNickName(){
        return Session.getInstance().getUserNick();
    }



    /**
     *
     * @return 用户头像
     */
    public String getAvatar(){
        return Session.getInstance().getUserIcon();
    }


    /**
     * 是否通过手机登录
     */
    public boolean hasPhoneLogined(){
        return false;
    }
    
    public String getPhoneNum() {
        return Session.getInstance().getUserPhoneNum();
    }

    /**
     * A phone counts as bound whenever Session returns a non-empty number; both null and "" give
     * false.
     */
    public boolean isBindPhone() {
        String userPhoneNum = getPhoneNum();
        return !TextUtils.isEmpty(userPhoneNum);
    }
    
    public String getUserInfo() {
        Object userInfo = Session.getInstance().getUserInfo();
        // A null user object maps to an empty string, so callers never receive null; otherwise the
        // object's own toString form is returned.
        if (userInfo == null) {
            return "";
        }
        return userInfo.toString();
    }
}

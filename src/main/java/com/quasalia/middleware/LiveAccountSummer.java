/*
 * Supplies avatar and nickname for a protocol. The avatar comes from UserPhotoManager, and the
 * nickname from a Session built with newInstance on the framework application context rather than
 * from the shared getInstance.
 */
package com.quasalia.middleware;

import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.summer.Protocol;

@Protocol("LiveAccountSummer")
public class LiveAccountSummer {

    /**
     * 获取个人头像
     *
     * @return
     */
    public String getAvatar() {
        return UserPhotoManager.getInstance().getAvatarUrl(FrameworkApplication.getContext());
    }

    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getUserName() {
        return Session.newInstance(FrameworkApplication.getContext()).getMYNickName();
    }
}

/*
 * Exposes the signed-in user's nickname and photo URL under the "IAccountFunction" protocol. Both
 * values are read through the global application context from AppContextHolder, so callers pass no
 * Context.
 */
package com.velmefen.seeyou.account.implement;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

import java.io.Serializable;

@Protocol("IAccountFunction")
public class AccountMessage implements Serializable{

    public String getUserNickName() {
        return AccountPreferences.getInstance(AppContextHolder.getContext()).getMyName();
    }


    /**
     * Delegates to the UserPhotoManager singleton; nothing is cached here, so each call asks the
     * manager again.
     */
    public String getUserPhotoNetUrl(){
        Context context = AppContextHolder.getContext();
        return UserPhotoManager.getInstance().getPhotoUrl(context);
    }
}

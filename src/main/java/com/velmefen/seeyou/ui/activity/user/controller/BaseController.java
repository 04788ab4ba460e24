/*
 * Base for controllers that captures the application context when constructed and resolves the
 * login type through UserController.
 */
package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;

public class BaseController {

    protected Context mContext;

    public BaseController() {
        mContext = AppContextHolder.getContext();
    }

    public int getLoginType(){
        return UserController.getInstance().getLoginType(mContext);
    }
}

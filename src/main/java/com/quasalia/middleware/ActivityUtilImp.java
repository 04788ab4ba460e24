/*
 * Starts the phone-binding flow from the given activity through a new BindPhoneController,
 * registered as FhActivityUtilFunction.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.ui.login.BindPhoneController;
import com.oblatia.framework.summer.Protocol;

@Protocol("FhActivityUtilFunction")
public class ActivityUtilImp {

    /**
     * 跳转绑定手机号页面
     */
    public void switchToBindPhoneNumActivity(Activity mActivity, int switchAccountFlag, String platform, String key) {
        new BindPhoneController().startBindFromActivity(mActivity);
    }

}

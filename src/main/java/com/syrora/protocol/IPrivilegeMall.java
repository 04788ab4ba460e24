/*
 * Calls that privilege-mall code makes through this shadow. They cover status bar setup, a refresh
 * layout view, the login and browser screens, account checks, and reporting of clicks and traces.
 */
package com.syrora.protocol;

import android.app.Activity;
import android.view.View;

import com.talvotix.callback.ISyroRaLoginListener;
import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Shadow of SyroRaPrivilegeMallFunction. switchToBrowerActivity has overloads with and without a
 * title.
 */
@ProtocolShadow("SyroRaPrivilegeMallFunction")
public interface IPrivilegeMall {

    void setStatusBar(Activity activity, boolean darkTextColor, int resourceId, boolean fitSystemWindows);

    View getXrefreshLayout(Activity activity);

    void switchToLoginActivity(Activity activity, ISyroRaLoginListener syroRaLoginListener);

    void switchToBrowerActivity(Activity activity, String url);

    void switchToBrowerActivity(Activity activity, String url, String title);

    @Deprecated
    void switchToMallDetailActivity(Activity activity, String mallID);

    void checkAccountInfo();

    void submitMallClickEvent(Activity activity, String mallID);

    void submitUserTraceMall(String mallID, String markedID);

}

/*
 * Declares settings actions on an Activity (cache clearing, update check and two logout forms),
 * plus socketLoginResult, which takes an int code and a data string.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("UserSettingFunction")
public interface IUserSetting {
    void cleanCache(Activity mContext);

    void checkUpdate(Activity mContext);

    void loginOut(Activity activity);

    void loginOutMain(Activity activity);

    void socketLoginResult(int code, String data);
}

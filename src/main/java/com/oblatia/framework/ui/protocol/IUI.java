package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.graphics.Typeface;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

import java.util.Map;

/** What the framework's UI asks of the app: user, privacy, fonts and location. */
@ProtocolShadow("IUIFunction")
public interface IUI {
    boolean isAcceptedPrivancy();

    Typeface getBoldTypeface();

    Typeface getNormalTypeface();

    String getTbUserId();

    Map<String, Object> getUserInfo();

    void jumpToSetHospital();

    String getRNH5Source(Activity activity);

    String getCurrentBabyOutStr();

    boolean getIsNightMode();

    void startLocation(CommomCallBack commomCallBack);

    Map<String, Object> getAppInfo();

    Map<String, Object> getOtherInfo();
}

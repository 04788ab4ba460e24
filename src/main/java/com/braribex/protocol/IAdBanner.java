/*
 * Declares the banner operations exposed under the "AdBannerFunction" protocol annotation: reading
 * a registration id, opening the mall or a login screen, opening a third-party app from a banner,
 * reporting ad clicks and handling banner clicks.
 */
package com.braribex.protocol;

import android.app.Activity;
import android.view.View;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow(value = "AdBannerFunction")
public interface IAdBanner {
    String getRegId();

    void setToMall(Activity activity);

    void switchToLoginActivity(Activity activity, boolean noNeedLogin, int type, String uId, String palOpenId, Object palUserPhoneNumber, int callBack);

    void bannerOpenThirdPartApp(Activity activity, Object obj, String extra);

    void reportAdClick(Activity activity, View view, Object obj, int type);

    void bannerOpenThirdPartApp(Activity activity, Object obj, String extra, int type);

    void bannerOnClick(Activity activity, Object code);
}

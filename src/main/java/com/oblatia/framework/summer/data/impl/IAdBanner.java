/*
 * Forwards ad-banner actions (click handling, click reporting, opening third-party apps, switching
 * to login, reading a registration id) to a method object that ProtocolInterpreter resolves by
 * class name. Each method resolves that object again, then passes a name, a fixed number and its
 * own arguments in declared order. On a failed lookup it logs under the "summer" tag, and getRegId
 * returns null.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class IAdBanner extends BaseImpl implements com.braribex.protocol.IAdBanner {
    @Override
    public void bannerOnClick(Activity activity, java.lang.Object obj) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        if (method != null)
            method.invokeNoResult("bannerOnClick", -434617259, activity, obj);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public void bannerOpenThirdPartApp(Activity activity, java.lang.Object obj, String url) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        // The four-argument overload further down passes this same name string, so the two
        // overloads differ only in the number and the trailing openType argument.
        if (method != null)
            method.invokeNoResult("bannerOpenThirdPartApp", 1145512052, activity, obj, url);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public java.lang.String getRegId() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        // The cast String is returned directly; null is returned only through the fallback below
        // or when the resolved method itself yields null.
        if (method != null)
            return (java.lang.String) method.invoke("getRegId", 1964217113);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
        return null;
    }

    @Override
    public void reportAdClick(Activity activity, View view, java.lang.Object obj, int type) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        // The int type goes through unchanged after the view and the payload object; no range
        // check is made here.
        if (method != null)
            method.invokeNoResult("reportAdClick", -1177783383, activity, view, obj, type);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public void setToMall(Activity activity) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        if (method != null)
            method.invokeNoResult("setToMall", 841030158, activity);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public void switchToLoginActivity(Activity activity, boolean isLaunchActivity, int jumpCode, String uId, String palOpenId, java.lang.Object obj, int i) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        // All seven arguments, including the boolean and the two ints, must stay in the
        // interface's declared order, because they are passed by position after the number.
        if (method != null)
            method.invokeNoResult("switchToLoginActivity", -268133699, activity, isLaunchActivity, jumpCode, uId, palOpenId, obj, i);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public void bannerOpenThirdPartApp(Activity activity, java.lang.Object obj, String url, int openType) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.AdBannerFunction");
        // Shares its name string with the three-argument overload but sends a different number and
        // appends openType.
        if (method != null)
            method.invokeNoResult("bannerOpenThirdPartApp", -1842627649, activity, obj, url, openType);
        else
            Log.e("summer", "not found com.braribex.protocol.IAdBanner implements !!!!!!!!!!");
    }

    @Override
    public String getValue() {
        // Matches the class name looked up in every method here, without its package prefix.
        return "AdBannerFunction";
    }
}

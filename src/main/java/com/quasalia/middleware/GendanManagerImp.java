/*
 * Routes mall and ad clicks. The two gotoMallDetail overloads delegate to MallJumpUtil, and the
 * shorter one passes a null fromOther. comonAd converts an untyped ad object to SecondAd and picks
 * one of three outcomes: a login route when the ad needs login and no one is logged in, a
 * TurnChain page jump when that succeeds, or else GendanManager with a wake-up type adjusted for
 * the ad's flag and the installation check.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.RouteUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.TypeConvertUtil;
import com.oblatia.framework.summer.Protocol;

@Protocol("GendanFunction")
public class GendanManagerImp {

    /**
     * 跳转到商城详情页面
     *
     * @param context
     * @param goUrl
     */
    public void gotoMallDetail(final Activity context, final String goUrl) {
        MallJumpUtil.jumpToMall(context, goUrl, null);
    }

    /**
     * 跳转到商城详情页面
     *
     * @param context
     * @param goUrl
     * @param fromOther
     */
    public void gotoMallDetail(final Activity context, final String goUrl, final String fromOther) {
        MallJumpUtil.jumpToMall(context, goUrl, fromOther);
    }

    public void comonAd(Activity activity, Object  adData, String fromTitle, int resquestCode){
        // A failed conversion yields null, and the whole call then does nothing.
        SecondAd bean = TypeConvertUtil.safeTypeConvert(adData,SecondAd.class);
        if(bean!= null) {
            if (bean.getVerifyLogin() == 1 && !Session.getInstance().isLogin()) {
                // The bean and the request code travel with the login route, together with a fixed
                // final argument of 10.
                RouteUtil.openDataForResult(activity, true, resquestCode, "umeng_come_from",  fromTitle, bean, 10);
            } else {
                boolean flag = TurnChain.goToPage(activity, bean.getRedirectUrl());
                // When TurnChain has handled the redirect url itself, GendanManager is skipped.
                if(flag)return;
                String goUrl = bean.getRedirectUrl();
                int weakUpType = bean.getWeakUpType();
                int tbWeakUpType;
                if (bean.getWeakeUpTaobao() == 1) {
                    tbWeakUpType = weakUpType;
                } else {
                    // web跳转，不唤醒淘宝
                    tbWeakUpType = 6;
                }

                // The installation check overrides the ad flag: a bean with weakUpType 3 and
                // getWeakeUpTaobao 1 keeps 3 only if checkIsInstallTb passes, and otherwise ends
                // as 6.
                boolean isInstall = TaobaoUtil.getInstance().checkIsInstallTb(activity);
                if (!isInstall){
                    tbWeakUpType = 6;
                }
                GendanManager.getInstance().comonAd(activity, goUrl, fromTitle, tbWeakUpType);
            }
        }
    }
}

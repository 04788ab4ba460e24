/*
 * Handles taps on pop-up ads shown on the home screen or the identify screen. onClickEvent records
 * which pop-up was tapped, then tries the ad's redirect URI, then a special jump, and finally the
 * common jump with a login check. The overridden AdClickUtil hooks handle the native-open,
 * third-party, tracking, redirect and login steps for AdData items.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.AdData;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;

public class PopAdClickUtil extends AdClickUtil {

    /**
     * Set by each onClickEvent call and read by switchToLoginActivity to choose the request code.
     */
    private int mPopAdType;

    public static final int HOME_POP_AD = 0;
    public static final int IDENTIFY_POP_AD = 1;


    public PopAdClickUtil(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Each step that handles the click returns early, so at most one of redirect, special jump,
     * login or common jump runs.
     */
    private void onClickPopAdEvent(@NonNull AdData mAdData) {
        String mHrefUrl2;
        if (switchToRedirectUri(mAdData)) {
            return;
        }
        mHrefUrl2 = mAdData.getHrefUrl2();
        boolean isSatisfyUrl;
        int needJumpLogin;
        if (dealSpecialJump(mHrefUrl2)) {
            return;
        }
        boolean didWakeUp = mAdData.getWeakeUpTaobao() == 1;
        int wakeType = mAdData.getWeakUpType();
        // Login is needed for a Taobao wake-up of type 1 or for a URL that BaseClickUtil accepts
        // as a redirect URL, as well as when the ad itself sets needLogin to 1.
        if ((didWakeUp && wakeType == 1) || BaseClickUtil.isSatisfyRedirectUrl(mHrefUrl2)) {
            isSatisfyUrl = true;
        } else {
            isSatisfyUrl = false;
        }
        needJumpLogin = mAdData.getNeedLogin();
        if (!Session.getInstance().isLogin() && (needJumpLogin == 1 || isSatisfyUrl)) {
            switchToLoginActivity(mAdData);
        } else {
            gotoCommonJump(mAdData, mHrefUrl2, mAdData.getFHRelationTransferUrl(), 3, mAdData.getPopupInfo(), isSatisfyUrl);
        }
    }


    /**
     * Returns false when there is no ad or no valid redirect URI, letting the caller continue.
     * Otherwise it either opens login (needLogin 1 while logged out) and returns true, or returns
     * TurnChain.goToPage's result.
     */
    private boolean switchToRedirectUri(AdData mAdData) {
        if (mAdData == null) {
            return false;
        }
        String redirect = mAdData.getRedirectUri();
        if (!TextFormatUtils.isValidText(redirect)) {
            return false;
        }
        int login = mAdData.getNeedLogin();
        if (!Session.getInstance().isLogin() && login == 1) {
            switchToLoginActivity(mAdData);
            return true;
        } else {
            return TurnChain.goToPage(mActivity, redirect, null);
        }
    }


    /**
     * 打开本地应用
     */
    @Override
    protected void dealOpenNativeType3(Object adItemData) {
        if (adItemData instanceof AdData) {
            AdData mAdData = (AdData) adItemData;
            //直接跳转并且在ga返回内返回淘宝分享的tb信息
            if (mAdData.getWeakeUpTaobao() == 1 && mAdData.getWeakUpType() == 1) {
                submitClickEvent(this.mActivity, mAdData.getRedirectMall());
                TaobaoUtil.getInstance().openByUrl(this.mActivity, mAdData.getHrefUrl2(), new OutboundUtil().postTbInfo(mAdData.getGaRoute()));
            } else {
                commonJumpLogic(mAdData, mAdData.getHrefUrl2(), mAdData.getWakeUpClientType(), mAdData.getWeakUpType(), mAdData.getWeakeUpTaobao());
            }
        }
    }

    /**
     * 打开其他第三方悬浮广告
     */
    @Override
    protected void gotoOtherCommonJump(Object adItemData) {
        if (adItemData instanceof AdData) {
            AdData mAdData = (AdData) adItemData;
            ThirdPartAppUtil.getInstance().openFullAd(mActivity, mAdData);
        }
    }

    public void onClickEvent(Object mAdData, int mPosition, int mPopAdType) {
        this.mPopAdType = mPopAdType;
        if (mAdData != null && mAdData instanceof AdData) {
            onClickPopAdEvent((AdData) mAdData);
        }
    }

    @Override
    protected void personMatchOrder(Object adItemData) {
        if (adItemData != null && adItemData instanceof AdData) {
            AdData mAdData = (AdData) adItemData;
            // The recommendation click is reported only when the ad asks for tracking and the user
            // is logged in both to the app session and to Alibc.
            if (mAdData.isReportTrackClick() && Session.getInstance().isLogin() && super.isAlibcLogin()) {
                PersonMatchOrderUtil.reportRecommandClick(this.mActivity, mAdData.getTrackClickPid(), "0", null, "0");
            }
        }
    }

    @Override
    protected void setRedirectUrl(Object adItemData, String mUrl) {
        super.setRedirectUrl(adItemData, mUrl);
        if (adItemData != null && adItemData instanceof AdData) {
            AdData mAdData = (AdData) adItemData;
            // Both href fields take the new URL, so later reads of either one see the redirected
            // address.
            mAdData.setHrefUrl2(mUrl);
            mAdData.setHrefUrl(mUrl);
        }
    }

    @Override
    protected void switchToLoginActivity(Object adItemData) {
        if (adItemData instanceof AdData) {
            boolean isHome;
            int requestCode;
            // Home pop-ups log in with request code 5, identify pop-ups with 328, and any other
            // type with 0, so the result can be routed back to the right screen.
            if (HOME_POP_AD == mPopAdType) {
                isHome = true;
                requestCode = 5;
            } else if (IDENTIFY_POP_AD == mPopAdType) {
                isHome = false;
                requestCode = 328;
            } else {
                isHome = false;
                requestCode = 0;
            }
            RouteUtil.openDataForResult(this.mActivity, isHome, requestCode, "umeng_come_from", "popAd", adItemData, 13);
        }
    }
}

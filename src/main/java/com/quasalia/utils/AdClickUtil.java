/*
 * Base class for click handlers that open ad links, sending a URL to the mall-detail screen, a
 * Taobao page or the in-app browser. commonJumpLogic tags the URL with channel and token, picks
 * the open mode from openType and whether Taobao is installed, and reports the click through
 * submitClickEvent. gotoCommonJump resolves a link through GendanManager, shows a popup and, only
 * if the user confirms, goes on to gotoTbCommonJump or gotoOtherCommonJump. dealSpecialJump lets
 * subclasses take over links that need no further handling.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.widget.PopupWindow;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.AdData;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.PopupInfo;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IGendanManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;

public abstract class AdClickUtil extends BaseClickUtil{
    public AdClickUtil(Activity activity) {
        super(activity);
    }

    private void jumpAfterPopup(boolean isTaobao, Object obj, int index, String url, String promotionId, boolean isChecked, PopupWindow popupWindow) {
        // An unchecked popup result ends the flow with no jump; popupWindow is passed in but not
        // used here.
        if(isChecked){
            if(isTaobao){
                gotoTbCommonJump(obj, index, url, promotionId, null);
            }else {
                gotoOtherCommonJump(obj);
            }
        }
    }

    private void showPopupThenJump(final Object obj, PopupInfo popupMsgModel, final boolean isTaobao, final int index, final String promotionId, String url) {
        // Records the resolved URL against obj before the popup shows; the jump itself runs later
        // from the popup callback.
        setRedirectUrl(obj, url);
        PopUpsManagerUtil.getInstance().show(mActivity, popupMsgModel, 1, (ReturnPopupCallBack) (isChecked, popupWindow) -> {
            jumpAfterPopup(isTaobao, obj, index, url, promotionId, isChecked, popupWindow);
        });
    }

    /**
     * Does nothing here; subclasses override it to handle confirmed links that are not Taobao.
     */
    protected void gotoOtherCommonJump(Object obj){

    }

    protected boolean dealSpecialJump(String url) {
        // A return of true means the link was handled; an empty URL counts as handled, so the
        // caller does nothing more with it.
        if (!EmptyCheckUtil.isNotEmptyText(url)) {
            return true;
        }
        // The mall-more link switches MainActivity to its all-mall tab and is reported as handled
        // even when no MainActivity instance exists.
        if (url.contains("/quasalia/mallmore")) {
            MainActivity instance1 = MainActivity.getInstance();
            if (instance1 != null) {
                instance1.setCurAllMallTab(mActivity);
            }
            return true;
        } else if (TurnChain.goToPage(mActivity,url)) {
            return true;
        }
        return false;
    }

    /**
     * @param url 原始url
     */
    protected void gotoCommonJump(final Object obj, String url, final String promotionId, final int type, final PopupInfo popupWindowsWrap, final boolean isTaobao) {
        // The popup and the jump use GendanManager's processed link s, not the original url, and
        // type is passed on as the index argument.
        GendanManager.getInstance().dealGendangLink(mActivity, url, "", s -> showPopupThenJump(obj, popupWindowsWrap, isTaobao, type, promotionId, s));
    }

    /**
     * 通用跳转链接
     */
    protected void commonJumpLogic(AdData adData, String url, int channel, int taobaoOpenType, int openType) {
        // markOpenJd may rewrite the URL for the channel; isJdOpen only decides whether an
        // analytics event is sent.
        url = ThirdPartAppUtil.getInstance().markOpenJd(url, channel);
        if (ThirdPartAppUtil.getInstance().isJdOpen(channel)) {
            CrashReporter.onEvent(mActivity, "open_jd_banner");
        }
        int taobaoFlag;
        int otherFlag;
        // Example: openType 1 with taobaoOpenType 1 opens in the Taobao client when it is
        // installed and falls back to 6 when it is not; any other openType always yields 6.
        if (openType == 1) {
            taobaoFlag = taobaoOpenType;
            otherFlag = 6;
        } else {
            taobaoFlag = otherFlag = 6;
        }
        if (TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
            openType = taobaoFlag;
        } else {
            openType = otherFlag;
        }
        // Adds the channel and a wakeupclient marker; the token is appended only when the URL does
        // not already contain usertype.
        url = StringUtils.checkUnid(url, String.valueOf(channel), "wakeupclient");
        if (!url.contains("usertype")) {
            url = StringUtils.getUrlTokenBasic(mActivity, url);
        }
        // Mall links that are not JD go to the mall-detail screen, with the ad's redirectMall
        // URL-encoded into the URL when the ad supplies one.
        if (url.contains("mallnew") && !GendanManager.getInstance().isJDMall(url)) {
            String redirectMall = null;
            if (adData != null && TextFormatUtils.isValidText(adData.getRedirectMall())) {
                redirectMall = adData.getRedirectMall();
                url = StringUtils.replaceTokenReg(url, "redirectMall", StringUtils.URLEncode(redirectMall));
            }
            ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(mActivity, url);
        } else {
            //图片打开也需要用GA 对应的路由提交订单
            String ar = (adData != null)?adData.getGaRoute():null;
            // Only openType 1 opens through Taobao with the ad's GA route, and then the click is
            // reported only after a successful login callback; any other value, such as 6, reports
            // at once and opens the in-app browser with that open type.
            if (openType == 1) {
                TaobaoUtil.getInstance().showTb4Url(mActivity, url, new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult) {
                        if (adData != null) {
                            submitClickEvent(mActivity, adData.getRedirectMall());
                        }
                    }

                    // A login failure is ignored, so no click event is sent.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                },new OutboundUtil().postTbInfo(ar));
            } else {
                if (adData != null) {
                    submitClickEvent(mActivity, adData.getRedirectMall());
                }
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(
                        url, "", "", openType);
            }
        }
    }
}

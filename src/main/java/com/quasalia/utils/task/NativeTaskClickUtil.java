/*
 * Handles a tap on a native task item. gotoCommonJump stores the item in mResult, shows its toast,
 * and dispatches on openNativeType: 4 and 3 get their own handling and any other value goes
 * through dealOpenNativeTypeDef. When the item carries PopupInfo, the popup is shown first and the
 * jump continues only if the popup callback reports true. jumpLogic reads mallCode and gaRoute
 * from the link and routes it to PddConvertUtil, KaolaLaunchHelper, MeituanConvertUtil or the base
 * default opener. Each converter reports back to an on...Finished method, which on failure falls
 * back to the base default opener and then always submits a click event.
 */
package com.quasalia.utils.task;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.PopupWindow;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ICommonConvertCallBack;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.PopupInfo;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

public class NativeTaskClickUtil extends BaseClickUtil<NativeTaskItem> {
    /**
     * Set only in gotoCommonJump and null until then. The on...Finished methods dereference it, so
     * they assume gotoCommonJump ran first.
     */
    private NativeTaskItem mResult;
    /**
     * Used only by onActivityResult to replay a banner jump after login.
     */
    private BannerClickUtil bannerClickUtil;
    public NativeTaskClickUtil(Activity activity) {
        super(activity);
        this.bannerClickUtil = new BannerClickUtil(activity);
    }

    @Override
    protected void dealOpenNativeType3(final NativeTaskItem result) {
        // The redirect URL is resolved through the inherited dealGendangLink, and the resolved
        // link goes to openTaobaoUrl.
        dealGendangLink(result.getRedirectUrl(), s -> openTaobaoUrl(result, s));
    }

    private void jumpAfterPopup(String link, boolean flag, PopupWindow popupWindow) {
        // A false flag from the popup drops the jump entirely.
        if (flag) {
            jumpLogic(link);
        }
    }

    /**
     * 拼多多转链完成
     *
     * @param gaLink 链接参数中的路由
     * @param outGaRoute 拼多多转链接口返回的路由
     */
    private void onPddConvertFinished(String link, String gaLink, boolean flag, String targetLink, String contentUri, String outGaRoute) {
        // On failure, the original task link is reopened through the base default opener rather
        // than the targetLink from the callback. The outbound report uses the route chosen below.
        // The click event is submitted whether or not the conversion succeeded.
        LogUtil.d("MallJumpUtil:flag:"+flag);
        if(!flag){
            String tempOutGaRoute = gaLink;
            //使用新的路由，就用选中的分类【新的、使用之前的路由拿旧的】
            if(!com.oblatia.app.common.util.StringUtils.isEmpty(outGaRoute)){
                tempOutGaRoute= outGaRoute;
            }
            // NativeTaskClickUtil.super calls the base method directly. This skips this class's
            // override, so the popup is not shown again and jumpLogic is not re-entered.
            NativeTaskClickUtil.super.dealOpenNativeTypeDef(link);
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfoOpenInTheStation(link, tempOutGaRoute);
        }
        submitClickEvent(mActivity, mResult.getRedirectMall());
    }

    /**
     * 考拉跳转完成
     *
     * @param flag   是否成功跳转考拉
     */
    private void onKaolaLaunchFinished(String link, String gaLink, boolean flag) {
        // On failure, the opened link has redirectMall substituted, while the outbound report uses
        // the unmodified link and the link's own gaRoute.
        if (!flag) {
            String tempLink = dealRedirectLink(link);
            NativeTaskClickUtil.super.dealOpenNativeTypeDef(tempLink);
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfoOpenInTheStation(link, gaLink);
        }
        submitClickEvent(mActivity, mResult.getRedirectMall());
    }

    /**
     * 美团转链完成
     */
    private void onMeituanConvertFinished(String gaLink, boolean flag, String targetLink, String contentUri, String outGaRoute) {
        if (!flag) {
            // Unlike the pdd path, this fallback opens the converter's targetLink, after
            // redirectMall substitution, instead of the original task link.
            targetLink = dealRedirectLink(targetLink);
            String tempOutGaRoute = gaLink;
            //使用新的路由，就用选中的分类【新的、使用之前的路由拿旧的】
            if(!com.oblatia.app.common.util.StringUtils.isEmpty(outGaRoute)){
                tempOutGaRoute= outGaRoute;
            }
            NativeTaskClickUtil.super.dealOpenNativeTypeDef(targetLink);
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfoOpenInTheStation(targetLink, tempOutGaRoute);
        }
        submitClickEvent(mActivity, mResult.getRedirectMall());
    }

    @Override
    protected void dealOpenNativeTypeDef(final String url) {
        // Does nothing at all when gotoCommonJump has not set mResult.
        if (mResult != null) {
            PopupInfo popupInfo = mResult.getPopupInfo();
            if (popupInfo != null) {
                // The jump waits for the popup answer and continues in jumpAfterPopup.
                PopUpsManagerUtil.getInstance().show(mActivity, popupInfo, 1,
                        (ReturnPopupCallBack) (flag, popupWindow) -> jumpAfterPopup(url, flag, popupWindow));
            } else {
                jumpLogic(url);
            }
        }
    }

    private void commonJump(NativeTaskItem result, ProtocolCallBack callBack) {
        int type = result.getOpenNativeType();
        // Type 4 and 3 take their own paths. Every other value, including unknown ones, uses the
        // default handler.
        switch (type) {
            case 4:
                dealOpenNativeType4(result.getRedirectUrl(), callBack);
                break;
            case 3:
                gotoTbCommonJump(result);
                break;
            default:
                dealOpenNativeTypeDef(result.getRedirectUrl());
                break;
        }
    }

    private void continueNativeType4(String url, ProtocolCallBack callBack, boolean flag, PopupWindow popupWindow) {
        if (flag) {
            // Called from the popup callback, so the base handling runs only after the user
            // accepts.
            super.dealOpenNativeType4(url, callBack);
        }
    }

    @Override
    protected boolean dealOpenNativeType4(final String url, final ProtocolCallBack callBack) {
        if (mResult != null) {
            PopupInfo popupInfo = mResult.getPopupInfo();
            if (popupInfo != null) {
                PopUpsManagerUtil.getInstance().show(mActivity, popupInfo, 1,
                        (ReturnPopupCallBack) (flag, popupWindow) -> continueNativeType4(url, callBack, flag, popupWindow));
                // Returns true at once because the popup now owns the continuation. The base
                // handling runs later, from continueNativeType4.
                return true;
            }
        }
        return super.dealOpenNativeType4(url, callBack);
    }

    /**
     * Replaces the redirectMall token in url with the item's redirectMall value via
     * StringUtils.replaceTokenReg. url is returned unchanged when there is no item, the mall value
     * is invalid, or the replacement throws.
     */
    private String dealRedirectLink(String url) {
        try {
            if (mResult == null) {
                return url;
            }
            if (!TextFormatUtils.isValidText(mResult.getRedirectMall())) {
                return url;
            }
            return StringUtils.replaceTokenReg(url, "redirectMall", mResult.getRedirectMall());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void gotoTbCommonJump(NativeTaskItem result) {
        gotoTbCommonJump(result, result.getOpenNativeType(), result.getRedirectUrl(),
                result.getFHRelationTransferUrl(), result.getPopupInfo());
    }

    /**
     * 检测是否唤起了淘宝客户端
     */
    private boolean isWakenTbClient(NativeTaskItem result, @NonNull String url) {
        // When the client is missing, the URL opens in the common product page and the click is
        // counted here. The false result then stops openTaobaoUrl, so the click is not counted
        // twice.
        if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
            switchToCommonProductActivity(url);
            submitClickEvent(mActivity, result.getRedirectMall());
            return false;
        } else {
            return true;
        }
    }

    private void jumpLogic(String url){
        // Both values come from the query parameters of url itself, and gaRoute is later used as
        // the fallback route for every converter.
        String mallCode = GendanManager.getParaNameValue(url, "mallCode");
        String gaRoute = GendanManager.getParaNameValue(url, "gaRoute");
        // This branch needs both the pinduoduo mallCode and an installed app. Without the app, the
        // link falls through to the Kaola, Meituan and default checks.
        if ("pinduoduo".equals(mallCode)
                && PddConvertUtil.isPddInstalled(mActivity)) {
            String pid = GendanManager.getParaNameValue(url, "pid");
            String surl = GendanManager.getParaNameValue(url, "surl");

            String channelUserId = StringUtils.getQuasaliaChannelId("41", Session.getInstance().getUserId());
            // An empty productId is left out of the request by convertAndJump, so conversion
            // relies on pid and surl from the link.
            PddConvertUtil.convertAndJump(mActivity, pid, channelUserId, "", surl, gaRoute, new ICommonConvertCallBack() {
                @Override
                public void finish(boolean flag, String targetLink, String contentUri, String outGaRoute) {
                    onPddConvertFinished(url, gaRoute, flag, targetLink, contentUri, outGaRoute);
                }
            });
        }else if(KaolaLaunchHelper.isKaolaAndInstallApp(mallCode)){
            //此处判断安装考拉app
            KaolaLaunchHelper.launchKaolaApp(mActivity, "41", url, gaRoute,
                    b -> onKaolaLaunchFinished(url, gaRoute, b));
        } else if (MeituanConvertUtil.isMeituanMall(mallCode)) {
            MeituanConvertUtil.openMeituanApp(mActivity, "41", url,
                    (flag, targetLink, contentUri, outGaRoute) -> onMeituanConvertFinished(gaRoute, flag, targetLink, contentUri, outGaRoute));
        } else {
            // For any other mall, redirectMall is substituted and the base default opener is used,
            // because the popup check already happened before jumpLogic.
            NativeTaskClickUtil.super.dealOpenNativeTypeDef(dealRedirectLink(url));
        }
    }

    private void openTaobaoUrl(final NativeTaskItem result, String url) {
        // The resolved link overwrites the item's redirect URL, so the following reads and
        // isWakenTbClient see the processed link.
        result.setRedirectUrl(url);
        if (EmptyCheckUtil.isNotEmpty(result.getRedirectUrl())) {
            boolean iswakenTbClient = isWakenTbClient(result, result.getRedirectUrl());
            if(iswakenTbClient) {
                // The click event is submitted only when the open succeeds, and failure is silent.
                // The last argument is built by OutboundUtil.postTbInfo from the item's gaRoute.
                TaobaoUtil.getInstance().showTb4Url(mActivity, result.getRedirectUrl(), new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code) {
                        submitClickEvent(mActivity, result.getRedirectMall());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }, new OutboundUtil().postTbInfo(result.getGaRoute()));
            }
        }
    }

    public void gotoCommonJump(NativeTaskItem result, ProtocolCallBack callBack) {
        if (result != null) {
            mResult = result;
            // The toast is shown before any popup or jump starts.
            if(TextFormatUtils.isValidText(result.getToast())){
                ToastUtil.getInstance().showLong(result.getToast());
            }
            commonJump(result, callBack);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only path that acts is resultCode 0 with if_login true and requestCode 319. In that
        // case the SecondAd in cgfData is handed to bannerClickUtil.bannerJumpLogic.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 0:
                try {
                    boolean isLogin = data.getBooleanExtra("if_login", false);
                    if (!isLogin) {
                        return;
                    }
                    if (requestCode == 319) {
                        SecondAd item = (SecondAd) data
                                .getSerializableExtra("cgfData");
                        if (item == null) {
                            return;
                        }
                        if (bannerClickUtil != null) {
                            bannerClickUtil.bannerJumpLogic(item);
                        }
                    }
                } catch (Exception e) {
                    // Also covers a ClassCastException if cgfData holds something other than a
                    // SecondAd.
                    e.printStackTrace();
                }
                break;
        }
    }
}

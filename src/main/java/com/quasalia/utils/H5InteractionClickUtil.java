/*
 * Handles clicks reported by an H5 page for BottomTip items. gotoCommonJump returns true when the
 * native side has taken the click, so the caller's web view need not load it. Types 1 to 6 always
 * count as taken. The default type depends on dealOpenNativeTypeDef, which first tries
 * TaobaoUtil.openTaobaoDetail. It then tries each mall launcher whose check matches, namely
 * PddConvertUtil, KaolaLaunchHelper and MeituanConvertUtil. When a launcher reports that it did
 * not handle the link, it falls back to GendanManager.goToGendangLink. Types 2 and 3 overwrite the
 * item's link fields with the page url before the base class's jump, so the item and the url
 * agree.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.base.BaseClickUtil;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BottomTip;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;

/**
 * H5页面商品点击跳转处理
 */

public class H5InteractionClickUtil extends BaseClickUtil<BottomTip> {

    /**
     * Built once in the constructor and used only for type 6, which opens the item's second ad.
     */
    private BannerClickUtil bannerClickUtil;

    public H5InteractionClickUtil(Activity mActivity) {
        super(mActivity);
        bannerClickUtil = new BannerClickUtil(mActivity);
    }

    /**
     * A null item returns false. Otherwise every item is marked not to show the pop animation
     * before dispatch.
     */
    public boolean gotoCommonJump(BottomTip item,String webViewUrl) {
        boolean webViewIntercept = false;
        if (item != null) {
            item.setNotShowPopAnimationView("1");
            LogUtil.d("H5InteractionClickUtil==>OpenNativeType:" + item.getOpenNativeType());
            int openNativeType = item.getOpenNativeType();
            switch (openNativeType) {
                case 1:
                    switchToNativeProductActivity(item);
                    webViewIntercept = true;
                    break;
                case 2:
                case 3:
                    gotoTbCommonJump(item,webViewUrl);
                    webViewIntercept = true;
                    break;
                case 4:
                    dealOpenNativeType4(webViewUrl,null);
                    webViewIntercept = true;
                    break;
                case 6:
                    // Clearing the second ad's popup info means the second jump opens without a
                    // popup.
                    if(item!=null&&item.getSecondAd()!=null&&item.getSecondAd().getPopupInfo()!=null){
                        //二次跳转不带弹窗信息
                        item.getSecondAd().setPopupInfo(null);
                    }
                    // Passes the second ad with position 0.
                    bannerClickUtil.onClickEvent(item.getSecondAd(),0);
                    webViewIntercept = true;
                    break;
                case 5:
                    // Type 5 passes null popup info, so the base jump gets no popup from the page.
                    gotoCommonJump(item, webViewUrl, null);
                    webViewIntercept = true;
                    break;
                default:
                    // Only this branch can return false, when no native path in
                    // dealOpenNativeTypeDef matched.
                    webViewIntercept = dealOpenNativeTypeDef(item,webViewUrl);
                    break;
            }
        }
        return webViewIntercept;
    }

    /**
     * webview淘宝详情
     */
    @Override
    protected void openByWebview(final BottomTip item) {
        // Converts the item's appPromotionUrl with its tbid and pid and no extra request params.
        converToLinkTb(item.getAppPromotionUrl(), item.getTbid(), item.getPid(),
                (url, gaRoute, idKey) -> showTbDetailByLink(item,url,gaRoute,idKey), null);
    }

    private void showTbDetailByLink(BottomTip item,String url,String gaRoute,String idKey){
        if (EmptyCheckUtil.isNotEmpty(url)) {
            // The converted url wins. The original promotion url is the fallback, and both
            // branches pass idKey as the route.
            TaobaoUtil.getInstance().showTbDetailUrl(mActivity, url, idKey);
        } else {//转链失败，使用原推广链接
            TaobaoUtil.getInstance().showTbDetailUrl(mActivity, item.getAppPromotionUrl(), idKey);
        }
    }

    /**
     * 处理跳转新链接
     *
     * @param item
     */
    private void dealJumpUrlCompatibility(BottomTip item, String jumpUrl) {
        //跳转链接统一替换为当前url
        item.setLink(jumpUrl);
        item.setAppPromotionUrl(jumpUrl);
        // Clearing popUpUrl means the later jump shows no popup, and link and appPromotionUrl now
        // both equal the page url.
        item.setPopUpUrl(null);
    }

    /**
     * 普通跳转种类
     *
     * @param item
     */
    private void gotoTbCommonJump(BottomTip item, String webViewUrl) {
        // Must run before the base jump so the fields it reads from the item already hold
        // webViewUrl.
        dealJumpUrlCompatibility(item, webViewUrl);
        gotoTbCommonJump(item, item.getOpenNativeType(), webViewUrl,
                item.getFHRelationTransferUrl(), null);
    }

    /**
     * 打开拼多多
     *
     * @param item
     */
    private void dealOpenNativeType4Common(final BottomTip item) {
        String mChannel = item.getChannel();
        if (!StringCheckUtil.isValidText(mChannel)) {
            // An invalid channel falls back to "41", the same default used at each mall launch
            // below.
            mChannel = "41";
        }
        final String channel = mChannel;
        final String gaRoute = item.getGaRoute();
        final String llink = item.getLink();
        final String tbid = item.getID();
        String pid = item.getPid();
        // The party id is built from the channel and the current session user id.
        final String partyId = StringUtils.getQuasaliaChannelId(channel, Session.getInstance().getUserId());
        if (!StringCheckUtil.isValidText(pid)) {
            // When the item has no valid pid, it is read from the link's "pid" query parameter,
            // just as sUrl comes from "surl".
            pid = GendanManager.getParaNameValue(llink, "pid");
        }
        final String Pid = pid;
        String sUrl = GendanManager.getParaNameValue(llink, "surl");
        // The lambda hands the outcome to onPddDetailResult together with the original link.
        PddConvertUtil.convertAndJump(mActivity, Pid, partyId, tbid, sUrl, gaRoute,
                (isConvert, url, resultPid, from) -> onPddDetailResult(item,llink,isConvert,url,resultPid,from));
    }

    private void onPddDetailResult(BottomTip item,String llink,boolean isConvert, String url, String pid, String from){
        // On a failed conversion with a non-empty link, the link opens through goToGendangLink. An
        // outbound post uses `from` when given, else the item's gaRoute.
        if (!isConvert) {
            String mChannel = item.getChannel();
            if (!StringCheckUtil.isValidText(mChannel)) {
                mChannel = "41";
            }
            if (EmptyCheckUtil.isNotEmpty(llink)) {
                GendanManager.getInstance().goToGendangLink(mActivity, llink,
                        "", 0, mChannel, 0, true);
                OutboundUtil outboundUtil = new OutboundUtil();
                String gaLabel = "";
                if (com.oblatia.app.common.util.StringUtils.isEmpty(from)) {
                    gaLabel = item.getGaRoute();
                }else{
                    gaLabel = from;
                }
                outboundUtil.postInfo(gaLabel);
            }
        }
        // Runs whether or not the conversion succeeded, so the mall click is always submitted.
        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
    }

    /**
     * 打开考拉优选
     */
    private void jumpKaolaApp(final String channel, final String link, final String gaRoute) {
        // The lambda passes isUsed to onKaolaLaunchResult together with the original link and
        // channel.
        KaolaLaunchHelper.launchKaolaApp(mActivity, channel, link, gaRoute,
                isUsed -> onKaolaLaunchResult(link,channel,isUsed));
    }

    private void onKaolaLaunchResult(String finalUrl,String channel,boolean isHandled){
        // Only when the launcher did not use the link does it open through goToGendangLink, with
        // no outbound post.
        if (!isHandled) {
            GendanManager.getInstance().goToGendangLink(mActivity, finalUrl,
                    "", 0, channel, 0, true);
        }
    }

    /**
     * 打开美团app
     */
    private void jumpMeituanApp(final String cChannel, final String weburl, final String gaRoute) {
        // The callback's outBound url, not weburl, is what the fallback opens.
        MeituanConvertUtil.openMeituanApp(mActivity, cChannel, weburl,
                (isheld, outBound, oChannel, gaRoute2) -> onMeituanConvertResult(cChannel,gaRoute,isheld,outBound,oChannel,gaRoute2));
    }

    private void onMeituanConvertResult(String cChannel,String gaRoute,boolean isheld, String outBound, String oChannel, String gaRoute2){
        if (!isheld) {
            GendanManager.getInstance().goToGendangLink(mActivity, outBound, "", 0,  cChannel, 0, true);
            // The route is gaRoute2 when non-empty, else the gaRoute passed at launch.
            postOutboundInfo(outBound, com.oblatia.app.common.util.StringUtils.isEmpty(gaRoute2)?gaRoute:gaRoute2);
        }
    }

    private void openTaobaoDetailFromLink(final BottomTip item, String url, String gaRoute, String idKey){
        // A converted url opens through showTaobaoDetail4Url with the item's pid, channel, tbid
        // and product type.
        if (EmptyCheckUtil.isNotEmpty(url)) {
            TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, url,
                    item.getPid(), item.getChannel(), item.getTbid(), 0, false, item.getProductType(), idKey);
            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
        } else {//转链失败，使用原推广链接
            // The fallback opens only a valid appPromotionUrl, and the mall click is submitted
            // only when something opened.
            if (StringCheckUtil.isValidText(item.getAppPromotionUrl())) {
                TaobaoUtil.getInstance().showTbDetailUrl(mActivity, item.getAppPromotionUrl(), idKey);
                FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
            }
        }
    }

    @Override
    public void switchToNativeProductActivity(Object object) {
        // Any object that is not a BottomTip is ignored. A BottomTip gets open-detail type 1
        // before routing with its tbid and ccode.
        if (object != null) {
            if (object instanceof BottomTip) {
                BottomTip itemBottomTip = (BottomTip) object;
                itemBottomTip.setOpenDetailType(1);
                RouteUtil.openProductDetailFromTip(mActivity, itemBottomTip, itemBottomTip.getTbid(), itemBottomTip.getCcode());
            }
        }
    }

    @Override
    protected void dealOpenNativeType2(BottomTip item) {
        //判断是否启动阿里系客户端
        item.setOpenDetailType(1);
        boolean isAliClient = isWakenAliClient(item, item.getMallIdentifier());
        if (isAliClient) {
            converToLinkTb(item.getAppPromotionUrl(), item.getTbid(), item.getPid(),
                    (url, gaRoute, idKey) -> openTaobaoDetailFromLink(item,url,gaRoute,idKey), null);
        }
    }

    @Override
    protected void dealOpenNativeType3(final BottomTip item) {
        item.setOpenDetailType(1);
        // Same flow as type 2, but the converted result goes to openTaobaoDetailByConvert.
        boolean isAliClient = isWakenAliClient(item, item.getMallIdentifier());
        if (isAliClient) {
            converToLinkTb(item.getAppPromotionUrl(), item.getTbid(), item.getPid(),
                    (url, gaRoute, idKey) -> openTaobaoDetailByConvert(item,url,gaRoute,idKey), null);
        }
    }

    private void openTaobaoDetailByConvert(final BottomTip item,String url,String gaRoute,String idKey){
        if (EmptyCheckUtil.isNotEmpty(url)) {
            TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, url,
                    item.getPid(), item.getChannel(), item.getTbid(), 0, false, item.getProductType(), idKey);
            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
        } else {//转链失败，使用原推广链接
            if (StringCheckUtil.isValidText(item.getAppPromotionUrl())) {
                TaobaoUtil.getInstance().showTbDetailUrl(mActivity, item.getAppPromotionUrl(), idKey);
                FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
            }
        }
    }

    /**
     * The mall checks below do not exclude each other; each one that matches launches and marks
     * the click taken.
     */
    @Override
    protected boolean dealOpenNativeTypeDef(BottomTip item, String webViewUrl) {
        boolean webViewIntercept = false;
        boolean isAliClient;
        boolean isActive = item.isActiveTb();
        int wakeUpClientType = item.getWakeUpClientType();
        LogUtil.d("keplerUtil:shopChannelCode"+item.getShopChannelCode());
        // Type 2 rewrites webViewUrl through markOpenJd, so the collect tracking and host check
        // below see the rewritten url.
        if (wakeUpClientType == 2) {
            String jump2Jd = ThirdPartAppUtil.getInstance().markOpenJd(webViewUrl, 1);
            webViewUrl = jump2Jd;
            item.setNotShowPopAnimationView("1");
            if (ThirdPartAppUtil.getInstance().isJdOpen(1)) {
                CrashReporter.onEvent(mActivity, "open_jd_h5");
            }
        }
        if (wakeUpClientType == 1) {
            // Type 1 forces the active flag to true for openTaobaoDetail whatever isActiveTb
            // returned.
            isActive = true;
        }
        isAliClient = TaobaoUtil.getInstance().openTaobaoDetail(mActivity, item, isActive);
        if (isAliClient) {
            webViewIntercept = true;
            //点击收藏商品的埋点
            if (item.getCollect() == 1) {
                // The index is sent one-based. For example, index 0 is sent as "1".
                StatsTracker.trackClickWithOrigin(webViewUrl, Session.getInstance().getUserId(), item.getID(), "", item.getPosition(), String.valueOf(item.getIndex() + 1), item.getLabel());
            }
        }
        String mall = item.getSourceMall();
        //打开拼多多商城
        LogUtil.d("H5InteractionClickUtil==>mall:" + mall);
        // The mall name must match and isInstallPdd must be true before the launch.
        if (("pinduoduo".equals(mall) || "拼多多".equals(mall)) && isInstallPdd()) {
            webViewIntercept = true;
            dealOpenNativeType4Common(item);
        }
        if (KaolaLaunchHelper.isKaolaAndInstallApp(mall)) { //打开考拉优选
            webViewIntercept = true;
            String kChannel = item.getChannel();
            // An invalid channel is replaced by "41" inline.
            jumpKaolaApp(!StringCheckUtil.isValidText(kChannel) ? "41" : kChannel, item.getLink(), item.getGaRoute());
        }
        if (MeituanConvertUtil.isMeituanMall(mall)) { //打开美团
            webViewIntercept = true;
            String cChannel = item.getChannel();
            if (!StringCheckUtil.isValidText(cChannel)) {
                cChannel = "41";
            }
            final String weburl = item.getLink();
            final String gaRoute = item.getGaRoute();
            final String finalCChannel = cChannel;
            jumpMeituanApp(finalCChannel, weburl, gaRoute);
        }
        // On the quasalia host, transfer links and JD mall links skip the mall click. Every other
        // url submits it.
        if (FloatViewClickUtil.getInstance().isFhHost(webViewUrl)) {
            //转化链接与京东链接不上传流量渠道
            if (!webViewUrl.toLowerCase().contains("transfor") && !ThirdPartAppUtil.getInstance().isJdMall(webViewUrl)) {
                FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
            }
        } else {

            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, item.getRedirectMall());
        }
        return webViewIntercept;
    }

    @Override
    protected void switchToLoginActivity(BottomTip item) {
        // Opens the login screen for a result with request code 316, a "come_from" extra of
        // "h5_common", the item and 7.
        RouteUtil.openDataForResult(mActivity, false, 316,
                "come_from", "h5_common",
                item, 7);
    }

    @Override
    protected void personMatchOrder(BottomTip model) {
        // Hands the clicked model to PersonMatchOrderUtil.reportClick with this activity.
        PersonMatchOrderUtil.reportClick(mActivity,model);
    }
}

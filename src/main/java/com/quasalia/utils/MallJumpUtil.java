/*
 * Turns mall data into BottomTip descriptors and sends the user to the mall, through an app
 * client, a third-party launcher or the in-app browser. The static path, jumpToMallDetail, parses
 * parameters out of a mall detail url and builds the tip itself. It keeps the resolved link in the
 * static currentLinkUrl, which its asynchronous fallbacks read later. The instance path starts at
 * openMallWithPopup, which checks the session login and an optional popup, then goes through
 * bindTbRelationAndOpen, which may require login and an auth dialog before openMall runs. openMall
 * stores the rewritten link in the linkUrl field before starting launchers whose failure callbacks
 * read it, so a second open on the same instance replaces the link those callbacks see.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.widget.PopupWindow;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.TaobaoLinkController;
import com.quasalia.entity.BottomTip;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.entity.Mall;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.controller.ProtocolManager;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MallJumpUtil {

    /**
     * Link being opened by jumpToMallDetail. It is reset to empty at the start of each call, then
     * decoded and rewritten, and finally read by the asynchronous fallbacks, so a later call made
     * before a callback fires replaces the value that callback sees.
     */
    static String currentLinkUrl = "";
    /**
     * Link resolved by openMall for this instance; openWithOutbound and openPddResult read it
     * inside launcher callbacks, so it has to be set before those launchers are started.
     */
    String linkUrl ;

    /**
     * Fallback passed to the launcher in openMall: when flag is false it opens linkUrl in the
     * in-app mall page with the tip and reports the in-station open with the tip's gaRoute; a true
     * flag does nothing.
     */
    private void openWithOutbound(Activity activity, BottomTip entity,boolean flag){
        if (!flag) {
            RouteUtil.openMallDetailWithTip(activity, linkUrl, "", "",entity);
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfoOpenInTheStation(linkUrl, entity.getGaRoute());
        }
    }

    /**
     * Sends a click trace for the mall (id, code and session token) as a fire-and-forget POST, and
     * a null entity sends nothing. The response is only logged and failures are ignored, so
     * callers never wait on it or react to it.
     */
    public static void reportMallTrace(BottomTip entity){
        if (entity != null){
            HashMap<String, Object> param = new HashMap<>();
            param.put("ActEvent", "click");
            param.put("ItemId", entity.getMallID());
            param.put("ActMark", entity.getMallCode());
            param.put("Token", Session.getInstance().getToken());
            HttpClientUtil.getInstance().post(QuasaliaApiUrls.getInstance().getUserTraceMallUrl(), param, new ResponseCallBack() {
                @Override
                public void onSuccess(int status, String content) {
                    try {
                        // Non-JSON bodies are skipped silently, and parse errors are caught so a
                        // malformed reply cannot break the caller's flow.
                        if (JsonUtil.isJson(content)){
                            JSONObject jsonObject = new JSONObject(content);
                            LogUtil.d("Code:" + jsonObject.optString("Code") + ",Msg:" + jsonObject.optString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {

                }
            });
        }
    }


    private void openPageByUrl(Activity activity, String url){
        TaobaoLinkController.getInstance().openWithParams(activity, url, "0");
    }

    /**
     * Maps a Mall record into a BottomTip for the popup and openMall flow. It fills
     * appPromotionUrl from the mall link and sets newDataSource, which openMall checks through
     * getNewDataSource to read appPromotionUrl instead of link. Returns null for a null mall, and
     * also when any step throws, after reporting the exception to CrashReporter.
     */
    public static BottomTip buildBottomTip(Mall mallInfo){
        if (mallInfo != null) {
            try {
                BottomTip localBottomTip = new BottomTip();
                localBottomTip.setDescriptionUrlType("1");
                localBottomTip.setNewDataSource("true");
                localBottomTip.setAppPromotionUrl(mallInfo.getLinkUrl());
                if (mallInfo.getPopupInfo() != null) {
                    localBottomTip.setPopupInfo(mallInfo.getPopupInfo());
                }
                KeplerUtil.getInstance().isJdAppInstalled();
                // The channel defaults to TYPE_CODE_41; openMall later passes it to
                // TypeCodeMapper.resolveTypeCode to pick the type code used in the unid.
                localBottomTip.setChannel(TypeCodeMapper.TYPE_CODE_41);
                // Per-code tweaks: the tianmaochaoshi and taobaotrip codes clear the channel when
                // openAppType is 1 and otherwise mark the product as putongfan, while 360buy turns
                // the session switch into wakeUpClientType 2 or 0, which openMall reads later.
                if ("淘宝网".equals(mallInfo.getIdentityCode())) {
                    localBottomTip.setNotShowPopAnimationView("1");
                } else if ("tianmaochaoshi".equals(mallInfo.getIdentityCode())) {
                    if (mallInfo.getOpenAppType()  == 1) {
                        localBottomTip.setChannel("");
                    } else {
                        localBottomTip.setProductType("putongfan");
                    }
                } else if ("taobaotrip".equals(mallInfo.getIdentityCode())) {
                    if (mallInfo.getOpenAppType() == 1) {
                        localBottomTip.setChannel("");
                    } else {
                        localBottomTip.setProductType("putongfan");
                    }
                } else if ("360buy".equals(mallInfo.getIdentityCode())) {
                    //根据开关判断是否唤起京东
                    localBottomTip.setWakeUpClientType(Session.getInstance().getIsOpenJDApp()?2:0);
                }
                localBottomTip.setSourceMall(mallInfo.getMallIdentifier());
                localBottomTip.setMallIdentifier(mallInfo.getMallIdentifier());
                // activeTb is true only for openAppType 1, and isTaobaoWakeable requires it before
                // it checks the installed clients.
                localBottomTip.setActiveTb(mallInfo.getOpenAppType() == 1);
                localBottomTip.setEnterType(8);
                // Commission is shown only for status 1 malls; any other status shows "0%". For
                // example, status 0 with roughlyFh "5%" yields "0%".
                localBottomTip.setCommissionRate(mallInfo.getStatus() == 1 ? mallInfo.getRoughlyFh() : "0%");
                localBottomTip.setReturnRule(mallInfo.getReturnRule());
                localBottomTip.setMallType(1);
                localBottomTip.setStatus(mallInfo.getStatus());
                localBottomTip.setMallCode(mallInfo.getIdentityCode());
                localBottomTip.setDescriptionUrl(QuasaliaApiUrls.getInstance().getMallDetailByCode(mallInfo.getIdentityCode()));
                localBottomTip.setPopIconUrl(mallInfo.getAppIcon());
                localBottomTip.setMallID(mallInfo.getId());
                localBottomTip.setComeFrom(1);

                // The red packet flag needs all three conditions: a matching mall code or link
                // (shouldShowRedPacketTip), the global switch and the user's own switch.
                if (MallJumpUtil.shouldShowRedPacketTip(mallInfo.getIdentityCode(), mallInfo.getLinkUrl())
                        && Session.getInstance().getIsOpenRedPacketPayTip() && Session.getInstance().getUserSwitchRedPacketTip()) {
                    localBottomTip.setShow(1);
                }

                // The transfer url is copied only when non-empty, and bindTbRelationAndOpen uses
                // its presence to decide whether login and relation binding must come before
                // opening.
                if(EmptyCheckUtil.isNotEmpty(mallInfo.getFHRelationTransferUrl())){
                    localBottomTip.setFHRelationTransferUrl(mallInfo.getFHRelationTransferUrl());
                }
                localBottomTip.setRedirectMall(mallInfo.getBusinessName());
                localBottomTip.setRedirectUri(mallInfo.getRedirectUri());
                localBottomTip.setPlanDetailUrl(mallInfo.getPlanDetailUrl());
                localBottomTip.setBusinessName(mallInfo.getBusinessName());
                localBottomTip.setGaRoute(mallInfo.getGaRoute());
                return localBottomTip;
            } catch (Exception e2) {
                CrashReporter.reportTryCatchException(AppContextHolder.getApplication(),e2);
                return null;
            }
        }
        return null;
    }

    /**
     * Puts the user's channel id into a link. When the link names its own parameter through
     * "paraname", the id is checked in under that name. Otherwise a $UserID placeholder (plain or
     * %24-encoded) is replaced, or else the id is checked in as userId. Without a valid user id,
     * the fixed value "947" is used in its place. The rewritten url is returned.
     */
    private static String appendChannelId(String url) {
        String paraName = GendanManager.getParaNameValue(url, "paraname");
        String value = Session.newInstance(FrameworkApplication.getContext()).getUserId();
        if (TextFormatUtils.isValidText(paraName)) {
            value = StringUtils.checkUnid(url, TextFormatUtils.isValidText(value) ? StringUtils.getQuasaliaChannelId("41", value) : StringUtils.getQuasaliaChannelId("41", "947"), paraName);
        } else {
            if (TextFormatUtils.isValidText(value)) {
                value = StringUtils.getQuasaliaChannelId("41", value);
            } else {
                value = StringUtils.getQuasaliaChannelId("41", "947");
            }
            if ((url.contains("$UserID")) || (url.contains("%24UserID"))) {
                value = StringUtils.replaceUserId(url, value);
            } else {
                value = StringUtils.checkUnid(url, value, "userId");
            }
        }
        return value;
    }

    /**
     * Decodes the url twice, so a doubly encoded "a%252Fb" becomes "a%2Fb" and then "a/b". It
     * returns an empty string when the first pass fails isValidText or when decoding throws, for
     * example on a stray "%", and never returns the partly decoded input.
     */
    public static String decodeUrl(String url){
        String newUrl = "";
        try {
            url = URLDecoder.decode(url, "UTF-8");
            if (TextFormatUtils.isValidText(url)) {
                newUrl = URLDecoder.decode(url, "UTF-8");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return newUrl;
    }

    /**
     * True only when the code equals an entry of the session list. A null or empty list, or a null
     * code, gives false, and entries that fail isValidText are skipped.
     */
    private static boolean isRedBagNoFanMall(String code)
    {
        ArrayList localArrayList = Session.getInstance().getUseRedBagNoFanMalls();
        boolean isReturn = false;
        if ((localArrayList != null) && (localArrayList.size() > 0))
            for (int i = 0; i < localArrayList.size(); ++i) {
                String temp = (String) localArrayList.get(i);
                 if (TextFormatUtils.isValidText(temp)  && (temp.equals(code))){
                    isReturn =  true;
                    break;
                 }
            }
        return isReturn;
    }


    /**
     * Convenience entry with no client wake-up, no mall code override and return rule 0; the
     * pinduoduo path then uses channel 44.
     */
    public static void jumpToMall(Activity activity, String mallDetailUrl,String gaRoute){
        jumpToMallDetail(activity,mallDetailUrl,false,null,0,false,gaRoute);
    }

    /**
     * 解析商城详情链接并跳转
     *
     * @param activity 页面activity对象
     * @param mallDetailUrl 商城详情链接
     * @param useMallPage 是否尝试唤起淘宝/天猫客户端
     * @param mallCode 商城标识
     * @param entertype 返还规则
     * @param bUsePIDConvert 为true时拼多多渠道号使用41，否则使用44
     */

    public static void jumpToMallDetail(Activity activity, String mallDetailUrl, boolean useMallPage, String mallCode,
                                        int entertype, boolean bUsePIDConvert, String gaRoute) {
        // An invalid detail url is ignored, and no navigation happens at all.
        if (!TextFormatUtils.isValidText(mallDetailUrl)) {
            return;
        }
        String[] array = mallDetailUrl.split("&");
        LogUtil.d("MallJumpUtil==>mallDetailUrl:" + mallDetailUrl);
        String newImgUrl = "";
        String newFl = "";
        String newMallCode = GendanManager.getParaNameValue(mallDetailUrl, "mallCode");
        String newStatus = "";
        String imgUrl = GendanManager.getParaNameValue(mallDetailUrl, "imgUrl");
        String fL = GendanManager.getParaNameValue(mallDetailUrl, "fl");
        String status = GendanManager.getParaNameValue(mallDetailUrl, "status");
        String linkUrl = GendanManager.getParaNameValue(mallDetailUrl, "linkUrl");
        String redirectMallUrl = GendanManager.getParaNameValue(mallDetailUrl, "redirectMall");
        // entertype is looked up on a lowercased copy, so EnterType or ENTERTYPE also match; the
        // value is checked as numeric further down.
        String newEntertype = GendanManager.getParaNameValue(mallDetailUrl.toLowerCase(), "entertype");
        LogUtil.d("MallJumpUtil==>mallDetailUrl after:" + mallDetailUrl);
        MallJumpUtil.currentLinkUrl = "";
        // The substring test is only a fallback: a non-empty status parameter replaces it after
        // decoding.
        newStatus = mallDetailUrl.contains("status=1") ? "1" : "0";

        // Each parameter is URL-decoded once, in the order link, fl, imgUrl, status. A bad escape
        // stops the remaining decodes, keeps the earlier ones and is only logged.
        try {
            if (TextFormatUtils.isValidText(linkUrl)) {
                MallJumpUtil.currentLinkUrl = URLDecoder.decode(linkUrl, "UTF-8");
            }
            if (TextFormatUtils.isValidText(fL)) {
                newFl = URLDecoder.decode(fL, "UTF-8");
            }
            if (TextFormatUtils.isValidText(imgUrl)) {
                newImgUrl = URLDecoder.decode(imgUrl, "UTF-8");
            }
            if (TextFormatUtils.isValidText(status)) {
                newStatus = URLDecoder.decode(status, "UTF-8");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        // Without a linkUrl parameter, the whole detail url becomes the link that is opened.
        if (!TextFormatUtils.isValidText(MallJumpUtil.currentLinkUrl)) {
            MallJumpUtil.currentLinkUrl = mallDetailUrl;
        }

        BottomTip localBottomTip = new BottomTip();
        localBottomTip.setPopIconUrl(newImgUrl);
        // The fl rate is shown only when the raw status parameter is exactly "1"; otherwise both
        // rates are "0%".
        if ("1".equals(status)) {
            localBottomTip.setYongjinRate(newFl);
            localBottomTip.setCommissionRate(newFl);
        } else {
            localBottomTip.setYongjinRate("0%");
            localBottomTip.setCommissionRate("0%");
        }

        localBottomTip.setReturnRule(entertype);
        // enterType falls back to 8 for a missing, blank or non-numeric value; "entertype=3" gives
        // 3 and "entertype=abc" gives 8.
        if (newEntertype == null || "".equals(newEntertype.trim())){
            localBottomTip.setEnterType(8);
        } else {
            if (StringUtils.isNumeric(newEntertype)) {
                localBottomTip.setEnterType(Integer.valueOf(newEntertype));
            } else {
                localBottomTip.setEnterType(8);
            }
        }
        localBottomTip.setMallType(1);

        // A decoded status that is not an integer makes Integer.valueOf throw a
        // NumberFormatException out of this method.
        localBottomTip.setStatus(Integer.valueOf(newStatus));

        if (array != null && array.length > 0) {
            localBottomTip.setDescriptionUrl(array[0]);
        }

        // Links containing "taobao" get the putongfan product type, and when there is no mallCode
        // parameter the mall type drops to 0.
        if (TextFormatUtils.isValidText(MallJumpUtil.currentLinkUrl) && MallJumpUtil.currentLinkUrl.contains("taobao")) {
            if (!TextFormatUtils.isValidText(newMallCode)) {
                localBottomTip.setMallType(0);
            }
            localBottomTip.setProductType("putongfan");
        }
        // An explicit mallCode argument takes priority over the url's mallCode for both source and
        // identifier. Otherwise only the two listed codes give the identifier a label, and
        // sourceMall ends up as the url code.
        if (EmptyCheckUtil.isNotEmpty(mallCode)){
            localBottomTip.setSourceMall(mallCode);
            localBottomTip.setMallIdentifier(mallCode);
        }else {
            if ("tianmaochaoshi".equals(newMallCode)) {
                localBottomTip.setSourceMall("天猫超市");
                localBottomTip.setMallIdentifier("天猫超市");
            } else if ("taobaotrip".equals(newMallCode)) {
                localBottomTip.setSourceMall("飞猪");
                localBottomTip.setMallIdentifier("飞猪");
            }
            localBottomTip.setSourceMall(newMallCode);

        }



        // redirectMall goes through decodeUrl, so a missing value or one that cannot be decoded
        // becomes empty.
        localBottomTip.setRedirectMall(decodeUrl(redirectMallUrl));
        localBottomTip.setMallCode(newMallCode);
        // Same three-part red packet condition as in buildBottomTip; here it also turns off the
        // pop animation.
        if (MallJumpUtil.shouldShowRedPacketTip(newMallCode, MallJumpUtil.currentLinkUrl)
                && Session.getInstance().getIsOpenRedPacketPayTip() && Session.getInstance().getUserSwitchRedPacketTip()) {
            localBottomTip.setNotShowPopAnimationView("1");
            localBottomTip.setShow(1);
        }

        // For "360buy" links with wakeupclient=1, the link is marked by markOpenJd and given the
        // channel id through appendChannelId. The tip is also hidden (show 0) when isJdOpen
        // reports true. A "bottombar=0" in the final link sets mall type 0.
        if (TextFormatUtils.isValidText(MallJumpUtil.currentLinkUrl) && MallJumpUtil.currentLinkUrl.contains("360buy")) {
            String newKeplerOpenApp = GendanManager.getParaNameValue(mallDetailUrl, "wakeupclient");
            LogUtil.d("keplerUtil:mallDetailUrl:" + mallDetailUrl);
            if ("1".equals(newKeplerOpenApp)) {
                MallJumpUtil.currentLinkUrl = ThirdPartAppUtil.getInstance().markOpenJd(MallJumpUtil.currentLinkUrl, 1);
                MallJumpUtil.currentLinkUrl = appendChannelId(MallJumpUtil.currentLinkUrl);
                localBottomTip.setNotShowPopAnimationView("1");
                if (ThirdPartAppUtil.getInstance().isJdOpen(1)) {
                    localBottomTip.setShow(0);
                }
            }
            if (MallJumpUtil.currentLinkUrl.contains("bottombar=0")) {
                localBottomTip.setMallType(0);
            }
        }
        LogUtil.d("MallJumpUtil:newLinkUrl:" + MallJumpUtil.currentLinkUrl);
        // link and appPromotionUrl both carry the final link, so later readers get the same value
        // from either field.
        localBottomTip.setLink(MallJumpUtil.currentLinkUrl);
        localBottomTip.setAppPromotionUrl(MallJumpUtil.currentLinkUrl);
        // With useMallPage, a wakeable or installed client is tried first through
        // tryOpenThirdPartApp. The method stops only when that call returns true; otherwise it
        // continues on the normal routes with activeTb still set.
        if (useMallPage) {
            if (TaobaoUtil.getInstance().isWakenTmallClient(activity, mallCode) || TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                localBottomTip.setActiveTb(true);
                localBottomTip.setProductType("");
                if (tryOpenThirdPartApp(activity, localBottomTip, MallJumpUtil.currentLinkUrl)) {
                    return;
                }
            }
        }

        // The click event is submitted for every link except an FH-host link that contains
        // "360buy".
        boolean isFHHost = FloatViewClickUtil.getInstance().isFhHost(MallJumpUtil.currentLinkUrl);
        if (isFHHost) {
            if (!MallJumpUtil.currentLinkUrl.contains("360buy")) {
                FloatViewClickUtil.getInstance().submitClickEvent(activity, MallJumpUtil.decodeUrl(redirectMallUrl));
            }
        } else {
            FloatViewClickUtil.getInstance().submitClickEvent(activity, MallJumpUtil.decodeUrl(redirectMallUrl));
        }

        LogUtil.d("MallJumpUtil:isInstallPdd:" + PddConvertUtil.isPddInstalled(activity));
        LogUtil.d("MallJumpUtil:isInstallPdd:"+ AppUtils.isAppInstalled(activity,"com.valdanor.pinduoduo"));

        // Dispatch by mall code. pinduoduo is handled only when its app is installed, kaola codes
        // need the com.kaola package, and meituan codes go to openMeituanApp. Each of these falls
        // back to the in-app browser when its callback reports false, and every other code opens
        // the browser directly.
        if ("pinduoduo".equals(newMallCode) && PddConvertUtil.isPddInstalled(activity)) {
            String sPid  = GendanManager.getParaNameValue(MallJumpUtil.currentLinkUrl, "pid");
            String sGoodsId = GendanManager.getParaNameValue(MallJumpUtil.currentLinkUrl, "surl");
            // With bUsePIDConvert true the channel id comes from ("41", userId); with false it
            // comes from ("44", userId).
            String sUnid = StringUtils.getQuasaliaChannelId(bUsePIDConvert?"41":"44", Session.getInstance().getUserId());
            PddConvertUtil.convertAndJump(activity,sPid,sUnid,"",sGoodsId,gaRoute,(flag, content, failContent, orderTrackingStr)->{
                LogUtil.d("MallJumpUtil:flag:" + flag);
                if(!flag) {
                    RouteUtil.openBrowserWithTip(activity, localBottomTip, MallJumpUtil.currentLinkUrl, "");
                    OutboundUtil outboundUtil = new OutboundUtil();
                    // Outbound reporting uses the converter's order tracking string when it is
                    // present and falls back to gaRoute when it is empty.
                    outboundUtil.postInfo(!com.oblatia.app.common.util.StringUtils.isEmpty(orderTrackingStr)?orderTrackingStr:gaRoute);
                }
            });
        } else if(("kaola".equals(newMallCode) ||"考拉海购".equals(newMallCode)) && AppUtils.isAppInstalled(activity,"com.kaola")){
            KaolaLaunchHelper.launchKaolaApp(activity, "", MallJumpUtil.currentLinkUrl, gaRoute, flag -> {
                if(!flag) {
                    RouteUtil.openBrowserWithTip(activity, localBottomTip, MallJumpUtil.currentLinkUrl, "");
                    OutboundUtil outboundUtil = new OutboundUtil();
                    outboundUtil.postInfoOpenInTheStation(MallJumpUtil.currentLinkUrl,gaRoute);
                }
            });
        }  else if (MeituanConvertUtil.isMeituanMall(newMallCode)){
            MeituanConvertUtil.openMeituanApp(activity,"", MallJumpUtil.currentLinkUrl,((flag, content, failContent, orderTrackingStr) -> {
                if(!flag) {
                    // This fallback opens the content returned by the launcher rather than
                    // currentLinkUrl.
                    RouteUtil.openBrowserWithTip(activity, localBottomTip, content, "");
                    OutboundUtil outboundUtil = new OutboundUtil();
                    outboundUtil.postInfoOpenInTheStation(content,!com.oblatia.app.common.util.StringUtils.isEmpty(orderTrackingStr)?orderTrackingStr:gaRoute);
                }
            }));

        } else {
            RouteUtil.openBrowserWithTipAndGaRoute(activity, localBottomTip, MallJumpUtil.currentLinkUrl, "",gaRoute);
            // Outbound reporting is skipped for the two listed codes, which are matched
            // case-insensitively.
            boolean goBuyUrl =  ("唯品会".equalsIgnoreCase(newMallCode) || "vipshop".equalsIgnoreCase(newMallCode));
            if (!goBuyUrl) {
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfo(gaRoute);
            }
        }
    }

    /**
     * Returns what ThirdPartAppUtil.openBottomTip reports; callers treat true as the page already
     * handled and stop.
     */
    private static boolean tryOpenThirdPartApp(Activity mContext, BottomTip mBottomTipEntity, String url) {
        return ThirdPartAppUtil.getInstance().openBottomTip(mContext, mBottomTipEntity, url);
    }

    /**
     * True when TaobaoLinkController reports its binding ready; when it is false,
     * bindTbRelationAndOpen shows the auth dialog first.
     */
    public static boolean isLoggedIn(){
        return TaobaoLinkController.getInstance().isTbBindReady();
    }

    /**
     * Matches on either the mall code or the business name; a confirmed popup uses it to go to the
     * plan detail page.
     */
    private boolean isJdOrTaobaoMall(BottomTip entity){
        return "360buy".equals(entity.getMallCode()) || "淘宝网".equals(entity.getMallCode())
                || "京东".equals(entity.getBusinessName()) || "淘宝".equals(entity.getBusinessName());
    }

    /**
     * True only when the code is one of the five listed, the tip is active, and TaobaoUtil reports
     * either a wakeable client for that code or an installed client.
     */
    private static boolean isTaobaoWakeable(Activity activity, String mallCode, boolean active) {
        if (("天猫超市".equals(mallCode) || "飞猪".equals(mallCode) || "淘宝".equals(mallCode)  || "天猫".equals(mallCode) || "tmall".equals(mallCode))
                && active) {
            if (TaobaoUtil.getInstance().isWakenTmallClient(activity, mallCode)) {
                return true;
            }
            if (TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The isValidText check guards only the group of seven names. The terms after it are OR-ed
     * outside that group, so a list match, either of the next two codes or a taobao.com/tmall.com
     * url is enough on its own.
     */
    public static boolean shouldShowRedPacketTip(String mallCode, String url) {
        boolean isRedBagMall = MallJumpUtil.isRedBagNoFanMall(mallCode);
        return (TextFormatUtils.isValidText(mallCode)
                && (("淘宝".equals(mallCode))
                    || ("天猫".equals(mallCode))
                    || ("淘宝网".equals(mallCode))
                    || ("阿里旅行·去啊".equals(mallCode))
                    || ("飞猪".equals(mallCode))
                    || ("淘宝搜索".equals(mallCode))
                    || ("天猫搜索".equals(mallCode))))
                || ("天猫超市".equals(mallCode)) || ("tianmaochaoshi".equals(mallCode)) || (isRedBagMall) || (isTaobaoUrl(url));
    }

    /**
     * Plain substring test, so a url with "taobao.com" or "tmall.com" anywhere, even inside a
     * query value, counts; an empty url does not.
     */
    public static boolean isTaobaoUrl(String url) {
        return EmptyCheckUtil.isNotEmpty(url) && ((url.contains("taobao.com")) || (url.contains("tmall.com")));
    }

    /**
     * Only tips with a relation transfer url need binding. With an existing Alibc login, the auth
     * dialog appears when binding is not ready, and openMall runs only after it is confirmed.
     * Without a login, login comes first and the same check follows on success. A failed login
     * ends the flow silently, and tips without the url go straight to openMall.
     */
    private void bindTbRelationAndOpen(Activity activity, BottomTip entity) {
        if (EmptyCheckUtil.isNotEmpty(entity.getFHRelationTransferUrl())) {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                if (!isLoggedIn()) {
                    FhTbBindRelationController.getInstance().showTbAuthDialog(activity,confirmed -> openMallIfConfirmed(activity, entity, confirmed));
                } else {
                    openMall(activity, entity);
                }
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    // Behaves like openMallIfConfirmed and lives inside the callback so it can
                    // call the outer openMall.
                    private void openAfterAuth(Activity activity, BottomTip entity, boolean confirmed) {
                        if (confirmed) {
                            openMall(activity, entity);
                        }
                    }

                    @Override
                    public void onSuccess(int code) {
                        if (!isLoggedIn()) {
                            FhTbBindRelationController.getInstance().showTbAuthDialog(activity, confirmed -> openAfterAuth(activity, entity, confirmed));
                        } else {
                            openMall(activity, entity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } else {
            openMall(activity, entity);
        }
    }

    /**
     * Resolves the final link and opens it, in this order: pick the source link, normalise it,
     * insert the unid, store it back for wakeable clients and try the third-party app. It then
     * submits the click event, applies the "360buy" marks and dispatches to a launcher or the
     * in-app mall page. linkUrl stays in the field for the asynchronous fallbacks.
     */
    private void openMall(Activity activity, BottomTip entity) {
        // The trace is sent before any routing, so it goes out even if the open fails later.
        reportMallTrace(entity);
        if (entity.getNewDataSource()) {
            linkUrl = entity.getAppPromotionUrl();
        } else {
            linkUrl = entity.getLink();
        }
        LogUtil.d("MallJumpUtil==>newLink:" + linkUrl);
        LogUtil.d("MallJumpUtil==>mall:" + entity.getMallIdentifier());
        LogUtil.d("MallJumpUtil==>MallCode:" + entity.getMallCode());

        // getBasicUrl is skipped when a client can take the link or when the pinduoduo app is
        // installed, so those links keep their original form.
        if (!isTaobaoWakeable(activity, entity.getMallIdentifier(), entity.isActiveTb()) &&
                !("pinduoduo".equals(entity.getMallCode()) && PddConvertUtil.isPddInstalled(activity))) {
            linkUrl = StringUtils.getBasicUrl(activity, linkUrl);
        }

        String channel = entity.getChannel();
        String typeCode = TypeCodeMapper.resolveTypeCode(channel, TypeCodeMapper.TYPE_ID_SECOND);

        if (linkUrl.contains("$UserID") || linkUrl.contains("%24UserID")) {
            linkUrl = GendanManager.getInstance().getGendanUrl(typeCode, linkUrl);
        } else if (linkUrl.contains("unid=")) {
            String unid = StringUtils.getQuasaliaChannelId(typeCode, Session.getInstance().getUserId());
            linkUrl = StringUtils.replaceUserId(linkUrl, unid);
        } else {
            if (!isTaobaoWakeable(activity, entity.getMallIdentifier(), entity.isActiveTb())) {
                String unid = StringUtils.getQuasaliaChannelId(typeCode, Session.getInstance().getUserId());
                linkUrl = linkUrl + "&unid=" + unid;
            }
        }

        // For wakeable clients, the rewritten link is written back into both link fields of the
        // tip before the tip goes to tryOpenThirdPartApp.
        if (isTaobaoWakeable(activity, entity.getMallIdentifier(), entity.isActiveTb())) {
            entity.setAppPromotionUrl(linkUrl);
            entity.setLink(linkUrl);
        }

        boolean isOpenApp = tryOpenThirdPartApp(activity, entity, linkUrl);
        if (isOpenApp) {
            return;
        }
        LogUtil.d("MallJumpUtil==>isOpenApp:" + isOpenApp);

        boolean isFHHost = FloatViewClickUtil.getInstance().isFhHost(linkUrl);
        if (isFHHost) {
            if (!linkUrl.contains("360buy")) {
                FloatViewClickUtil.getInstance().submitClickEvent(activity,  entity==null?"":entity.getRedirectMall());
            }
        } else {
            FloatViewClickUtil.getInstance().submitClickEvent(activity, entity==null?"":entity.getRedirectMall());
        }

        // For "360buy" links the pop animation is always turned off. wakeUpClientType 2, set in
        // buildBottomTip from the session switch, marks the link and hides the tip when isJdOpen
        // reports true.
        if (TextFormatUtils.isValidText(linkUrl) && linkUrl.contains("360buy")) {
            int wakeUpClientType = entity.getWakeUpClientType();
            entity.setNotShowPopAnimationView("1");
            if (2 == wakeUpClientType) {
                linkUrl = ThirdPartAppUtil.getInstance().markOpenJd(linkUrl, 1);
                if (ThirdPartAppUtil.getInstance().isJdOpen(1)) {
                    entity.setShow(0);
                }
            }

            if (linkUrl.contains("bottombar=0")) {
                entity.setMallType(0);
            }
        }


        // pid comes from the tip when it has one and otherwise from the link's pid parameter, and
        // the tip id goes along as the custom parameter. A failed conversion goes to
        // openPddResult, which reads linkUrl.
        if ("pinduoduo".equals(entity.getMallCode()) && PddConvertUtil.isPddInstalled(activity)) {
            String sPid  = entity.getPid();
            if (!TextFormatUtils.isValidText(sPid)){
                sPid = GendanManager.getParaNameValue(linkUrl, "pid");
            }
            String sGoodsId = GendanManager.getParaNameValue(linkUrl, "surl");
            String sCustomParam = entity.getID();
            String sUnid = StringUtils.getQuasaliaChannelId(TextFormatUtils.isValidText(channel)?"41":channel,Session.getInstance().getUserId());
            PddConvertUtil.convertAndJump(activity, sPid,sUnid,sCustomParam,sGoodsId,entity.getGaRoute(),(flag, content, failContent, orderTrackingStr)-> openPddResult(activity,entity,flag,content,failContent,orderTrackingStr));
        } else if (KaolaLaunchHelper.isKaolaAndInstallApp(entity.getMallCode())) {
            KaolaLaunchHelper.launchKaolaApp(activity, channel, linkUrl, entity.getGaRoute(), flag -> openWithOutbound(activity, entity,flag));
        } else if (MeituanConvertUtil.isMeituanMall(entity.getMallCode())){
            MeituanConvertUtil.openMeituanApp(activity, channel, linkUrl, ((flag, content, failContent, orderTrackingStr) -> {
                if(!flag) {
                    RouteUtil.openBrowserWithTip(activity, entity, content, "");
                    OutboundUtil outboundUtil = new OutboundUtil();
                    outboundUtil.postInfoOpenInTheStation(content,orderTrackingStr);
                }
            }));
        } else {
            // Links containing /home/tbsearch get clipboard content appended and open under the
            // "淘宝网" title; all other links open with an empty title.
            if (linkUrl.contains("/home/tbsearch")) {
                RouteUtil.openMallDetailWithTip(activity, StringUtils.appendClipBoard(linkUrl, activity), "淘宝网", "",entity);
            } else {
                RouteUtil.openMallDetailWithTip(activity, linkUrl, "", "",entity);
            }
        }
    }

    /**
     * Dialog callback: a declined dialog ends the flow without opening anything.
     */
    private void openMallIfConfirmed(Activity activity, BottomTip entity, boolean confirmed) {
        if (confirmed) {
            openMall(activity, entity);
        }
    }

    /**
     * Fallback for a failed pinduoduo conversion that reads the linkUrl field set by openMall.
     * Only the non-search branch reports outbound, and it prefers orderTrackingStr over the tip's
     * gaRoute.
     */
    private void openPddResult(Activity activity,BottomTip tip, boolean flag, String content, String failContent, String orderTrackingStr) {
        if (!flag) {
            if (linkUrl.contains("/home/tbsearch")) {
                RouteUtil.openMallDetailWithTip(activity, StringUtils.appendClipBoard(linkUrl, activity), "淘宝网", "",tip);
            } else {
                RouteUtil.openMallDetailWithTip(activity, linkUrl, "", "",tip);
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfo(!com.oblatia.app.common.util.StringUtils.isEmpty(orderTrackingStr)?orderTrackingStr:tip.getGaRoute());
            }
        }
    }

    /**
     * Sets the token parameter to the session token through StringUtils.replaceParams; on any
     * exception the url is returned unchanged.
     */
    public String replaceToken(String url) {
        try {
            return StringUtils.replaceParams(url, "token", Session.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * When the user is not logged in, the tip is passed to RouteUtil.openDataForResult with
     * request code 316. When bOpenApp is set and popClose is false, the popup comes first, and a
     * confirm leads to the plan detail page, the redirect uri or bindTbRelationAndOpen. Without
     * the popup, a redirect uri applies only when bOpenApp is set. Any exception is reported and
     * swallowed.
     */
    public void openMallWithPopup(Activity activity, BottomTip mMallTip, boolean bOpenApp, boolean popClose) {
        if (mMallTip != null){
            try {
                if (Session.getInstance().isLogin()) {
                    if (bOpenApp && (!popClose)) {
                        PopUpsManagerUtil.getInstance().show(activity, mMallTip.getPopupInfo(), 1, new ReturnPopupCallBack() {
                            @Override
                            public void dismiss(boolean isSure,PopupWindow popWindow) {
                                // 点击了确认
                                if (isSure) {
                                    // The plan detail path does not call reportMallTrace, while
                                    // the redirect uri path does.
                                    if (isJdOrTaobaoMall(mMallTip) && EmptyCheckUtil.isNotEmpty(mMallTip.getPlanDetailUrl())){
                                        ProtocolManager.jump(activity,mMallTip.getPlanDetailUrl());
                                        return;
                                    } else if(EmptyCheckUtil.isNotEmpty(mMallTip.getRedirectUri())){
                                        reportMallTrace(mMallTip);
                                        TurnChain.goToPage(activity, mMallTip.getRedirectUri(), null);
                                        return;
                                    }
                                    bindTbRelationAndOpen(activity, mMallTip);
                                }
                            }
                        });
                    } else {
                        if (bOpenApp && EmptyCheckUtil.isNotEmpty(mMallTip.getRedirectUri())) {
                            reportMallTrace(mMallTip);
                            TurnChain.goToPage(activity, mMallTip.getRedirectUri(), null);
                            return;
                        }
                        bindTbRelationAndOpen(activity, mMallTip);
                    }
                } else {
                    RouteUtil.openDataForResult(activity, false, 316, "come_from", "all_store", mMallTip, 7);
                }
            } catch (Exception e) {
                CrashReporter.reportTryCatchException(AppContextHolder.getApplication(),e);
            }
        }
    }

}

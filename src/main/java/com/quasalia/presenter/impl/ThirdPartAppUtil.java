/*
 * Routes ad, banner, popup and bottom-tip clicks either to an external shopping app or to a
 * tracked in-app link, all through the one shared instance returned by getInstance. The public
 * entry points (openFullAd, openAdLink, openSecondAd, openBannerAd, openWakeupLink, openBottomTip)
 * first apply login gates and wake-up flags, setting the openjdstat token and a wakeupclient
 * parameter, and then hand off to jumpToMall or GendanManager. jumpToMall chooses a branch from
 * the link's mallCode. For some malls it starts an app helper whose asynchronous callback opens a
 * GendanManager link if the app can't be opened. The 360buy path (openJdApp, openJdLink,
 * openKeplerLink) rewrites the link with a channel id built from the session user and passes it to
 * KeplerUtil. openAdLink and jumpToMall write the fields targetUrl and wakeUpType, and
 * onPinduoduoResult reads them later, so jumps that overlap share that state.
 */
package com.quasalia.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ali.auth.third.core.context.KernelContext;
import com.quasalia.QuasaliaApplication;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.TaobaoLinkController;
import com.quasalia.entity.AdData;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.MallPopUpEntity;
import com.quasalia.utils.H5InteractionClickUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.base.FrameworkApplication;

import java.net.URLDecoder;
import java.util.Map;

public class ThirdPartAppUtil {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built object to other threads.
     */
    private static volatile ThirdPartAppUtil instance = null;


    /**
     * openBottomTip clears it on each call that gets past the H5 jump, and sets it to 360buy only
     * when wake-up status 2 finds the app through isJdOpen(1).
     */
    String mallCodeTag;

    /**
     * openAdLink stores the raw url here, and the pinduoduo branch of jumpToMall overwrites it
     * before the asynchronous conversion. onPinduoduoResult reads it back, adds wakeupclient and
     * stores the result, so a second jump started before that callback changes what the fallback
     * opens.
     */
    String targetUrl;
    /**
     * Saved by the pinduoduo branch of jumpToMall for the fallback in onPinduoduoResult; coming
     * from openAdLink it is 6 unless currentPageOff was true and TaobaoUtil.checkIsInstallTb
     * passed.
     */
    int wakeUpType;

    // 定义 ThirdPlatformLoginCallBack 回调接口
    public interface ThirdPlatformLoginCallBack {
        /**
         * loginThirdPlatform hands this callback to KeplerUtil.loginWithCallback; the int is
         * whatever that helper passes, and nothing here changes it.
         */
        void onLoginSuccess(int tbType);

        void onLoginFailure(int tbType);
    }

    /**
     * The lambda carries this call's comeFrom, topBarType, tracking flag, pid and gaRoute into
     * onMeituanResult, which acts only when MeituanConvertUtil reports a failed launch.
     */
    private void launchMeituan(Activity activity, String mallCode, String url, String comeFrom, int topBarType, boolean trackClickEnable, String reportTrackClickPid, String gaRoute) {
        MeituanConvertUtil.openMeituanApp(activity, mallCode, url, (flag, backupUrl, gentDangLink, appRouteInner)
                -> onMeituanResult(activity, comeFrom, topBarType, mallCode, trackClickEnable,
                reportTrackClickPid, gaRoute, flag, backupUrl, gentDangLink, appRouteInner));
    }

    /**
     * Callback for PddConvertUtil.convertAndJump started by jumpToMall; flag false means the app
     * jump failed. runExtra is the gaRoute captured by jumpToMall, and the callback's last value
     * arrives as gentDangLink. A non-null adData has its click submitted whether or not the jump
     * worked.
     */
    private void onPinduoduoResult(int weakUpClientStatus, Activity activity, String comeFrom,
                                   String runExtra, AdData adData, boolean flag, String backupUrl,
                                   String appRouteOrNotice, String gentDangLink) {
        LogUtil.d("MallJumpUtil:flag:" + flag);
        if (!flag) {
            String url = targetUrl;
            // The wake-up status is passed to StringUtils.checkUnid as the wakeupclient value, for
            // example 1 for status 1, and the field keeps the rewritten URL that the fallback
            // opens with the saved wakeUpType.
            targetUrl = StringUtils.checkUnid(url, String.valueOf(weakUpClientStatus), "wakeupclient");
            GendanManager.getInstance().goToGendangLink(activity, targetUrl, comeFrom, wakeUpType);
            String dveceMallGotoUrl = gentDangLink;
            OutboundUtil outboundUtil = new OutboundUtil();
            // If the callback's last value is empty, runExtra is used instead, so postInfo
            // receives the ad's gaRoute whenever the converter supplied nothing.
            if (com.oblatia.app.common.util.StringUtils.isEmpty(dveceMallGotoUrl)) {
                dveceMallGotoUrl = runExtra;
            }
            outboundUtil.postInfo(dveceMallGotoUrl);
        }
        if (null != adData) {
            FloatViewClickUtil.getInstance().submitClickEvent(activity, adData.getRedirectMall());
        }
    }

    /**
     * Runs after FhTbBindRelationController's auth dialog; a declined or failed binding ends the
     * jump with no further action, and all other arguments pass to jumpToMall unchanged.
     */
    private void continueAfterBind(Activity activity, AdData adData, String limit, String url, String comeFrom,
                                   int requestCode, boolean currentPageOff, int type, int weakUpClintStatus, boolean isSuccess) {
        // 授权弹窗回调后执行跳转逻辑
        if (isSuccess) {
            jumpToMall(activity, adData, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClintStatus);
        }
    }

    private void onMeituanResult(Activity activity, String comeFrom, int topBarType, String mallCode,
                                 boolean trackClickEnable, String reportTrackClickPid, String gaRoute,
                                 boolean flag, String backupUrl, String gentDangLink, String appRouteInner) {
        // Only the failure case is handled: backupUrl is opened with the mall code, 0 and false in
        // the remaining goToGendangLink slots. The station report uses appRouteInner when it is
        // present and falls back to the ad's gaRoute.
        if (!flag) {
            // 失败时跳转到兜底链接
            GendanManager.getInstance().goToGendangLink(
                    activity,
                    backupUrl,
                    comeFrom,
                    topBarType,
                    mallCode,
                    0,
                    false,
                    trackClickEnable,
                    reportTrackClickPid
            );
            reportOpenInStation(backupUrl, com.oblatia.app.common.util.StringUtils.isEmpty(appRouteInner) ? gaRoute : appRouteInner);
        }
    }

    private void reportOpenInStation(String backupUrl,
                                     String gentDangLink) {
        // A fresh OutboundUtil is made for each report, so no reporter state lasts between calls.
        OutboundUtil outboundUtil = new OutboundUtil();
        outboundUtil.postInfoOpenInTheStation(backupUrl, gentDangLink);
    }

    private String decodeUrl(String result) {
        if (StringCheckUtil.isValidText(result)) {
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
   //跳转 Kepler 链接，处理渠道信息和联盟相关参数，判断是否成功拉起 App
    private boolean openKeplerLink(Activity activity, String link, String userId, String mallcode, String fl,
                                   String mallIcon,
                                   int openType, String type) {
        boolean flag;
        String paraName = GendanManager.getParaNameValue(link, "paraname");
        // The channel code depends on openType. 2 keeps 43 and any value other than 1 or 2 gives
        // 42. For 1 the code comes from the link's userId, a non-empty type overrides it, and 43
        // stays only when both are empty. For example, openType 0 gives 42.
        String shopChannelCode = "43";
        if (openType != 1) {
            if (openType != 2) {
                shopChannelCode = "42";
            }
        } else {
            String channelFromUrl = getShopChannelFromUserId(link);
            if (StringCheckUtil.isValidText(type)) {
                channelFromUrl = type;
            }
            if (StringCheckUtil.isValidText(channelFromUrl)) {
                shopChannelCode = channelFromUrl;
            }
        }

        // When the link has a paraname parameter, its value names the query key that receives the
        // channel id, so the link itself decides where the id is written.
        if (StringCheckUtil.isValidText(paraName)) {
            // With no logged-in user, "947" is passed through getQuasaliaChannelId in place of the
            // user id, so a channel id is always built.
            String userIdNew = "947";
            if (StringCheckUtil.isValidText(userId)) {
                userIdNew = StringUtils.getQuasaliaChannelId(shopChannelCode, userId);
            } else {
                userIdNew = StringUtils.getQuasaliaChannelId(shopChannelCode, userIdNew);
            }
            String mailLink = StringUtils.checkUnid(link, userIdNew, paraName);
            flag = KeplerUtil.getInstance().openUrl(activity, mailLink, mallcode, fl, mallIcon, userIdNew);
        } else {
            String userIdNew = "947";
            if (StringCheckUtil.isValidText(userId)) {
                userIdNew = StringUtils.getQuasaliaChannelId(shopChannelCode, userId);
            } else {
                userIdNew = StringUtils.getQuasaliaChannelId(shopChannelCode, userIdNew);
            }

            String mailLink = link;
            // Without paraname, a $UserID placeholder, raw or encoded as %24UserID, is replaced in
            // place; otherwise the channel id goes into the unid parameter.
            if (!mailLink.contains("$UserID") && !mailLink.contains("%24UserID")) {
                mailLink = StringUtils.checkUnid(mailLink, userIdNew, "unid");
            } else {
                mailLink = StringUtils.replaceUserId(mailLink, userIdNew);
            }

            // openType 1 and 2 also write the channel id under userId, on top of unid or the
            // replaced placeholder.
            if (openType == 1 || openType == 2) {
                mailLink = StringUtils.checkUnid(mailLink, userIdNew, "userId");
            }

            flag = KeplerUtil.getInstance().openUrl(activity, mailLink, mallcode, fl, mallIcon, userIdNew);
        }

        return flag;
    }

    /**
     * With empty codes and openType 0, openJdLink reads mallcode and fl from the link itself, and
     * openKeplerLink then uses channel code 42.
     */
    private boolean openGendanLink(Activity activity, String link, int openWeb) {
        return openGendanLinkWithCodes(activity, link, "", "", openWeb);
    }

    private boolean openGendanLinkWithCodes(Activity activity, String link, String mallcode, String fl,
                                            int openWeb) {
        return openJdLink(activity, link, mallcode, fl, openWeb, 0, "");
    }

    /**
     * Description 京东
     *
     * @param link
     */
    private boolean openJdLink(final Activity activity, String link, String mallCode, String fl,
                               int openWeb, int openType, String type) {
        // A null or empty link reports false before the session or popup list is touched.
        if (!StringCheckUtil.isValidText(link)) {
            return false;
        }
        Context context = FrameworkApplication.getContext();
        Session session = Session.newInstance(context);
        // May be empty; openKeplerLink then builds the channel id from its default instead of a
        // real user id.
        String UID = session.getUserId();
        String temMallCode = mallCode;
        if (!StringCheckUtil.isValidText(mallCode)) {
            // The mallcode lookup runs on a lower-cased copy of the link, so a key such as
            // MallCode also matches, while fl is read from the link as given.
            temMallCode = GendanManager.getParaNameValue(link.toLowerCase(), "mallcode");
        }
        String temfl = fl;
        if (!StringCheckUtil.isValidText(fl)) {
            temfl = GendanManager.getParaNameValue(link, "fl");
        }
        LogUtil.d("keplerUtil:gengDangLink:" + link);
        String geturl = resolveMallUrl(link, temMallCode);
        // The 360buy entry of the session's mall popup list, when present, supplies the icon and
        // replaces fl even if the caller passed one.
        Map<String, MallPopUpEntity> popUpListMap = Session.newInstance(activity).getMallPopUpList();
        MallPopUpEntity mallPopUpEntity = popUpListMap.get("360buy");
        String mallicon = "";
        if (null != mallPopUpEntity) {
            mallicon = mallPopUpEntity.getMallIcon();
            temfl = mallPopUpEntity.getMallRate();
            LogUtil.d("mallinfo:mallicon:" + mallicon + ",fl:" + temfl);
        }
        // openWeb 1 forces mall code 360buy, fills a missing fl with 6%, and fills a missing icon
        // with a fixed image URL.
        if (openWeb == 1) {
            temfl = StringCheckUtil.isValidText(temfl) ? temfl : "6%";
            mallicon = StringCheckUtil.isValidText(mallicon) ? mallicon : "http://image.shop.example/mf/jd_ico_pop@2x20180507140458.png?t=1525701898788.66";
            temMallCode = "360buy";
        }
        // geturl is the target that resolveMallUrl resolved, so a 360buy link wrapped in linkUrl
        // or &to= is opened unwrapped.
        return openKeplerLink(activity, geturl, UID, temMallCode, temfl, mallicon, openType, type);
    }


    /**
     * The unlocked null test skips locking once the instance exists. The second test inside the
     * lock keeps two threads that both passed the first test from each creating an instance.
     */
    public static ThirdPartAppUtil getInstance() {
        if (instance == null) {
            synchronized (ThirdPartAppUtil.class) {
                if (instance == null) {
                    instance = new ThirdPartAppUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 从userId中获取渠道中的shopchannelcode
     *
     * @param strAppRoute
     * @return
     */
    private String getShopChannelFromUserId(String strAppRoute) {
        // The result is empty unless the link's userId value passes StringUtils.isNumeric and is
        // at least 12 characters long, in which case RegexUtil.getShopChannelCode extracts the
        // code. For example, userId=12345 gives an empty result, so openKeplerLink keeps its
        // default.
        String shopChannelCode = "";
        String userId = GendanManager.getParaNameValue(strAppRoute, "userId");
        if (StringCheckUtil.isValidText(userId) && StringUtils.isNumeric(userId) && userId.length() >= 12) {
            shopChannelCode = RegexUtil.getShopChannelCode(userId);
        }
        return shopChannelCode;
    }

    /**
     * Decodes the URL, splits it on & and rebuilds it, adding ? after the first piece when that
     * piece has none. It returns early once the rebuilt text contains both userId and ul=,
     * dropping later parameters. For example, a?userId=1&ul=2&x=3 returns a?userId=1&ul=2, and
     * a&b=1 becomes a?b=1. Any exception returns the input as given.
     */
    private String appendUserParams(String url) {
        try {
            if (StringCheckUtil.isValidText(url)) {
                String theUrl = URLDecoder.decode(url, "UTF-8");
                String[] arr = theUrl.split("\u0026");
                StringBuffer temUrl = new StringBuffer();
                if (arr != null && arr.length > 0) {
                    int i = 0;

                    // The outer loop body runs once: the inner loop consumes every piece, and the
                    // break follows.
                    while (true) {
                        String temStr;
                        while (i < arr.length) {
                            temStr = arr[i];
                            if (i == 0) {
                                if (temStr.contains("?")) {
                                    temUrl.append(temStr);
                                } else {
                                    temUrl.append(temStr).append("?");
                                }
                            } else {
                                // The piece after an added ? is appended without &, so the rebuilt
                                // query never starts with ?&.
                                if (temUrl.toString().endsWith("?")) {
                                    temUrl.append(temStr);
                                } else {
                                    temUrl.append("\u0026").append(temStr);
                                }

                                if (temUrl.toString().contains("userId") && temUrl.toString().contains("ul=")) {
                                    return temUrl.toString();
                                }
                            }

                            ++i;
                        }

                        url = temUrl.toString();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Returns the text after the first &to= up to any next one, still encoded, or the input
     * unchanged when &to= is absent; for example x?a=1&to=https%3A%2F%2Fa.b gives
     * https%3A%2F%2Fa.b.
     */
    private String extractToUrl(String url) {
        if (!StringCheckUtil.isValidText(url)) {
            return url;
        } else {
            String[] arr = url.split("&to=");
            if (arr != null && arr.length > 1) {
                url = arr[1];
            }

            return url;
        }
    }

    private void jumpToMall(Activity activity, AdData adData, String limit, String url,
                            String comeFrom, int requestCode, boolean currentPageOff, int type, int weakUpClientStatus) {
        // gaRoute from the ad feeds the pinduoduo converter, launchKaola, launchMeituan,
        // goToGendangLink and the outbound report below.
        String gaRoute = "";
        if (null != adData) {
            gaRoute = adData.getGaRoute();
        }

        String trackClickPid = null;
        boolean trackClickEnable = false;
        // Click tracking applies only to full-screen ads. The recommend-click report also needs
        // both the session login and TaobaoUtil's login.
        if ("fullAd".equals(comeFrom) && null != adData) {
            trackClickEnable = adData.isReportTrackClick();
            if (trackClickEnable) {
                trackClickPid = adData.getTrackClickPid();
                if (Session.getInstance().isLogin() && TaobaoUtil.getInstance().isAlibcLogin()) {
                    PersonMatchOrderUtil.reportRecommandClick(activity, trackClickPid, "0", null, "0");
                }
            }
        }

        if (StringCheckUtil.isValidText(url)) {
            // When the status is 1 and KeplerUtil reports the app, the openjdstat token is set to
            // 1 and one analytics event is logged for each matching source.
            url = markOpenJd(url, weakUpClientStatus);
            if (isJdOpen(weakUpClientStatus)) {
                // comeFrom must not be null once url is non-empty, since equals is called on it.
                if (comeFrom.equals("popAd")) {
                    CrashReporter.onEvent(activity, "open_jd_popup_ad");
                }

                if (comeFrom.equals("fullAd")) {
                    CrashReporter.onEvent(activity, "open_jd_fullscreen_ad");
                }
            }

            // home/highreturntopic links skip every mall branch: logged-in users get the browser,
            // and others get phone login with the caller's requestCode.
            if (url.contains("home/highreturntopic")) {
                if (Session.getInstance().isLogin()) {
                    RouteUtil.openBrowser(activity, url, "");
                } else {
                    RouteUtil.openPhoneForResult(activity, true, requestCode, "umeng_come_from", comeFrom, (String) null);
                }

            } else {
                // The key is read as mallCode, unlike the lower-cased mallcode lookup in
                // openJdLink.
                String mall = GendanManager.getParaNameValue(url, "mallCode");
                if ("pinduoduo".equals(mall) && PddConvertUtil.isPddInstalled(activity)) {
                    // 已安装拼多多，执行转链跳转
                    wakeUpType = type;
                    // Both fields must be set before convertAndJump, because onPinduoduoResult
                    // reads them when the asynchronous result arrives.
                    targetUrl = url;
                    String pid = GendanManager.getParaNameValue(url, "pid");
                    String surl = GendanManager.getParaNameValue(targetUrl, "surl");
                    // The channel id is built from the fixed code 41 and the session user id, not
                    // from adData.
                    String uid = "41";
                    String extra = Session.getInstance().getUserId();
                    // gaRoute is reassigned above, so the lambda needs this final copy to capture
                    // it.
                    final String f_gaRoute = gaRoute;
                    PddConvertUtil.convertAndJump(activity, pid, StringUtils.getQuasaliaChannelId(uid, extra),
                            "", surl, gaRoute, (flag, backupUrl, gentDangLink, appRouteInner)
                                    -> onPinduoduoResult(weakUpClientStatus, activity, comeFrom, f_gaRoute,
                                    adData, flag, backupUrl, gentDangLink, appRouteInner));
                } else {
                    // 追加 wakeupclient 参数
                    String mallUrl = StringUtils.checkUnid(url, String.valueOf(weakUpClientStatus), "wakeupclient");
                    if (StringCheckUtil.isValidText(mallUrl)) {
                        // The click is submitted unless the link is a Quasalia-host "mallnew" page.
                        // type 1 never submits here.
                        if (!FloatViewClickUtil.getInstance().isFhHost(mallUrl) || !mallUrl.contains("mallnew")) {
                            if (type != 1 && null != adData) {
                                FloatViewClickUtil.getInstance().submitClickEvent(activity, adData.getRedirectMall());
                            }
                        }
                    }
                    // launchKaola and launchMeituan get 41 in the mall-code slot and open mallUrl
                    // only if the app launch fails; every other mall goes straight to
                    // goToGendangLink with gaRoute.
                    if (KaolaLaunchHelper.isKaolaAndInstallApp(mall)) {
                        launchKaola(activity, "41", mallUrl, comeFrom, type, trackClickEnable, trackClickPid, gaRoute);
                    } else if (MeituanConvertUtil.isMeituanMall(mall)) {
                        // 美团商城处理
                        launchMeituan(activity, "41", mallUrl, comeFrom, type, trackClickEnable, trackClickPid, gaRoute);
                    } else {
                        GendanManager.getInstance().goToGendangLink(activity, mallUrl, comeFrom, type, "", 0, false, trackClickEnable, trackClickPid,gaRoute);

                        // Reported only for ads whose redirectMall is empty, and type 1 skips it.
                        if (null != adData && EmptyCheckUtil.isEmpty(adData.getRedirectMall())) {
                            if (type != 1) {
                                OutboundUtil outboundUtil = new OutboundUtil();
                                outboundUtil.postInfo(gaRoute);
                            }
                        }
                    }
                }
            }
        }
    }

    private void jumpAfterLogin(Activity activity, AdData activityAdWrapper, String limit, String url,
                                String comeFrom, int requestCode, boolean currentPageOff, int type,
                                int weakUpClientStatus) {
        // Three outcomes: bound and logged in jumps now; bound but logged out jumps only after
        // TaobaoUtil.login succeeds; unbound shows the auth dialog and continues through
        // continueAfterBind.
        if (TaobaoLinkController.getInstance().isTbBindReady()) {
            if (TaobaoLinkController.getInstance().isTaobaoLoggedIn()) {
                jumpToMall(activity, activityAdWrapper, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClientStatus);
            } else {
                TaobaoUtil taobaoUtil = TaobaoUtil.getInstance();
                taobaoUtil.login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code) {
                        jumpToMall(activity, activityAdWrapper, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClientStatus);
                    }

                    // A failed login abandons the jump, and the caller is never told.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } else {
            FhTbBindRelationController.getInstance().showTbAuthDialog(activity, success ->
                    continueAfterBind(activity, activityAdWrapper, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClientStatus, success));
        }
    }

    private boolean openTaobaoItem(Activity activity, BottomTip bottomTip, boolean flag, String path) {
        // Click tracking follows only a successful open and only for tips with collect 1. The
        // index is sent 1-based, so index 0 is reported as 1, and path is used as the tracking
        // origin.
        boolean flag1 = TaobaoUtil.getInstance().openTaobaoDetail(activity, bottomTip, flag);
        if (flag1) {
            if (bottomTip.getCollect() == 1) {
                String origin = path;
                StatsTracker.trackClickWithOrigin(origin, Session.getInstance().getUserId(),
                        bottomTip.getID(), "",
                        bottomTip.getPosition(),
                        String.valueOf(bottomTip.getIndex() + 1),bottomTip.getLabel());
            }
        }

        return flag1;
    }

    // 拉起考拉，失败时走跟单链接
    private void launchKaola(Activity context, String uid, String token, String fromWhere, int state,
                             boolean pauseOnScroll, String exraToken, String gaRoute) {
        // Arguments pass straight through. From jumpToMall, token is the mall URL reopened on
        // failure, uid holds 41 in goToGendangLink's mall-code slot, and pauseOnScroll and
        // exraToken carry the tracking flag and pid.
        KaolaLaunchHelper.launchKaolaApp(context, uid, token, gaRoute, success -> {
            if (!success) {
                GendanManager.getInstance().goToGendangLink(
                        context,
                        token,
                        fromWhere,
                        state,
                        uid,
                        0,
                        false,
                        pauseOnScroll,
                        exraToken
                        );
            }
        });
    }

    /**
     * 登录第三方平台
     *
     * @param activity
     * @param callBack
     */
    public void loginThirdPlatform(Activity activity, ThirdPlatformLoginCallBack callBack) {
        KeplerUtil keplerUtil = KeplerUtil.getInstance();
        // The callback goes to KeplerUtil.loginWithCallback with nothing added here.
        keplerUtil.loginWithCallback(activity, callBack);
    }

    /**
     * Description 京东
     *
     * @param activity
     * @param link
     * @param mallCode 360buy优先使用，可以为空
     * @param fl       360buy优先使用，可以为空
     * @return boolean
     */
    public boolean openJdApp(final Activity activity, String link, String mallCode, String fl, int openWeb, int openType) {
        // openWeb doubles as the wake-up status, so a value other than 1, or a missing app,
        // returns false without trying. Otherwise the tagged link goes through openJdLink, where
        // openWeb 1 also forces the 360buy defaults.
        link = markOpenJd(link, openWeb);
        if (isJdOpen(openWeb)) {
            return openJdLink(activity, link, mallCode, fl, openWeb, openType, "");
        }
        return false;
    }

    /**
     * Description 跳转Kepler
     *
     * @param context
     * @param uri     跳转链接
     * @param UID     用户Id
     * @param mallcode
     * @param fl
     * @param mallIcon
     * @return void
     */
    public void openKeplerDetail(Activity context, String uri, String UID, String mallcode, String fl, String mallIcon) {
        KeplerUtil keplerUtil = KeplerUtil.getInstance();
        // Unlike openJdLink, no channel id or parameter rewrite happens; the URI is opened as
        // given, with UID as the last argument.
        keplerUtil.openUrl(context, uri, mallcode, fl, mallIcon, UID);
    }

    /**
     * Description 设置跳转结果监听
     *
     * @param openAppCallback
     * @return void
     */
    public void setOpenAppCallback(KeplerUtil.OpenAppCallback openAppCallback) {
        KeplerUtil keplerUtil = KeplerUtil.getInstance();
        // Registered on the shared KeplerUtil instance; nothing is stored in this class.
        keplerUtil.setOpenAppCallback(openAppCallback);
    }

    /***
     * 打开首页banner
     * @param context
     * @param item
     * @param redirect_url
     */
    public void openBannerAd(Activity context, SecondAd item, String redirect_url) {
        int type;
        boolean currentPageOff = false;
        // currentPageOff follows getWeakeUpTaobao alone, and type is passed as the ad gives it,
        // with no reset to 6 when the app is missing.
        if (item.getWeakeUpTaobao() == 1) {
            currentPageOff = true;
        }

        type = item.getWeakUpType();
        int weakUpClientStatus = item.getWakeUpClient();
        redirect_url = markOpenJd(redirect_url, weakUpClientStatus);
        if (isJdOpen(weakUpClientStatus)) {
            CrashReporter.onEvent(context, "open_jd_banner");
        }

        // wakeupclient is set whether or not openjdstat was set, so status 0 still adds
        // wakeupclient 0.
        redirect_url = StringUtils.checkUnid(redirect_url, String.valueOf(weakUpClientStatus), "wakeupclient");
        BannerToTbUtil.getInstance().gotoCommonAd(context, redirect_url, currentPageOff, type);
    }

    /**
     * 首页弹框
     *
     * @param activity
     * @param secondAd
     * @param umeng_come_from
     * @param requestCode
     */
    public void openSecondAd(Activity activity, SecondAd secondAd, String umeng_come_from, int requestCode) {
        // A null ad does nothing.
        if (secondAd != null) {
            // Login-gated ads without a session open the data screen for a result with code 10 and
            // the ad, and no jump happens.
            if (secondAd.getVerifyLogin() == 1 && !Session.newInstance(activity).isLogin()) {
                RouteUtil.openDataForResult(activity, true, requestCode, "umeng_come_from", umeng_come_from, secondAd, 10);
            } else {
                // TurnChain gets the raw redirect URL first; when it handles the URL, no tagging,
                // event or wakeupclient follows.
                if (TurnChain.goToPage(activity, secondAd.getRedirectUrl())) {
                    return;
                }

                String redirectUrl = secondAd.getRedirectUrl();
                int weakUpClientStatus = secondAd.getWakeUpClient();
                redirectUrl = markOpenJd(redirectUrl, weakUpClientStatus);
                if (isJdOpen(weakUpClientStatus)) {
                    CrashReporter.onEvent(activity, "open_jd_banner");
                }

                int type = secondAd.getWeakUpType();
                // type stays as the ad gives it only when getWeakeUpTaobao is 1 and TaobaoUtil
                // finds the app; otherwise it is 6.
                if (secondAd.getWeakeUpTaobao() != 1) {
                    type = 6;
                }

                if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                    type = 6;
                }

                redirectUrl = StringUtils.checkUnid(redirectUrl, String.valueOf(weakUpClientStatus), "wakeupclient");
                GendanManager.getInstance(activity).comonAd(activity, redirectUrl, umeng_come_from, type);
            }
        }
    }

    public String markOpenJd(String redirectUrl, int weakUpClientStatus) {
        // The URL stays unchanged unless isJdOpen holds, so only status 1 with the app present
        // sets the openjdstat token to 1.
        boolean openJd = isJdOpen(weakUpClientStatus);
        LogUtil.d("isOpenJd:" + openJd);
        return openJd ? StringUtils.replaceTokenReg(redirectUrl, "openjdstat", "1") : redirectUrl;
    }

    /**
     * 全屏广告行为
     *
     * @param activity
     * @param activityAdWrapper
     * @return
     */
    /** Opens the full-screen ad's app, as the main screen calls it. */
    public boolean tryOpenApp(Activity activity, AdData adData) {
        return openFullAd(activity, adData);
    }

    public boolean openFullAd(Activity activity, AdData activityAdWrapper) {
        // A null ad returns false before any routing.
        if (null == activityAdWrapper) {
            return false;
        }
        String redirectUri = activityAdWrapper.getRedirectUri();
        int needLogin = activityAdWrapper.getNeedLogin();
        String url = activityAdWrapper.getHrefUrl2();
        // Without a redirectUri the href URL opens even for ads that need login, because
        // openAdLink gates on limit, which is needLogin as text; needLogin 1 becomes "1" and
        // triggers phone login there.
        if (!StringCheckUtil.isValidText(redirectUri)) {
            if (StringCheckUtil.isValidText(activityAdWrapper.getRedirectMall())) {
                // The ad's redirectMall is URL-encoded and replaces the redirectMall token in the
                // href URL.
                url = StringUtils.replaceTokenReg(url, "redirectMall", StringUtils.URLEncode(activityAdWrapper.getRedirectMall()));
            }
            // requestCode 4 and comeFrom fullAd are fixed, so a login prompted from here returns
            // with code 4.
            openAdLink(activity, activityAdWrapper, String.valueOf(needLogin), url, "fullAd", 4, activityAdWrapper.getWeakeUpTaobao() == 1, activityAdWrapper.getWeakUpType(), activityAdWrapper.getWakeUpClientType());
        } else if (needLogin != 1 || Session.getInstance().isLogin()) {
            if (!TurnChain.goToPage(activity, activityAdWrapper.getRedirectUri(), null)) {
                if (StringCheckUtil.isValidText(activityAdWrapper.getRedirectMall())) {
                    url = StringUtils.replaceTokenReg(url, "redirectMall", StringUtils.URLEncode(activityAdWrapper.getRedirectMall()));
                }
                openAdLink(activity, activityAdWrapper, String.valueOf(needLogin), url, "fullAd", 4, activityAdWrapper.getWeakeUpTaobao() == 1, activityAdWrapper.getWeakUpType(), activityAdWrapper.getWakeUpClientType());
            }
        } else {
            // Login is required but missing: phone login opens with request code 4, and nothing
            // else runs.
            RouteUtil.openPhoneForResult(activity, true, 4, "umeng_come_from", "fullAd", (String) null);
        }

        // Every path returns false, so the return value says nothing about whether anything
        // opened.
        return false;
    }

    public boolean openAdLink(Activity activity, AdData activityAdWrapper, String limit, String url,
                              String comeFrom, int requestCode, boolean currentPageOff, int type, int weakUpClientStatus) {
        // Stored before the empty check, so an empty url still overwrites targetUrl.
        targetUrl = url;
        Session.getInstance();
        // type survives only when currentPageOff is true and the app check passes; otherwise it
        // becomes 6. For example, currentPageOff false with type 3 becomes 6.
        type = currentPageOff ? type : 6;
        if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
            type = 6;
        }

        if (!StringCheckUtil.isValidText(url)) {
            return false;
        } else {

            // limit "1" without a session opens phone login with the caller's requestCode and
            // stops.
            if (StringCheckUtil.isValidText(limit) && "1".equals(limit) && !Session.getInstance().isLogin()) {
                RouteUtil.openPhoneForResult(activity, true, requestCode, "umeng_come_from", comeFrom, (String) null);
            } else if (currentPageOff) {
                jumpAfterLogin(activity, activityAdWrapper, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClientStatus);
            } else {
                jumpToMall(activity, activityAdWrapper, limit, url, comeFrom, requestCode, currentPageOff, type, weakUpClientStatus);
            }

            return false;
        }
    }

    /**
     * @param activity
     * @param ad
     * @param postion
     * @param currentPageOff
     * @param type
     */
    public void openWakeupLink(Activity activity, String ad, String postion, boolean currentPageOff, int type,int weakUpClientStatus) {
        Session.newInstance(activity);
        // Tagging, events and the type reset run only for a non-empty ad. An empty ad still gets
        // wakeupclient and reaches goToGendangLink with the caller's type.
        if (StringCheckUtil.isValidText(ad)) {
            ad = markOpenJd(ad, weakUpClientStatus);
            if (isJdOpen(weakUpClientStatus)) {
                if (postion.equals("popAd")) {
                    CrashReporter.onEvent(activity, "open_jd_popup_ad");
                }

                if (postion.equals("fullAd")) {
                    // The fullscreen event is logged against KernelContext.context, not the
                    // activity.
                    CrashReporter.onEvent(KernelContext.context, "open_jd_fullscreen_ad");
                }
            }

            if (!currentPageOff) {
                type = 6;
            }

            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                type = 6;
            }
        }

        // The status is written as wakeupclient whether or not openjdstat was set.
        ad = StringUtils.checkUnid(ad, String.valueOf(weakUpClientStatus), "wakeupclient");
        GendanManager.getInstance(activity).goToGendangLink(activity, ad, postion, type);
    }

    /**
     * 根据链接中的 topbarable 参数返回顶部栏类型：1、2，其他为0
     *
     * @param link
     * @return
     */
    public int getTopBarType(String link) {
        if (!StringCheckUtil.isValidText(link)) {
            return 0;
        } else {
            // Matching is by substring, so a value such as topbarable=12 also yields 1, and any
            // other or absent value yields 0.
            return link.contains("topbarable=1") ? 1 : (link.contains("topbarable=2") ? 2 : 0);
        }
    }




    public String resolveMallUrl(String urlStr, String mallCode) {
        try {
            String url = urlStr;
            if (!StringCheckUtil.isValidText(urlStr)) {
                return url;
            } else {
                LogUtil.d("keplerUtil:geturl:mallCode:" + mallCode);
                // A missing mallCode is read from the URL's mallcode query parameter through Uri;
                // only 360buy links are rewritten, and all others come back unchanged.
                if (!StringCheckUtil.isValidText(mallCode)) {
                    Uri uri = Uri.parse(urlStr);
                    mallCode = uri.getQueryParameter("mallcode");
                }

                if (StringCheckUtil.isValidText(mallCode) && "360buy".equals(mallCode)) {
                    // A linkUrl value is decoded, cut to the part after &to=, and decoded again,
                    // so a target encoded twice ends up plain. Without linkUrl, the whole URL is
                    // cut and decoded once.
                    if (urlStr.contains("linkUrl")) {
                        String link = GendanManager.getParaNameValue(urlStr, "linkUrl");
                        LogUtil.d("ThirdApp:link:" + link);
                        link = URLDecoder.decode(link, "UTF-8");
                        link = extractToUrl(link);
                        link = decodeUrl(link);
                        url = link;
                    } else {
                        url = decodeUrl(extractToUrl(urlStr));
                    }
                }

                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return urlStr;
        }
    }

    public boolean isJdMall(String url) {
        if (!StringCheckUtil.isValidText(url)) {
            return false;
        } else {
            // Matches only the exact, case-sensitive value 360buy under the mallCode key.
            String mallCode = GendanManager.getParaNameValue(url, "mallCode");
            return "360buy".equals(mallCode);
        }
    }

    public boolean shouldShowRedPacketTip(String weakUpType, boolean needLogin, String money) {
        // Every case that shows the tip needs the session's red-packet pay tip on and the user's
        // switch off. Super users also need money above zero from parseFloatSafe and skip the
        // weakUpType rules. For others, zhekou never shows, and lingquanjian hides when needLogin
        // is true. For example, a non-super user with lingquanjian, needLogin false, the tip on
        // and the switch off gives true.
        Session session = Session.getInstance();
        boolean hideRedTip = QuasaliaApplication.getInstance().isIsSuperUser();
        if (hideRedTip) {
            return StringCheckUtil.parseFloatSafe(money) > 0.0F ? !session.getIsOpenRedPacketPayTip() ? false : !session.getUserSwitchRedPacketTip() : false;
        } else if ("zhekou".equals(weakUpType)) {
            return false;
        } else if ("lingquanjian".equals(weakUpType)) {
            if (needLogin) {
                return false;
            } else {
                return !session.getIsOpenRedPacketPayTip() ? false : !session.getUserSwitchRedPacketTip();
            }
        } else {
            return !session.getIsOpenRedPacketPayTip() ? false : !session.getUserSwitchRedPacketTip();
        }
    }


    // 唤起状态为1且可打开京东app时返回true
    public boolean isJdOpen(int weakUpClientStatus) {
        // Any status other than 1 is false without asking KeplerUtil about the app.
        boolean openJd = weakUpClientStatus == 1 && KeplerUtil.getInstance().hasJdApp();
        return openJd;
    }

    /**
     * 记录点击行为
     *
     * @param activity
     * @param bottomTip
     * @param url
     * @return
     */
    public boolean openBottomTip(Activity activity, BottomTip bottomTip, String url) {
        if (null == bottomTip) {
            return false;
        }

        H5InteractionClickUtil h5InteractionClickUtil = new H5InteractionClickUtil(activity);
        // H5InteractionClickUtil is tried first; when it handles the tip, nothing else runs, and
        // mallCodeTag keeps its previous value.
        if (h5InteractionClickUtil.gotoCommonJump(bottomTip, url)) {
            return true;
        }
        mallCodeTag = "";
        String strAppRoute = url;


        boolean activeTb = bottomTip.isActiveTb();
        int weakUpClientStatus = bottomTip.getWakeUpClientType();
        LogUtil.d("keplerUtil:shopChannelCode" + bottomTip.getShopChannelCode());
        // Status 2 tags the URL as if the status were 1. It hides the pop animation even when the
        // app is missing and sets mallCodeTag only when isJdOpen(1) holds.
        if (weakUpClientStatus == 2) {
            strAppRoute = markOpenJd(strAppRoute, 1);
            bottomTip.setNotShowPopAnimationView("1");
            if (isJdOpen(1)) {
                mallCodeTag = "360buy";
                CrashReporter.onEvent(activity, "open_jd_h5");
            }
        }

        // Status 1 forces activeTb; status 2 leaves the tip's own activeTb.
        if (weakUpClientStatus == 1) {
            activeTb = true;
        }
        // The possibly tagged URL serves only as the tracking origin; openTaobaoItem opens the
        // item from the tip itself.
        boolean flag = openTaobaoItem(activity, bottomTip, activeTb, strAppRoute);
        return flag;
    }
}

/*
 * Routes a click on a banner ad (SecondAd) to one of several destinations: an in-app scheme URI, a
 * native product or search page, a Tb code or link flow, or a browser or third-party app.
 * onClickEvent and bannerJumpLogic pick the path from redirectType, verify_login, login state and
 * the wake-up flags, usually after GendanManager rewrites the link, and then hand the ad to
 * showFhDialog with flag 1, 2 or 3. If the user chooses to jump from that popup, switchToLogic
 * sends the ad to taobaoLogic, commonJumpLogic or taobaoLinkLogic. The fields redirectUrl,
 * wakeUpType and the track-click pair are shared across these steps and later async callbacks.
 */
package com.quasalia.utils.banner;

import android.app.Activity;
import android.widget.PopupWindow;

import com.quasalia.R;
import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.Recommand;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.entity.PopupInfo;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IGendanManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.ProtocolParamsUtil;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

/**
 * The constructor registers this object as its own IBannerShowFhDialogCallBack. Every jump built
 * in bannerJumpLogic therefore goes through the popup in showFhDialog, unless
 * setIBannerShowFhDialogCallBack replaces the callback with null; then the direct else branches
 * run instead.
 */
public class BannerClickUtil extends BaseClickUtil implements IBannerShowFhDialogCallBack {
    private String TAG = "BannerClickUtil";
    /**
     * Holds the last URL prepared by commonJumpLogic. openBrowserFallback and
     * openBrowserAndPostInfo read it later from async callbacks, so a newer commonJumpLogic call
     * replaces the URL that an older callback opens.
     */
    String redirectUrl = "";
    /**
     * Starts at 2. commonJumpLogic overwrites it with its argument and forces it to 6 when the ad
     * does not wake Tb or Tb is not installed. The browser fallbacks and the direct branches in
     * bannerJumpLogic read this field.
     */
    int wakeUpType = 2;
    private Activity mActivity;
    private Session mSession;
    /**
     * Copied from the most recent ad in switchToRedirectUri or bannerJumpLogic. The
     * personMatchOrder calls inside login, bind and popup callbacks read these fields, not the ad
     * their flow was started for.
     */
    private String mTrackClickPid;
    private boolean mIsReportTrackClick;
    /**
     * Name of the query parameter whose value checkIsNeedTransferUrl replaces with the ad's
     * relation transfer URL.
     */
    public static String TRANSFER_URL_PARAM_NAME = "androidfhrelationtransferurl";
    /**
     * Keeps the activity that every jump uses and caches the Session singleton. Registering this
     * object as the dialog callback makes the popup path the default in bannerJumpLogic.
     */
    public BannerClickUtil(Activity activity) {
        super(activity);
        mActivity = activity;
        mSession = Session.getInstance();
        setIBannerShowFhDialogCallBack(this);
    }

    /**
     * 绑定状态是否需要转换URL
     * @param redirectUrl
     * @param fHRelationTransferUrl
     * @param isWakeUpTaobao
     * @param weakUpType
     * @return
     */
    private String checkIsNeedTransferUrl(String redirectUrl, String fHRelationTransferUrl, boolean isWakeUpTaobao, int  weakUpType) {
        // The transfer URL is substituted only when the ad wakes Tb, the wake-up type is 2 and the
        // account is not bound. For example, the flag true with type 1 returns redirectUrl
        // unchanged.
        if (isWakeUpTaobao && weakUpType == 2 && !isBindTb()) {
            return StringUtils.replaceParams(redirectUrl, TRANSFER_URL_PARAM_NAME, fHRelationTransferUrl);
        }
        return redirectUrl;
    }

    /**
     * KaolaLaunchHelper fallback. When the app launch fails, it opens the redirectUrl field, set
     * by commonJumpLogic before the launch, in the in-app browser with the stored wakeUpType.
     */
    private void openBrowserFallback(boolean isSuccess) {
        if(!isSuccess) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                    .switchToBrowerActivity(redirectUrl,"", "", wakeUpType);
        }
    }

    /**
     * MeituanConvertUtil fallback. On failure it opens the converted jumpUrl and reports the
     * outbound click, using pid as the route when pid is non-empty and gaRoute otherwise.
     */
    private void openBrowserAndPostOutbound(String gaRoute, boolean isSuccess, String jumpUrl,
                                            String zdonretrunadid, String pid) {
        if(!isSuccess) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                    .switchToBrowerActivity(jumpUrl,"", "", wakeUpType);
            if (!com.oblatia.app.common.util.StringUtils.isEmpty(pid)) {
                gaRoute = pid;
            }
            postOutboundInfo(jumpUrl, gaRoute);
        }
    }

    /**
     * PddConvertUtil fallback. The click event is submitted on success and on failure, with the
     * ad's mall or a fixed label when the ad is null. Only on failure does it open the stored
     * redirectUrl field and post outbound info keyed by platformid, or by gaRoute when platformid
     * is empty.
     */
    private void openBrowserAndPostInfo(SecondAd secondAd, String gaRoute, boolean isSuccess, String jumpUrl,
                                        String zdonretrunadid, String platformid) {
        submitClickEvent(mActivity, secondAd == null ? "\u62fc\u591a\u591a" : secondAd.getRedirectMall());
        if (!isSuccess) {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                    .switchToBrowerActivity(redirectUrl, "", "", wakeUpType);
            new OutboundUtil().postInfo(!com.oblatia.app.common.util.StringUtils.isEmpty(platformid) ? platformid : gaRoute);
        }
    }

    /**
     * Receives the bind dialog's result for the code flow. A declined or failed bind ends the
     * click silently.
     */
    private void continueOpenTaeByCode(String mall, String productId, Recommand recommand, String tbCode, String
            pid, String liveId, String backendExt, Map<String, String> ext, boolean success) {
        if (success) {
            handleOpenTaeByCode(mall, productId, recommand, tbCode, pid, liveId, backendExt,
                    ext);
        }
    }

    /**
     * Thin wrapper that lets the RxJava Action in showFhDialog, whose run may throw, call
     * initShopPopupWindowJump.
     */
    private void runShopPopupWindowJump(SecondAd bannerAdsList, int jumpType) throws Exception {
        initShopPopupWindowJump(bannerAdsList, jumpType);
    }

    /**
     * Continues taobaoLinkLogic after the bind dialog. The jump and the track-click report run
     * only if binding succeeded.
     */
    private void continueCommonJumpAfterBind(SecondAd secondAd, String redirectUrl,
                                             int wakeUpClient, int wakeUpType, int weakeUpTaobao,
                                             boolean success) {
        if (success) {
            commonJumpLogic(secondAd, redirectUrl, wakeUpClient, wakeUpType, weakeUpTaobao);
            personMatchOrder(mIsReportTrackClick, mTrackClickPid);
        }
    }

    /**
     * Shows the bind dialog. Its result arrives asynchronously, and continueOpenTaeByCode goes on
     * only on success.
     */
    private void handleOpenTabByCodeWithBind(final String mall, final String productId,
                                             final Recommand recommand, final String tbCode,
                                             final String pid, final String liveId,
                                             final String backendExt,
                                             final Map<String, String> ext) {
        FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isSuccess -> {
            continueOpenTaeByCode(mall, productId, recommand, tbCode, pid, liveId, backendExt, ext, isSuccess);
        });
    }

    /**
     * Shared end of both code flows. It reports the click event, the optional personalised track
     * click and the regular recommand click before TaobaoUtil opens the code.
     */
    private void handleOpenTaeByCode(String mall, String productId, Recommand recommand, String
            tbCode, String pid, String liveId, String backendExt,
                                     Map<String, String> ext) {
        submitClickEvent(mActivity, mall);
        personMatchOrder(mIsReportTrackClick, mTrackClickPid);
        PersonMatchOrderUtil.reportClick(mActivity, recommand);
        TaobaoUtil.getInstance().openByCode(mActivity, tbCode, "", productId, pid, liveId,
                backendExt, ext);
    }

    /**
     * The popup info stays null when the ad is null and is passed to the popup manager as is.
     */
    private void initShopPopupWindowJump(final SecondAd bannerAdsList, final int jumpType) {
        PopupInfo popupInfoFx = null;
        if (bannerAdsList != null) {
            popupInfoFx = bannerAdsList.getPopupInfo();
        }
        // Posts a "dialog showing" flag on the event bus before the popup opens.
        EventBusHelper2.getInstance().postKeyValue("event_bus_key_fhdialog_showing", true);
        PopUpsManagerUtil.getInstance().show(mActivity, popupInfoFx, 1, new ReturnPopupCallBack() {
            @Override
            public void dismiss(boolean isJump, PopupWindow window) {
                LogUtil.d(TAG + "==>dismiss isJump:" + isJump);
                // Only a dismiss that asks to jump continues; a plain close drops the click.
                // Exceptions from switchToLogic are caught here, so they do not leave the popup
                // callback.
                if (isJump) {
                    try {
                        switchToLogic(bannerAdsList, jumpType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Handles preview banners. For advance_notice 1 with network, it sends a reminder request and
     * returns true, so onClickEvent stops. Without network it shows a toast but returns false, so
     * the caller still runs bannerJumpLogic. Any other advance_notice returns false at once.
     */
    private boolean isRemindBanner(int advance_notice, int bannerID) {
        if (advance_notice == 1) {
            if (NetUtil.isNetworkAvailable(mActivity)) {
                BannerModelImpl.remindPreviewBanner(mActivity, bannerID, 1);
                return true;
            }
            ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
        }
        return false;
    }


    /**
     * True only for a non-empty URI whose scheme ProtocolUriManager accepts. onClickEvent and
     * bannerJumpLogic use it to give redirectUri priority over redirectUrl.
     */
    private boolean isValidateRedirectUri(String uri) {
       if ( TextFormatUtils.isValidText(uri) && ProtocolUriManager.getInstance().checkAppScheme(uri)){
           return true;
       }
       return false;
    }

    /**
     * 打开淘宝
     */
    private void openTaeByCode(Recommand recommand, String actParams, String fhRelationTransferurl) {
        // Parses the product and code parameters from actParams. Most fields try the camelCase key
        // first and the lowercase key as a fallback. It then builds the ext map and opens directly
        // when the account is bound, or through the bind dialog otherwise. Any exception is caught
        // and printed, so a malformed actParams ends the click silently.
        try {
            String productId = RegexUtil.getLinkValue(actParams, "productid");
            String productincid = RegexUtil.getLinkValue(actParams, "productincid");
            String ccode = RegexUtil.getLinkValue(actParams, "ccode");
            String subccode = RegexUtil.getLinkValue(actParams, "subccode");
            String mall = RegexUtil.getLinkValue(actParams, "mall");
            String tbCode = RegexUtil.getLinkValue(actParams, "code");
            String pid = RegexUtil.getLinkValue(actParams, "pid");
            String img = RegexUtil.getLinkValue(actParams, "img");
            if (!TextFormatUtils.isValidText(img)) {
                img = RegexUtil.getLinkValue(actParams, "Img");
            }
            String title = RegexUtil.getLinkValue(actParams, "title");
            if (!TextFormatUtils.isValidText(title)) {
                title = RegexUtil.getLinkValue(actParams, "Title");
            }
            String liveId = RegexUtil.getLinkValue(actParams, "relationId");
            if (!TextFormatUtils.isValidText(liveId)) {
                liveId = RegexUtil.getLinkValue(actParams, "relationid");
            }
            String backExt = RegexUtil.getLinkValue(actParams, "materialSourceUrl");
            if (!TextFormatUtils.isValidText(backExt)) {
                backExt = RegexUtil.getLinkValue(actParams, "materialsourceurl");
            }

            String couponActivityId = RegexUtil.getLinkValue(actParams, "couponActivityId");
            if (!TextFormatUtils.isValidText(couponActivityId)) {
                couponActivityId = RegexUtil.getLinkValue(actParams, "couponactivityid");
            }
            String vegasCode = RegexUtil.getLinkValue(actParams, "vegasCode");
            if (!TextFormatUtils.isValidText(vegasCode)) {
                vegasCode = RegexUtil.getLinkValue(actParams, "vegascode");
            }
            String pageType = RegexUtil.getLinkValue(actParams, "pageType");
            if (!TextFormatUtils.isValidText(pageType)) {
                pageType = RegexUtil.getLinkValue(actParams, "pagetype");
            }
            String flRate = RegexUtil.getLinkValue(actParams, "flRate");
            if (!TextFormatUtils.isValidText(flRate)) {
                flRate = RegexUtil.getLinkValue(actParams, "flrate");
            }
            String dlRate = RegexUtil.getLinkValue(actParams, "dlRate");
            if (!TextFormatUtils.isValidText(dlRate)) {
                dlRate = RegexUtil.getLinkValue(actParams, "dlrate");
            }
            String maxDlRate = RegexUtil.getLinkValue(actParams, "maxDlRate");
            if (!TextFormatUtils.isValidText(maxDlRate)) {
                maxDlRate = RegexUtil.getLinkValue(actParams, "maxdlrate");
            }
            String isvUserId = RegexUtil.getLinkValue(actParams, "isvUserId");
            if (!TextFormatUtils.isValidText(isvUserId)) {
                isvUserId = RegexUtil.getLinkValue(actParams, "isvuserid");
            }
            // TaobaoUtil builds the base ext map from the coupon and rate values. The six product
            // and share entries are put on top, so a key with the same name would be replaced.
            Map<String, String> ext = TaobaoUtil.getInstance().getExtMap(couponActivityId, vegasCode,
                    pageType, flRate, dlRate, maxDlRate, isvUserId);
            ext.put("productId", productId);
            ext.put("ccode", ccode);
            ext.put("productincid", productincid);
            ext.put("mall", mall);
            ext.put("shareImg", img);
            ext.put("title", TurnChain.getTitle(title));
            // A bound account opens immediately. Otherwise the bind dialog is shown first, and the
            // open happens only if binding succeeds.
            if (isBindTb()) {
                handleOpenTaeByCode(mall, productId, recommand, tbCode, pid, liveId,
                        backExt, ext);
            } else {
                handleOpenTabByCodeWithBind(mall, productId, recommand, tbCode, pid, liveId,
                        backExt, ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开淘宝Code
     *
     * @param addAdsBean
     */
    private void openTbByCode(SecondAd addAdsBean) {
        // Code flow for redirectType 4 and 5. Each value is read from actParams under several
        // spellings, and the first non-empty one wins. A minimal Recommand is built for click
        // reporting, and the code opens directly when the account is bound or through the bind
        // dialog otherwise.
        try {
            String actParams = addAdsBean.getActParams();
            String pid = RegexUtil.getLinkValue(actParams, "pid");
            // pid and code fall back on isValidText, while the later keys use EmptyCheckUtil. In
            // each case the second key is read only when the first lookup gave nothing usable.
            if (!TextFormatUtils.isValidText(pid)) {
                pid = RegexUtil.getLinkValue(actParams, "Pid");
            }
            String tbCode = RegexUtil.getLinkValue(actParams, "code");
            if (!TextFormatUtils.isValidText(tbCode)) {
                tbCode = RegexUtil.getLinkValue(actParams, "Code");
            }
            String productId = RegexUtil.getLinkValue(actParams, "productid");
            if (!TextFormatUtils.isValidText(productId)) {
                productId = RegexUtil.getLinkValue(actParams, "ProductId");
            }
            // liveid is tried under three spellings in this order: liveid, liveId, LiveId.
            String liveid = RegexUtil.getLinkValue(actParams, "liveid");
            if (!TextFormatUtils.isValidText(liveid)) {
                liveid = RegexUtil.getLinkValue(actParams, "liveId");
            }
            if (!TextFormatUtils.isValidText(liveid)) {
                liveid = RegexUtil.getLinkValue(actParams, "LiveId");
            }
            String pageType = RegexUtil.getLinkValue(actParams, "pageType");
            if (!TextFormatUtils.isValidText(pageType)) {
                pageType = RegexUtil.getLinkValue(actParams, "pagetype");
            }
            if (!TextFormatUtils.isValidText(pageType)) {
                String PageType = RegexUtil.getLinkValue(actParams, "PageType");
            }
            String productincid = RegexUtil.getLinkValue(actParams, "ProductIncId");
            if (!EmptyCheckUtil.isNotEmpty(productincid)) {
                productincid = RegexUtil.getLinkValue(actParams, "productincid");
            }
            String ccode = RegexUtil.getLinkValue(actParams, "Ccode");
            if (!EmptyCheckUtil.isNotEmpty(ccode)) {
                ccode = RegexUtil.getLinkValue(actParams, "ccode");
            }
            String subccode = RegexUtil.getLinkValue(actParams, "SubCcode");
            if (!EmptyCheckUtil.isNotEmpty(subccode)) {
                subccode = RegexUtil.getLinkValue(actParams, "subccode");
            }
            String mall = RegexUtil.getLinkValue(actParams, "Mall");
            if (!EmptyCheckUtil.isNotEmpty(mall)) {
                mall = RegexUtil.getLinkValue(actParams, "mall");
            }
            // When neither mall key is present, ProtocolParamsUtil derives the mall name from the
            // whole actParams string.
            if (!EmptyCheckUtil.isNotEmpty(mall)) {
                mall = ProtocolParamsUtil.getMallName(actParams);
            }

            String img = RegexUtil.getLinkValue(actParams, "Img");
            if (!EmptyCheckUtil.isNotEmpty(img)) {
                img = RegexUtil.getLinkValue(actParams, "img");
            }
            String title = RegexUtil.getLinkValue(actParams, "Title");
            if (!EmptyCheckUtil.isNotEmpty(title)) {
                title = RegexUtil.getLinkValue(actParams, "title");
            }
            String couponActivityId = RegexUtil.getLinkValue(actParams, "couponActivityId");
            if (!EmptyCheckUtil.isNotEmpty(couponActivityId)) {
                couponActivityId = RegexUtil.getLinkValue(actParams, "couponactivityid");
            }
            String vegasCode = RegexUtil.getLinkValue(actParams, "vegasCode");
            if (!EmptyCheckUtil.isNotEmpty(vegasCode)) {
                vegasCode = RegexUtil.getLinkValue(actParams, "vegascode");
            }
            String flRate = RegexUtil.getLinkValue(actParams, "flRate");
            if (!EmptyCheckUtil.isNotEmpty(flRate)) {
                flRate = RegexUtil.getLinkValue(actParams, "flrate");
            }
            String dlRate = RegexUtil.getLinkValue(actParams, "dlRate");
            if (!EmptyCheckUtil.isNotEmpty(dlRate)) {
                dlRate = RegexUtil.getLinkValue(actParams, "dlrate");
            }
            String maxDlRate = RegexUtil.getLinkValue(actParams, "maxDlRate");
            if (!EmptyCheckUtil.isNotEmpty(maxDlRate)) {
                maxDlRate = RegexUtil.getLinkValue(actParams, "maxdlrate");
            }
            String isvUserId = RegexUtil.getLinkValue(actParams, "isvUserId");
            if (!EmptyCheckUtil.isNotEmpty(isvUserId)) {
                isvUserId = RegexUtil.getLinkValue(actParams, "isvuserid");
            }

            // Only the six product and share entries go into ext here.
            Map<String, String> ext = new HashMap<String, String>();
            ext.put("productId", productId);
            ext.put("ccode", ccode);
            ext.put("productincid", productincid);
            ext.put("mall", mall);
            ext.put("shareImg", img);
            ext.put("title", TurnChain.getTitle(title));
            LogUtil.d("BannerClickUtil==>openTbByCode actParams:" + actParams);

            // The Recommand carries only pid and product id, for the regular click report.
            Recommand recommand = new Recommand();
            recommand.setPid(pid);
            recommand.setMallProductID(productId);
            submitClickEvent(mActivity, mall);
            if (isBindTb()) {
                submitClickEvent(mActivity, mall);
                //个性化追单-打开淘宝时，上报常规点击请求
                PersonMatchOrderUtil.reportClick(mActivity, recommand);
                // The bound path passes liveid as the second argument and empty strings for the
                // last two ids. The unbound path passes an empty liveId and backendExt through
                // handleOpenTabByCodeWithBind.
                TaobaoUtil.getInstance().openByCode(mActivity, tbCode, liveid, productId, pid, "", "", ext);
            } else {
                handleOpenTabByCodeWithBind(mall, productId, recommand,
                        tbCode, pid, "", "", ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个性化大数据推荐上报，只有点击banner配置了改标识才生效
     */
    private void personMatchOrder(boolean isReportTrackClick, String trackClickPid) {
        // Reports a personalised click only when the banner asked for it and the user is logged in
        // both to the app session and to Alibc; otherwise it returns with no effect. The fixed "0"
        // and null arguments are passed as they stand.
        if (!isReportTrackClick) {
            return;
        }
        boolean status = mSession.isLogin() && isAlibcLogin();
        if (!status) {
            return;
        }
        PersonMatchOrderUtil.reportRecommandClick(mActivity, trackClickPid, "0", null, "0");
    }

    /**
     * 跳转到原生商品详情页
     */
    private void switchToNativeProductActivity(SecondAd bannerAdsList, String actParams) {
        // Tries the app-scheme redirectUri first and returns if TurnChain handled it. Otherwise
        // the fields in actParams decide between the login screen, the code flow and the native
        // detail page. Empty actParams ends the click.
        String redirectUri = bannerAdsList.getRedirectUri();
        if (TextFormatUtils.isValidText(redirectUri) && ProtocolUriManager.getInstance().checkAppScheme(redirectUri)) {
            if (TurnChain.goToPage(mActivity, redirectUri, null)) {
                return;
            }
        }
        if (!TextFormatUtils.isValidText(actParams)) {
            return;
        }
        String productId = RegexUtil.getLinkValue(actParams, "productid");
        String productincid = RegexUtil.getLinkValue(actParams, "productincid");
        String ccode = RegexUtil.getLinkValue(actParams, "ccode");
        String subccode = RegexUtil.getLinkValue(actParams, "subccode");
        String mall = RegexUtil.getLinkValue(actParams, "mall");
        String tbCode = RegexUtil.getLinkValue(actParams, "code");
        String pid = RegexUtil.getLinkValue(actParams, "pid");

        // With the Quanzhan test off, a logged-out user is sent to the login screen with the ad
        // attached, and the parsed fields are not used.
        if (!AbTestHelper.isQuanzhanEnabled() && !Session.getInstance().isLogin()) {
            RouteUtil.openDataForResult(mActivity, true, 319, "come_from", "", bannerAdsList, 10);
            return;
        }
        // The code flow is chosen only for a mall that RouteUtil.isTaobaoOrTmall accepts, with
        // Quanzhan off and a non-empty code. For example, with Quanzhan on, even such a mall with
        // a code opens the native detail page.
        if (RouteUtil.isTaobaoOrTmall(mall) && !AbTestHelper.isQuanzhanEnabled() && EmptyCheckUtil.isNotEmpty(tbCode)) {
            final Recommand recommand = new Recommand();
            recommand.setPid(pid);
            recommand.setMallProductID(productId);
            recommand.setSourceMall(mall);
            // An Alibc login is required before the code flow, and a failed login ends the click
            // silently. After a successful login the track click is reported from the shared
            // fields.
            if (Session.getInstance().isLogin()) {
                if (TaobaoUtil.getInstance().isAlibcLogin()) {
                    openTaeByCode(recommand, actParams, bannerAdsList.getFHRelationTransferUrl());
                } else {
                    //登陆
                    TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                        @Override
                        public void onSuccess(int errType) {
                            openTaeByCode(recommand, actParams, bannerAdsList.getFHRelationTransferUrl());
                            personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                        }

                        @Override
                        public void onFailure(int errType, String msg) {
                        }
                    });
                }
            } else {
                RouteUtil.openDataForResult(mActivity, true, 319, "come_from", "", bannerAdsList, 10);
            }
        } else {
            RouteUtil.openProductDetail(mActivity, subccode, productId, productincid, ccode, mall, "native_products_detail_recommend");
        }
    }

    /**
     * 先处理redirectUri
     *
     * @param bannerAdsList
     */
    private boolean switchToRedirectUri(SecondAd bannerAdsList) {
        // Returns false with no side effects for an empty or non-app-scheme URI. Otherwise it
        // records the ad's track-click values in the shared fields and passes them to TurnChain
        // only when reporting is on; params stays null otherwise. It returns whether TurnChain
        // handled the URI, so callers can fall back to the other routes.
        String redirectUri = bannerAdsList.getRedirectUri();
        if (!TextFormatUtils.isValidText(redirectUri)) {
            return false;
        }
        if (!ProtocolUriManager.getInstance().checkAppScheme(redirectUri)) {
            return false;
        }
        Map<String, Object> params = null;
        mTrackClickPid = bannerAdsList.getTrackClickPid();
        mIsReportTrackClick = bannerAdsList.isReportTrackClick();
        if (mIsReportTrackClick) {
            params = new HashMap<>();
            params.put("isReportTrackClick", mIsReportTrackClick);
            params.put("trackClickPid", mTrackClickPid);
        }
        return TurnChain.gotoPage(mActivity, redirectUri, params);
    }

    /**
     * 跳转到通用搜索页面
     */
    private void switchToSearchResultActivity(String actParams) {
        // Empty actParams ends the click. Otherwise the keyword is recorded in search history
        // before the result page opens with keyword, ccode and tab index.
        if (!TextFormatUtils.isValidText(actParams)) return;
        String keyword = RegexUtil.getLinkValue(actParams, "keyword");
        String ccode = RegexUtil.getLinkValue(actParams, "ccode");
        String selectTabIndex = RegexUtil.getLinkValue(actParams, "tabindex");
        SearchHistoryManager.getInstance().recordSearch(keyword);
        QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                .switchToNativeSearchResultCategoryActivity(keyword, ccode, selectTabIndex);
    }

    /**
     * Entry point for a banner click; data that is not a SecondAd is ignored. A valid app-scheme
     * redirectUri is tried first, behind login when verify_login is 1. When the URI is not valid,
     * a preview banner may stop the click through isRemindBanner. Anything not handled falls
     * through to bannerJumpLogic.
     */
    @Override
    public void onClickEvent(Object data, int position) {
        if (data == null) {
            return;
        }
        if (data instanceof SecondAd) {
            SecondAd bannerAdsList = (SecondAd) data;
            if (bannerAdsList == null) return;
            int advance_notice = bannerAdsList.getAdvanceNotice();
            int bannerID = bannerAdsList.getId();
            String redirectUri = bannerAdsList.getRedirectUri();
            int verify_login = bannerAdsList.getVerifyLogin();
            if (isValidateRedirectUri(redirectUri)) {
                //优先处理redirectUri的字段
                if (verify_login == 1) {
                    if (!Session.getInstance().isLogin()) {
                        RouteUtil.openDataForResult(mActivity, true, 319,
                                "come_from", "", bannerAdsList, 10);
                        return;
                    } else {
                        if (switchToRedirectUri(bannerAdsList)) {
                            return;
                        }
                    }
                } else {
                    if (switchToRedirectUri(bannerAdsList)) {
                        return;
                    }
                }
            } else {
                if (isRemindBanner(advance_notice, bannerID))
                    return;
            }

            // bannerJumpLogic repeats the redirectUri check, so a URI that TurnChain declined here
            // is tried once more there.
            bannerJumpLogic(bannerAdsList);

        }
    }

    /**
     * Main routing for an ad. It records and reports the track-click fields, retries the
     * redirectUri, then branches on verify_login, login state and redirectType. Types 2 and 3 open
     * native product and search pages. Other types pass redirectUrl through GendanManager and pick
     * a dialog flag from the result: 1 for types 4 and 5 or a Tb wake-up of type 1, 3 when
     * isSatisfyRedirectUrl accepts the link, and 2 otherwise.
     */
    public void bannerJumpLogic(SecondAd secondAd) {
        if (secondAd == null) {
            return;
        }
        mTrackClickPid = secondAd.getTrackClickPid();
        mIsReportTrackClick = secondAd.isReportTrackClick();
        // The report is made here at the start, and personMatchOrder runs again in later login or
        // bind callbacks.
        personMatchOrder(mIsReportTrackClick, mTrackClickPid);
        int verify_login = secondAd.getVerifyLogin();
        int weakeUpTaobao = secondAd.getWeakeUpTaobao();
        boolean isWakeUpTaobao = weakeUpTaobao == 1;
        int weakUpType = secondAd.getWeakUpType();
        String redirectUrl = secondAd.getRedirectUrl();
        int redirectType = secondAd.getRedirectType();
        if (isValidateRedirectUri(secondAd.getRedirectUri())) {
            if (verify_login == 1) {
                if (!Session.getInstance().isLogin()) {
                    RouteUtil.openDataForResult(mActivity, true, 319,
                            "come_from", "", secondAd, 10);
                    return;
                } else {
                    if (switchToRedirectUri(secondAd)) {
                        return;
                    }
                }
            } else {
                if (switchToRedirectUri(secondAd)) {
                    return;
                }
            }
        }
        // Type 1 needs a non-empty redirectUrl. For example, type 1 with an empty URL ends the
        // click with no feedback.
        if (redirectType == 1) {
            if (!EmptyCheckUtil.isNotEmpty(redirectUrl)) {
                return;
            }
        }
        // verify_login 1 requires a logged-in session for every redirectType, including the native
        // product and search pages.
        if (verify_login == 1) {
            if (Session.getInstance().isLogin()) {
                String actParams = secondAd.getActParams();

                if (2 == redirectType) {     //原生商品详情页
                    switchToNativeProductActivity(secondAd, actParams);
                    return;
                }

                if (3 == redirectType) {   //通用搜索页面
                    switchToSearchResultActivity(actParams);
                    return;
                }
                // GendanManager rewrites the link asynchronously. The result replaces the ad's
                // redirectUrl before any branch runs, so the popup path, which re-reads secondAd
                // in switchToLogic, works on the rewritten URL.
                GendanManager.getInstance().dealGendangLink(mActivity, redirectUrl, "", new GendanCallBack() {
                    @Override
                    public void dealWithLinkResult(String resultUrl) {
                        secondAd.setRedirectUrl(resultUrl);
                        // Branch order matters. Types 4 and 5 take precedence over the wake-up
                        // settings, and a Tb wake-up of type 1 takes precedence over
                        // isSatisfyRedirectUrl.
                        if (redirectType == 4 || redirectType == 5) {
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 1);
                            } else {
                                switchOpenTbByCode(secondAd);
                            }
                        } else if (isWakeUpTaobao && weakUpType == 1) {
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 1);
                            } else {
                                taobaoLogic(secondAd, redirectUrl, secondAd.getFHRelationTransferUrl());
                            }
                        } else if (isSatisfyRedirectUrl(resultUrl)) {
                            // For link flows the transfer URL may be substituted (see
                            // checkIsNeedTransferUrl) and stored back on the ad before the flag-3
                            // popup.
                            String newRedirecturl = checkIsNeedTransferUrl(resultUrl, secondAd.getFHRelationTransferUrl(),
                                    isWakeUpTaobao, weakUpType);
                            secondAd.setRedirectUrl(newRedirecturl);
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 3);
                            } else {
                                taobaoLinkLogic(secondAd, redirectUrl, secondAd.getFHRelationTransferUrl(),
                                        secondAd.getWakeUpClient(), wakeUpType, secondAd.getWeakeUpTaobao());
                            }
                        } else {
                            // Everything else goes to the common H5/native path with flag 2, after
                            // the same transfer-URL check.
                            String newRedirecturl = checkIsNeedTransferUrl(resultUrl, secondAd.getFHRelationTransferUrl(),
                                    isWakeUpTaobao, weakUpType);
                            secondAd.setRedirectUrl(newRedirecturl);
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 2);
                            } else {
                                commonJumpLogic(secondAd, redirectUrl, secondAd.getWakeUpClient(), wakeUpType, secondAd.getWeakeUpTaobao());
                            }
                        }
                    }
                });
            } else {
                //调登录
                RouteUtil.openDataForResult(mActivity, true, 319,
                        "come_from", "", secondAd, 10);
            }
        } else {
            // Without verify_login, the native product and search pages open even for logged-out
            // users.
            String actParams = secondAd.getActParams();
            if (2 == redirectType) {     //原生商品详情页
                switchToNativeProductActivity(secondAd, actParams);
                return;
            }
            if (3 == redirectType) {   //通用搜索页面
                switchToSearchResultActivity(actParams);
                return;
            }
            if (Session.getInstance().isLogin()) {
                // Same branch selection as the verify_login path, but with null instead of an
                // empty string as the second GendanManager argument.
                GendanManager.getInstance().dealGendangLink(mActivity, redirectUrl, null, new GendanCallBack() {
                    @Override
                    public void dealWithLinkResult(String resultUrl) {
                        secondAd.setRedirectUrl(resultUrl);
                        if (redirectType == 4 || redirectType == 5) {
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 1);
                            } else {
                                switchOpenTbByCode(secondAd);
                            }
                        } else if (isWakeUpTaobao && weakUpType == 1) {
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 1);
                            } else {
                                taobaoLogic(secondAd, redirectUrl, secondAd.getFHRelationTransferUrl());
                            }
                        } else if (isSatisfyRedirectUrl(resultUrl)) {
                            String newRedirecturl = checkIsNeedTransferUrl(resultUrl, secondAd.getFHRelationTransferUrl(),
                                    isWakeUpTaobao, weakUpType);
                            secondAd.setRedirectUrl(newRedirecturl);
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 3);
                            } else {
                                taobaoLinkLogic(secondAd, redirectUrl, secondAd.getFHRelationTransferUrl(),
                                        secondAd.getWakeUpClient(), wakeUpType, secondAd.getWeakeUpTaobao());
                            }
                        } else {
                            String newRedirecturl = checkIsNeedTransferUrl(resultUrl, secondAd.getFHRelationTransferUrl(),
                                    isWakeUpTaobao, weakUpType);
                            secondAd.setRedirectUrl(newRedirecturl);
                            if (mIBannerShowFhDialogCallBack != null) {
                                mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 2);
                            } else {
                                commonJumpLogic(secondAd, redirectUrl, secondAd.getWakeUpClient(), wakeUpType, secondAd.getWeakeUpTaobao());
                            }
                        }
                    }
                });
            } else {
                // Logged-out users are sent to the login screen for a Tb wake-up of type 1, for a
                // link that isSatisfyRedirectUrl accepts, and for types 4 and 5.
                if ((isWakeUpTaobao && weakUpType == 1) || isSatisfyRedirectUrl(redirectUrl) || redirectType == 4
                        || redirectType == 5) {
                    //跳转到登录
                    RouteUtil.openDataForResult(mActivity, true, 319,
                            "come_from", "", secondAd, 10);
                } else {
                    // A logged-out click goes on only when the ad wakes neither Tb nor a client
                    // (wakeUpClient 0), and then always through the flag-2 common path. For
                    // example, wakeUpClient 1 sends the user to the login screen.
                    if (!isWakeUpTaobao && secondAd.getWakeUpClient() == 0) {
                        GendanManager.getInstance().dealGendangLink(mActivity, redirectUrl, null, new GendanCallBack() {
                            @Override
                            public void dealWithLinkResult(String resultUrl) {
                                secondAd.setRedirectUrl(resultUrl);
                                if (mIBannerShowFhDialogCallBack != null) {
                                    mIBannerShowFhDialogCallBack.showFhDialog(secondAd, 2);
                                } else {
                                    commonJumpLogic(secondAd, redirectUrl, secondAd.getWakeUpClient(), wakeUpType, secondAd.getWeakeUpTaobao());
                                }
                            }
                        });
                    } else {
                        RouteUtil.openDataForResult(mActivity, true, 319,
                                "come_from", "", secondAd, 10);
                    }
                }
            }
        }
    }

    /**
     * Continues bindTbRelation. Only a successful bind opens the URL, after the click event is
     * reported; the track click is reported afterwards.
     */
    private void openTbUrlAfterBind(String redirectCart, String redirectUrl, String gaRoute,
                                           boolean isBindTb) {
        if (isBindTb) {
            submitClickEvent(mActivity, redirectCart);
            TaobaoUtil.getInstance().openByUrl(mActivity, redirectUrl, new OutboundUtil().postTbInfo(gaRoute));
            personMatchOrder(mIsReportTrackClick, mTrackClickPid);
        }
    }

    /**
     * Shows the bind dialog and, when it reports success, opens redirectUrl with an outbound route
     * report.
     */
    public void bindTbRelation(String redirectCart, String redirectUrl, String gaRoute) {
        FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isBindTb -> {
            openTbUrlAfterBind(redirectCart, redirectUrl, gaRoute, isBindTb);
        });
    }

    /**
     * 点了H5以及原生逻辑
     *
     * @param secondAd
     */
    public void commonJumpLogic(SecondAd secondAd, String redirectUrl, int wakeUpClient, int wakeUpType,
            int weakeUpTaobao) {
        // Final H5/native jump. It stores the URL and wake-up type in the shared fields and lets
        // TurnChain try the URL first. It then decorates the URL and picks a handler: mall detail
        // for "mallnew" links, TaobaoUtil for wake-up type 1, app launchers for specific malls,
        // and the in-app browser otherwise. Exceptions are caught and printed, which ends the
        // click.
        try {
            this.redirectUrl = redirectUrl;
            this.wakeUpType = wakeUpType;
            // Two TurnChain overloads are tried in order. If either handles the URL, the method
            // ends before any decoration.
            if (TurnChain.goToPage(mActivity, redirectUrl)) {
                return;
            }
            if (TurnChain.goToPage(mActivity, redirectUrl, null)) {
                return;
            }
            if (!TextFormatUtils.isValidText(this.redirectUrl)) {
                return;
            }
            String gaRoute = secondAd.getGaRoute();
            // ThirdPartAppUtil marks the URL for the client given by wakeUpClient. When it reports
            // that the client's app will open, a crash-reporter event is logged.
            this.redirectUrl = ThirdPartAppUtil.getInstance().markOpenJd(this.redirectUrl, wakeUpClient);
            if (ThirdPartAppUtil.getInstance().isJdOpen(wakeUpClient)) {
                CrashReporter.onEvent(mActivity, "open_jd_banner");
            }
            // wakeUpType stays as given only when the ad wakes Tb and Tb is installed. For
            // example, wakeUpType 1 with weakeUpTaobao 0 becomes 6, so the TaobaoUtil branch below
            // is skipped.
            if (weakeUpTaobao != 1) {
                this.wakeUpType = 6;
            }

            if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                this.wakeUpType = 6;
            }
            // The wakeupclient value is added through StringUtils.checkUnid. URLs that already
            // contain "usertype" skip the basic token step.
            this.redirectUrl = StringUtils.checkUnid(this.redirectUrl, wakeUpClient + "", "wakeupclient");
            if (!this.redirectUrl.contains("usertype")) {
                this.redirectUrl = StringUtils.getUrlTokenBasic(mActivity, this.redirectUrl);
            }
            // "mallnew" links that GendanManager.isJDMall does not accept open a mall detail page.
            // The ad's mall is URL-encoded first and substituted for the redirectMall token.
            if (this.redirectUrl.contains("mallnew") && !GendanManager.getInstance().isJDMall(this.redirectUrl)) {
                if (secondAd != null && TextFormatUtils.isValidText(secondAd.getRedirectMall())) {
                    String redirectCart = secondAd.getRedirectMall();
                    redirectCart = StringUtils.URLEncode(redirectCart);
                    this.redirectUrl = StringUtils.replaceTokenReg(this.redirectUrl, "redirectMall", redirectCart);
                }

                ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(mActivity, this.redirectUrl, gaRoute);

            } else if (this.wakeUpType == 1) {
                // The track click and click event are reported only from onSuccess; the failure
                // callback does nothing.
                TaobaoUtil.getInstance().showTb4Url(mActivity, this.redirectUrl, new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int type) {
                        personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                        submitClickEvent(mActivity, secondAd == null ? "淘宝网" : secondAd
                                .getRedirectMall());
                    }

                    @Override
                    public void onFailure(int type, String error) {

                    }
                }, new OutboundUtil().postTbInfo(gaRoute));
            } else {
                // The mall is read from "mall", or from "mallCode" when that is empty, and it
                // decides the launcher branch below.
                String mall = GendanManager.getParaNameValue(this.redirectUrl, "mall");
                if (!TextFormatUtils.isValidText(mall)) {
                    mall = GendanManager.getParaNameValue(this.redirectUrl, "mallCode");
                }
                // Matching links open through PddConvertUtil only when its app is installed. The
                // lambda handles the result, and the method returns, so the generic handling below
                // is skipped.
                if ("pinduoduo".equals(mall) || this.redirectUrl.contains("mobile.yangkeduo.com")) {
                    if (PddConvertUtil.isPddInstalled(mActivity)) {
                        String pid = GendanManager.getParaNameValue(this.redirectUrl, "pid");
                        String surl = GendanManager.getParaNameValue(this.redirectUrl, "surl");
                        String zdAppId = StringUtils.getQuasaliaChannelId("44",
                                Session.getInstance().getUserId());
                        PddConvertUtil.convertAndJump(mActivity, pid, zdAppId, "", surl,
                                gaRoute, (isSuccess, jumpUrl, zdonretrunadid, platformid) ->
                                        openBrowserAndPostInfo(secondAd, gaRoute, isSuccess, jumpUrl, zdonretrunadid, platformid)
                        );
                        return;
                    }
                }
                // subTactics is false only when the URL is an Fh host and also contains "360buy".
                // In every other case the click event is submitted, and the FloatViewClickUtil
                // event below follows the same rule.
                boolean subTactics = !FloatViewClickUtil.getInstance().isFhHost(this.redirectUrl) || !this.redirectUrl.contains("360buy");
                if (subTactics) {
                    submitClickEvent(mActivity, secondAd.getRedirectMall());
                }
                if (!FloatViewClickUtil.getInstance().isFhHost(this.redirectUrl)) {
                    FloatViewClickUtil.getInstance().submitClickEvent(mActivity,  secondAd==null?"":secondAd.getRedirectMall());
                }else {
                    if (!this.redirectUrl.contains("360buy"))
                        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, secondAd==null?"":secondAd.getRedirectMall());
                }
                // Mall-specific launchers get fallbacks that open the browser on failure. Any
                // other mall opens the in-app browser directly, posting outbound info only when
                // the ad has a mall.
                if (KaolaLaunchHelper.isKaolaAndInstallApp(mall)) {
                    KaolaLaunchHelper.launchKaolaApp(mActivity, "44", this.redirectUrl, gaRoute, isSuccess -> openBrowserFallback(isSuccess));
                } else if (MeituanConvertUtil.isMeituanMall(mall)) {
                    MeituanConvertUtil.openMeituanApp(mActivity, "44",
                            this.redirectUrl, (isSuccess, jumpUrl, zdonretrunadid, pid) -> openBrowserAndPostOutbound(gaRoute, isSuccess, jumpUrl,
                                    zdonretrunadid, pid));
                } else {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                            .switchToBrowerActivity(this.redirectUrl, "", "", this.wakeUpType);
                    if (secondAd != null && TextFormatUtils.isValidText(secondAd.getRedirectMall())) {
                        new OutboundUtil().postInfo(gaRoute);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点了淘宝链接以及原生逻辑
     *
     * @param secondAd
     */
    public void taobaoLinkLogic(SecondAd secondAd, String redirectUrl, String fHRelationTransferUrl,
                                int wakeUpClient, int wakeUpType, int weakeUpTaobao) {
        // Tb link flow (flag 3). It requires a non-empty URL, an Alibc login and a bound account
        // before commonJumpLogic runs, prompting for login and then the bind dialog as needed. A
        // failed login or bind ends the click with no feedback.
        if (!TextFormatUtils.isValidText(redirectUrl)) {
            return;
        }
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            if (isBindTb()) {
                // Here the track click is reported before the jump; in the login and bind
                // callbacks below it is reported after.
                personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                commonJumpLogic(secondAd, redirectUrl, wakeUpClient, wakeUpType,weakeUpTaobao);
            } else {
                FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isBindTb -> {
                    continueCommonJumpAfterBind(secondAd, redirectUrl, wakeUpClient, wakeUpType,
                            weakeUpTaobao, isBindTb);
                });
            }
        } else {
            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int type) {
                    if (isBindTb()) {
                        commonJumpLogic(secondAd, redirectUrl, wakeUpClient, wakeUpType, weakeUpTaobao);
                        personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                    } else {
                        FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isBind -> {
                            continueAfterBind(secondAd, redirectUrl, wakeUpClient,
                                    wakeUpType, weakeUpTaobao, isBind);
                        });
                    }
                }

                // Local helper of the login callback. It follows the same rule as
                // continueCommonJumpAfterBind: jump and report only on a successful bind.
                private void continueAfterBind(SecondAd secondAd, String redirectUrl,
                                               int wakeUpClient, int wakeUpType, int weakeUpTaobao,
                                               boolean isBindTb) {
                    if (isBindTb) {
                        commonJumpLogic(secondAd, redirectUrl, wakeUpClient, wakeUpType, weakeUpTaobao);
                        personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                    }
                }

                @Override
                public void onFailure(int type, String error) {

                }
            });
        }
    }

    /**
     * 点了淘宝链接以及原生逻辑
     *
     * @param secondAd
     */
    public void taobaoLogic(SecondAd secondAd, String redirectUrl, String fHRelationTransferUrl) {
        // Tb wake-up flow (flag 1). It opens redirectUrl through TaobaoUtil.openByUrl with an
        // outbound route report, after the Alibc login and binding. The mall label falls back to a
        // fixed default when the ad has none, and gaRoute stays null when the ad is null.
        if (!TextFormatUtils.isValidText(redirectUrl)) {
            return;
        }
        String redirectCart = "";
        if (secondAd != null && TextFormatUtils.isValidText(secondAd.getRedirectMall())) {
            redirectCart = secondAd.getRedirectMall();
        } else {
            redirectCart = "淘宝网";
        }
        String gaRoute = null;
        if (secondAd != null) {
            gaRoute = secondAd.getGaRoute();
        }
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            if (isBindTb()) {
                submitClickEvent(mActivity, redirectCart);
                personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                TaobaoUtil.getInstance().openByUrl(mActivity, redirectUrl, new OutboundUtil().postTbInfo(gaRoute));
            } else {
                bindTbRelation(redirectCart, redirectUrl, gaRoute);
            }
        } else {
            // redirectCart and gaRoute are reassigned above, so they are not effectively final.
            // These copies let the anonymous login callback capture them.
            final String mall = redirectCart;
            final String route = gaRoute;
            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int type) {
                    if (isBindTb()) {
                        submitClickEvent(mActivity, mall);
                        TaobaoUtil.getInstance().openByUrl(mActivity, redirectUrl, new OutboundUtil().postTbInfo(route));
                    } else {
                        //绑定淘宝账号
                        bindTbRelation(mall, redirectUrl, route);
                    }
                    // Runs after login whether the account was already bound or the bind dialog
                    // was just shown, so this report can come before the dialog's result.
                    personMatchOrder(mIsReportTrackClick, mTrackClickPid);
                }

                @Override
                public void onFailure(int type, String error) {
                }
            });
        }
    }

    /**
     * Setting null makes bannerJumpLogic call the flows directly instead of showing the popup.
     */
    public void setIBannerShowFhDialogCallBack(IBannerShowFhDialogCallBack mIBannerShowFhDialogCallBack) {
        this.mIBannerShowFhDialogCallBack = mIBannerShowFhDialogCallBack;
    }

    private IBannerShowFhDialogCallBack mIBannerShowFhDialogCallBack;

    /**
     * Ignores input that is not a SecondAd. Observable.empty completes at once, and observeOn
     * moves that completion to the Android main thread, so the popup is built on the UI thread
     * whichever thread the GendanManager callback uses.
     */
    @Override
    public void showFhDialog(final Object secondAd, final int flag) {
        if (secondAd instanceof SecondAd) {
            final SecondAd bannerAdsList = (SecondAd) secondAd;
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    runShopPopupWindowJump(bannerAdsList, flag);
                }
            }).subscribe();
        }
    }

    /**
     * Code-flow entry for types 4 and 5. It requires an Alibc login and logs in first when needed.
     * After a login, the track click is reported from the ad itself rather than from the shared
     * fields.
     */
    public void switchOpenTbByCode(final SecondAd bannerAdsList) {
        try {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                openTbByCode(bannerAdsList);
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int type) {
                        openTbByCode(bannerAdsList);
                        personMatchOrder(bannerAdsList.isReportTrackClick(), bannerAdsList.getTrackClickPid());
                    }

                    @Override
                    public void onFailure(int type, String error) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点了某个banner之后的跳转逻辑
     *
     * @param secondAd
     */
    public void switchToLogic(final SecondAd secondAd, int flag) {
        // Dispatch after the popup. Types 4 and 5 always take the code flow, whatever the flag;
        // for example, flag 2 with type 4 still calls switchOpenTbByCode. Otherwise flags 1, 2 and
        // 3 select taobaoLogic, commonJumpLogic and taobaoLinkLogic, with values re-read from the
        // ad. Any other flag does nothing.
        if (secondAd == null) {
            return;
        }
        int redirectType = secondAd.getRedirectType();
        if (redirectType == 4 || redirectType == 5) {
            switchOpenTbByCode(secondAd);
        } else {
            switch (flag) {
                case 1:
                    taobaoLogic(secondAd, secondAd.getRedirectUrl(), secondAd.getFHRelationTransferUrl());
                    break;
                case 2:
                    commonJumpLogic(secondAd, secondAd.getRedirectUrl(), secondAd.getWakeUpClient(), secondAd.getWeakUpType(), secondAd.getWeakeUpTaobao());
                    break;
                case 3:
                    taobaoLinkLogic(secondAd, secondAd.getRedirectUrl(), secondAd.getFHRelationTransferUrl(),
                            secondAd.getWakeUpClient(), secondAd.getWeakUpType(), secondAd.getWeakeUpTaobao());
                    break;
            }
        }
    }
}

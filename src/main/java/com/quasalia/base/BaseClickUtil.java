/*
 * Routes a click on a product item to the right outbound jump: an app launch, a tracked link
 * through GendanManager, an in-app web page, or a login or authorization step first. goToGendan
 * reads the item's fields into locals and into the shared channelCode field, then branches on the
 * mall value: pinduoduo, Kaola, Meituan, Jd, or the generic tracked link. The Taobao-style path
 * runs gotoTbCommonJump, then an optional popup, then gotoTbAuth, Alibc login and relation
 * binding, and ends in dealCommonJump, which dispatches on infoType. Most launch helpers answer
 * through callbacks and fall back to a tracked link plus a click report only when the launch
 * fails. Subclasses supply the empty hooks for the login screen, native pages, the webview
 * fallback and order matching.
 */
package com.quasalia.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.convert.JdConvertUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.controllers.TaobaoLinkController;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.GendanCallBack;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.callback.TbConverLinkCallback;
import com.talvotix.callback.TbConvertTljCallBack;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.entity.CreateTljEntity;
import com.talvotix.entity.CreateTljInfo;
import com.talvotix.entity.PopupInfo;
import com.talvotix.entity.PromotionTljEntity;
import com.talvotix.entity.PromotionTljInfo;
import com.talvotix.http.FhRequestParams;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.MeituanConvertUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.ProtocolParamsUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.json.JSONObject;

/**
 * T is the clicked item type. Methods test it with instanceof, so an item that is none of the
 * listed entity classes keeps the empty default fields.
 */
public abstract class BaseClickUtil<T> implements IBaseClick{
    /**
     * The Activity used for every jump, toast and popup. Only goToGendan checks it for null.
     */
    protected Activity mActivity;
    String TAG="BaseClickUtil";
    /**
     * Holds mutable state shared across calls. goToGendan resets it to "" and refills it from each
     * item, and the Jd and pdd branches set it to "41" when it is empty. jumpJdLogicWithChannel
     * reads it later on the UI thread, so it sees whatever value the field holds when the runnable
     * runs.
     */
    String channelCode;

    /**
     * When this holds a ReturnPopupCallBack, both popup paths pass it to the popup instead of the
     * built-in handler, so the built-in follow-up jump after confirmation is not run.
     */
    protected PopupsCallBack mPopupsCallBack;


    public BaseClickUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 获取商品的跳转商城
     */
    private String getRedirectMall(T obj) {
        // Both a null item and a type other than Recommand or BottomTip give "".
        if (obj == null)
            return "";
        String redirectMall = "";
        try {
            if (obj instanceof Recommand) {
                redirectMall = ((Recommand) obj).getRedirectMall();
            } else if (obj instanceof BottomTip) {
                redirectMall = ((BottomTip) obj).getRedirectMall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redirectMall;
    }

    /**
     * 是否是淘宝重定向链接
     */
    public static boolean isSatisfyRedirectUrl(String redirectUrl) {
        // The URL matches when it contains one of three fixed https prefixes anywhere in the
        // string, not only at its start.
        if (TextUtils.isEmpty(redirectUrl)) {
            return false;
        } else if (redirectUrl.contains("https://s.click")
                ||redirectUrl.contains("https://mos.m.taobao.com")||redirectUrl.contains("https://mo.m.taobao.com")) {
            return true;
        }
        return false;
    }

    /**
     * 建立tlj或者切换tlj的接口,公共获取tlj
     */
    private void createTlj(Recommand recommand, final RequestCallBack callBack) {
        // Without a network only a toast is shown and callBack is never called, so a convertTlj
        // caller gets no onFinish in that case.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtil.getInstance().showShort(mActivity.getString(R.string.no_network));
            return;
        }
        // Posts the base64-wrapped JSON from getCreateTljData. The raw response body is handed to
        // callBack unparsed, and convertTlj does the parsing.
        HttpClientUtil.getInstance().postWithResult(QuasaliaApiUrls.getInstance2().getCreateTljUrl(), "application/json", getCreateTljData(recommand.getID(), recommand.getMallProductID()), new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String responseData, Throwable error) {
                LogUtil.d(TAG + "==>onFailure statusCode:" + statusCode + ",responseBody:" + responseData);
                LogUtil.d(TAG + "==>onFailure error:" + error.getMessage());
                if (callBack != null) {
                    callBack.onFail();
                }
            }

            @Override
            public void onSuccess(int statusCode, String responseData) {
                LogUtil.d(TAG + "==>onSuccess statusCode:" + statusCode + ",responseBody:" + responseData);
                if (callBack != null) {
                    callBack.onSuccess(responseData);
                }

            }
        });
    }

    /**
     * 美团拉起失败时跟单并打点
     */
    private void onMeituanConvertResult(String item, boolean jump, String confirmInfo, String encodeUrl, String encodeBaseUrl) {
        // Acts only when the app launch failed. It follows confirmInfo as a tracked link and
        // reports an in-station open with encodeBaseUrl, or with the item mark when encodeBaseUrl
        // is empty.
        if (!jump) {
            GendanManager.getInstance().goToGendangLink(mActivity, confirmInfo, "", 0, channelCode, 0, false);
            postOutboundInfo(confirmInfo, com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?item:encodeBaseUrl);
        }
    }

    /**
     * 拼多多拉起失败时跟单并打点
     */
    private void onPddConvertResult(String url, String item, boolean jump, String confirmInfo, String encodeUrl, String encodeBaseUrl) {
        // Runs on a failed launch only, and only if url is non-empty text. It passes true as the
        // last tracking flag where the Meituan fallback passes false, and reports with postInfo
        // rather than postInfoOpenInTheStation.
        if (!jump && TextFormatUtils.isValidText(url)) {
            GendanManager.getInstance().goToGendangLink(mActivity, url, "", 0, channelCode, 0, true);
            new OutboundUtil().postInfo(com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?item:encodeBaseUrl);
        }
    }

    /**
     * 拼多多小程序拉起失败时跟单并打点
     */
    private void postGendanResult(String url, String item, boolean jump, String confirmInfo, String encodeUrl, String encodeBaseUrl) {
        // Same fallback as onPddConvertResult. The infoType 4 branch of goToGendan uses it, with
        // url being the token-filled link from getPddLink.
        if (!jump && TextFormatUtils.isValidText(url)) {
            GendanManager.getInstance().goToGendangLink(mActivity, url, "", 0, channelCode, 0, true);
            new OutboundUtil().postInfo(com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?item:encodeBaseUrl);
        }
    }

    /**
     * 引导淘宝授权弹窗回调
     */
    private void onBindTbResult(T item, int infoType, String redirectUrl, boolean isAuth) {
        // Only a successful authorization continues the jump. A refused dialog ends the click
        // without further action.
        if (isAuth) {
            personMatchOrder(item);
            dealCommonJump(infoType, redirectUrl, item, null);
        }
    }
    /**
     * 淘宝：免费绑定淘宝关系弹窗，绑定了关系后跳转逻辑
     */
    protected void gotoBindFhRelation(T item, int infoType, String redirectUrl, String item2) {
        // When no binding exists, the jump is deferred to the dialog result. Both paths end in
        // personMatchOrder followed by dealCommonJump with no ProtocolCallBack.
        if (!isBindTb()) {
            FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, (authSuccess)->onBindTbResult((T)item, infoType, redirectUrl, authSuccess));
        } else { // 已经绑定淘宝关系了
            personMatchOrder(item);
            dealCommonJump(infoType, redirectUrl, item, null);
        }
    }

    /**
     * 创建转链接口需要的data
     */
    private String getCreateTljData(String promotionId, String productId) {
        // Returns "" if any step throws, and createTlj then posts that empty body.
        String data = "";

        try {
            // The same millisecond value goes into the timestamp field and into getSign, so the
            // signature matches the sent timestamp.
            long time = System.currentTimeMillis();
            CreateTljInfo createTljInfo = new CreateTljInfo();
            CreateTljEntity createTljEntity = new CreateTljEntity();
            createTljInfo.setTimeStamp(String.valueOf(time));
            createTljEntity.setProductId(productId);
            createTljEntity.setPromotionId(promotionId);
            createTljEntity.setUserId(Session.getInstance().getUserId());
            createTljInfo.setData(createTljEntity);
            createTljInfo.setSign(getSign(promotionId, productId, time));
            JSONObject jsonObject = new JSONObject();
            String requestJson = JsonUtil.toJson(createTljInfo);
            // The request object is serialized to JSON, and the body sent is {"data": base64 of
            // that JSON}.
            jsonObject.put("data", StringUtils.getBase64(requestJson));
            data = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fills the userid, pid and channel tokens of the template, with userid receiving a code built
     * from channelCode and the session user id, then marks the result with markOpenJd. If a step
     * throws, the string is returned as far as it was replaced.
     */
    private String getJdLink(String jd, String channelCode, String pid) {
        try {
            String userId = Session.getInstance().getUserId();
            String ruleCode = StringUtils.getQuasaliaChannelId(channelCode, userId);
            jd = StringUtils.replaceTokenReg(jd, "userid", ruleCode);
            jd = StringUtils.replaceTokenReg(jd, "pid", pid);
            jd = StringUtils.replaceTokenReg(jd, "channel", channelCode);
            jd = ThirdPartAppUtil.getInstance().markOpenJd(jd, 1);
        } catch (Exception e) {
            e.getMessage();
        }
        return jd;
    }

    /**
     * Parameter order is (link, pid, channel), unlike getJdLink's (link, channel, pid). goToGendan
     * passes the derived rule code as the channel value for the channelUserId token.
     */
    private String getPddLink(String pdd, String pid, String channelCode) {
        try {
            pdd = StringUtils.replaceTokenReg(pdd, "channelUserId", channelCode);
            pdd = StringUtils.replaceTokenReg(pdd, "pid", pid);
        } catch (Exception e) {
            e.getMessage();
        }
        return pdd;
    }

    /**
     * tlj签名
     */
    private String getSign(String promotionId, String productId, long time) {
        // Fields are joined as user_id, product_id, promotion_id, time_stamp, then key, and the
        // whole string is MD5-hashed. For user 7, product 9, promotion 3 and time 100 the input
        // starts "user_id=7&product_id=9&promotion_id=3&time_stamp=100&key=". Changing the order
        // or the names changes the digest.
        String beforeMD5 = "user_id=";
        beforeMD5 += Session.getInstance().getUserId();
        beforeMD5 += "&product_id=";
        beforeMD5 += productId;
        beforeMD5 += "&promotion_id=";
        beforeMD5 += promotionId;
        beforeMD5 += "&time_stamp=";
        beforeMD5 += time;
        beforeMD5 += "&key=";
        beforeMD5 += "YOUR_TLJ_SIGN_KEY";
        return BaseMD5Util.getMD5(beforeMD5);
    }

    /**
     * Strips the fhopennativeweb=1 marker in three positions: "a?x=1&fhopennativeweb=1" becomes
     * "a?x=1", "a?fhopennativeweb=1&x=1" becomes "a?x=1", and "a?fhopennativeweb=1" becomes "a". A
     * null input throws inside the try and comes back as null.
     */
    protected String dealSpecialLink(String encodeMd5TaobaoUrl) {
        try {
            if (encodeMd5TaobaoUrl.contains("&fhopennativeweb=1")) {
                encodeMd5TaobaoUrl = encodeMd5TaobaoUrl.replace("&fhopennativeweb=1", "");
            }
            if (encodeMd5TaobaoUrl.contains("?fhopennativeweb=1&")) {
                encodeMd5TaobaoUrl = encodeMd5TaobaoUrl.replace("?fhopennativeweb=1&", "?");
            }
            if (encodeMd5TaobaoUrl.endsWith("?fhopennativeweb=1")) {
                encodeMd5TaobaoUrl = encodeMd5TaobaoUrl.replace("?fhopennativeweb=1", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeMd5TaobaoUrl;
    }

    /**
     * url直接跳转有授权逻辑
     */
    private void gotoTbAuth(T item, int infoType, String redirectUrl, String item2) {
        // Marker links skip login and binding entirely and open directly once the marker is
        // stripped.
        if (isOpenCommonWeb(redirectUrl)) {
            dealOpenNativeTypeDef(dealSpecialLink(redirectUrl));
        } else {
            if (isAlibcLogin()) {
                gotoBindFhRelation(item, infoType, redirectUrl, item2);
            } else {
                // The failure callback is empty, so a failed login ends the flow with no message.
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int resultCode) {
                        gotoBindFhRelation(item, infoType, redirectUrl, item2);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        }
    }

    /**
     * 普通商品跟单跳转
     */
    private void gotoGendanNormal(String redirectUrl, String pid, int infoType, String redirectMall2, String mall, String item) {
        // Empty or invalid links are ignored.
        if (!TextFormatUtils.isValidText(redirectUrl)) {
            return;
        }

        LogUtil.d(TAG + "==>infoType:" + infoType);
        LogUtil.d(TAG + "==>mall:" + mall);
        LogUtil.d(TAG + "==>mallName:" + redirectMall2);
        // Jd malls default the channel to "41" and go through jumpJdAuth, returning before the
        // generic tracked link below.
        if (isJdMall(mall, redirectMall2)) {
            if (!TextFormatUtils.isValidText(channelCode)) {//没有channel时使用默认值
                channelCode = "41";
            }
            jumpJdAuth(redirectUrl, pid, redirectMall2, item);
            return;
        }
        // isJdMall is already false here, so only a "360buy" substring in the URL leads to
        // markOpenJd.
        redirectUrl = redirectUrl.contains("360buy") || isJdMall(mall, redirectMall2) ? ThirdPartAppUtil.getInstance().markOpenJd
                (redirectUrl, 1) : redirectUrl;
        redirectUrl = dealSpecialLink(redirectUrl);
        GendanManager.getInstance().goToGendangLink(mActivity, redirectUrl, "", 0, channelCode, 0, false);
        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
    }

    /**
     * True when either mall or redirectMall equals "360buy" or contains the Chinese mall name
     * literal. Because && binds tighter than ||, the redirectMall equality test stands on its own.
     */
    private boolean isJdMall(String mall, String redirectMall) {
        if ("360buy".equals(mall) || (EmptyCheckUtil.isNotEmpty(mall) &&
            mall.contains("京东") || "360buy".equals(redirectMall))
                || (EmptyCheckUtil.isNotEmpty(redirectMall)&&
                redirectMall.contains("京东"))) {
            return true;
        }
        return false;
    }

    /**
     * 考拉拉起APP失败跟单
     */
    private void jumpKaolaApp(final String redirectUrl, String channelCode, final String pid, final int infoType, final String redirectMall, final String mall, final String item) {
        // The launch result isOpen decides in afterKaolaLaunch whether the generic tracked link is
        // used as a fallback.
        KaolaLaunchHelper.launchKaolaApp(mActivity, channelCode, redirectUrl, item, isOpen -> {
            afterKaolaLaunch(redirectUrl, pid, infoType, redirectMall, mall, item, isOpen);
        });
    }

    /**
     * Resolves url into a tracked link asynchronously and delivers it through gendanCallBack.
     */
    protected void dealGendangLink(String url, GendanCallBack gendanCallBack) {
        GendanManager.getInstance().dealGendangLink(mActivity, url, "", gendanCallBack);
    }

    /**
     * 需要登录时先跳转登录，否则按协议跳转
     */
    protected boolean dealOpenNativeType4(String redirectUrl, ProtocolCallBack protocolCallBack) {
        // Returns true when it started a login or TurnChain handled the URL, and false for an
        // empty URL.
        if (EmptyCheckUtil.isNotEmpty(redirectUrl)) {
           // The login flag is a substring test, so "isNeedLogin=true" anywhere in the URL, even
           // inside a nested parameter, triggers it. The URL is passed to the login switch
           // together with request code 331.
           if (redirectUrl.contains("isNeedLogin=true") && !checkLogin()) {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(mActivity, null, false, 331, redirectUrl, protocolCallBack);
                return true;
            }
            return TurnChain.goToPage(mActivity, redirectUrl, protocolCallBack);
        } else {
            return false;
        }
    }

    /**
     * Reports the click first, then opens the link, and always returns true.
     */
    protected boolean dealOpenNativeTypeDef(T item, String redirectUrl) {
        submitClickEvent(item, redirectUrl);
        dealOpenNativeTypeDef(redirectUrl);
        return true;
    }
    /**
     * 直接跳转
     *
     */
    protected void dealOpenNativeTypeDef(String redirectUrl) {
        // Null or empty links return without any action.
        if (!EmptyCheckUtil.isNotEmpty(redirectUrl)) {
            return;
        }
        if (redirectUrl.contains("360buy")) {
            redirectUrl = ThirdPartAppUtil.getInstance().markOpenJd(redirectUrl, 1);
        }
        // Uses the GendanManager overload that takes no channel code.
        GendanManager.getInstance().goToGendangLink(mActivity, redirectUrl, "", 0);
    }
    /**
     * 跳转通用弹窗
     *
     * @param item
     * @param redirectUrl
     * @param popupInfo
     */
    protected void gotoCommonJump(T item, String redirectUrl, PopupInfo popupInfo) {
        // 不需要弹窗的直接跳转
        if (popupInfo == null) {
            // Without popup data the normal jump starts at once.
            goToGendan(item, redirectUrl);
            return;
        }
        // 需要弹窗的
        ReturnPopupCallBack popupsCallBack = null;
        if (mPopupsCallBack != null && mPopupsCallBack instanceof ReturnPopupCallBack) {
            popupsCallBack = (ReturnPopupCallBack) mPopupsCallBack;
        } else {
            // The default handler continues only when the popup reports isCheck true.
            popupsCallBack = (isCheck, view) -> onCommonPopupResult(item, redirectUrl, isCheck, view);
        }
        // Turns the red-packet option off before showing. showReturnPopUpsView leaves that option
        // untouched.
        popupInfo.setUseRedPacket(false);
        PopUpsManagerUtil.getInstance().show(mActivity, popupInfo, 1, popupsCallBack);
    }

    /**
     * 普通弹窗回调
     */
    private void onCommonPopupResult(T item, String redirectUrl, boolean isCheck, PopupWindow
            popupWindow) {
        // An unchecked or dismissed popup ends the click.
        if (isCheck) {
            goToGendan(item, redirectUrl);
        }
    }

    /**
     * 跳转普通链接
     *
     * @param item
     * @param redirectUrl
     */
    protected void goToGendan(T item, String redirectUrl) {
        // Resets the fields so values from a previous click cannot leak in. A BottomTip leaves
        // infoType at 0.
        channelCode = "";
        String mall = "";
        String pid = "";
        String productId = "";
        String redirectMall2 = "";
        int infoType = 0;
        String item2 = "";
        // A HyBridRecommand is cast to Recommand below, so it also passes this instanceof test.
        if (item instanceof Recommand) {
            Recommand rec = (Recommand) item;
            if (rec != null) {
                channelCode = rec.getChannelCode();
                mall = rec.getMallIdentifier();
                pid = rec.getPid();
                productId = rec.getProductId();//有时候product id 为空
                redirectMall2 = rec.getRedirectMall();
                infoType = rec.getInfoType();
                item2 = rec.getGaRoute();
            }
        }else if (item instanceof HyBridRecommand) {//混合recommand
            Recommand rec = (HyBridRecommand) item;
            if (rec != null) {
                channelCode = rec.getChannelCode();
                mall = rec.getMallIdentifier();
                pid = rec.getPid();
                productId = rec.getProductId();//有时候product id 为空
                redirectMall2 = rec.getRedirectMall();
                infoType = rec.getInfoType();
                item2 = rec.getGaRoute();
            }
        }
        // BottomTip uses getChannel and getID in place of channel code and product id.
        if (item instanceof BottomTip) {
            BottomTip tip = (BottomTip) item;
            if (tip != null) {
                channelCode = tip.getChannel();
                mall = tip.getMallIdentifier();
                pid = tip.getPid();
                productId = tip.getID();//有时候product id 为空
                redirectMall2 = tip.getRedirectMall();
                item2 = tip.getGaRoute();
            }
        }
        // The network check runs after the fields are read. Without a network a toast is shown and
        // nothing opens.
        if (mActivity == null || !NetUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.getInstance().showShort(mActivity.getResources().getString(R.string
                    .no_network));
            return;
        }
        // A final copy of the item mark for the callbacks below.
        final String itemMark = item2;
        //拼多多专享逻辑
        if ("pinduoduo".equals(mall) || "拼多多".equals(mall)) {
            //拼多多小程序逻辑
            if (infoType == 4) {
                // Marker links are opened directly as a tracked link, without the converter.
                if (isOpenCommonWeb(redirectUrl)) {//需要打开原生webview时直接跟单
                    String openUrl = dealSpecialLink(redirectUrl);
                    GendanManager.getInstance().goToGendangLink(mActivity, openUrl, "", 0, channelCode, 0, false);
                } else {
                    if (!TextFormatUtils.isValidText(pid)) {
                        // Without a pid on the item, the "pid" query parameter of the URL is used.
                        pid = GendanManager.getParaNameValue(redirectUrl, "pid");
                    }
                    // A productId found in the URL takes precedence over the item's product id.
                    String pddProductId = GendanManager.getParaNameValue(redirectUrl, "productId");
                    if (!TextFormatUtils.isValidText(pddProductId)) {
                        pddProductId = productId;
                    }
                    if (!TextFormatUtils.isValidText(channelCode)) {//没有channel时使用默认值
                        channelCode = "41";
                    }
                    // The "surl" query parameter supplies the raw link given to the converter.
                    String rawUrl = GendanManager.getParaNameValue(redirectUrl, "surl");
                    String userId = Session.getInstance().getUserId();
                    String ruleCode = StringUtils.getQuasaliaChannelId(channelCode, userId);
                    // This token-filled link is used only by postGendanResult when the
                    // mini-program launch fails.
                    String pddLink = getPddLink(redirectUrl, pid, ruleCode);
                    PddConvertUtil.convertAndJumpDefault(mActivity, pid, ruleCode, pddProductId, rawUrl, channelCode, (isOpen, url, encodeUrl, encodeBaseUrl) -> postGendanResult(pddLink, itemMark, isOpen, url, encodeUrl, encodeBaseUrl));
                    FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
                }
                // Returns so the installed-app check below does not run for infoType 4.
                return;
            }
            //安装了拼多多则跳APP
            if (!isInstallPdd()) {
                // When the app is not installed, the generic tracked link is used and item2 is
                // reported with postInfo.
                gotoGendanNormal(redirectUrl, pid, infoType, redirectMall2, mall, item2);
                new OutboundUtil().postInfo(item2);
            } else {
                if (!TextFormatUtils.isValidText(pid)) {
                    pid = GendanManager.getParaNameValue(redirectUrl, "pid");
                }
                if (!TextFormatUtils.isValidText(channelCode)) {//没有channel时使用默认值
                    channelCode = "41";
                }
                String rawUrl = GendanManager.getParaNameValue(redirectUrl, "surl");

                String userId = Session.getInstance().getUserId();
                String ruleCode = StringUtils.getQuasaliaChannelId(channelCode, userId);
                // On failure, onPddConvertResult falls back to the original redirectUrl, not a
                // token-filled link.
                PddConvertUtil.convertAndJump(mActivity, pid, ruleCode, productId, rawUrl, item2, (isOpen, url, encodeUrl, encodeBaseUrl) -> onPddConvertResult(redirectUrl, itemMark, isOpen, url, encodeUrl, encodeBaseUrl));
                FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
            }
        } else if (KaolaLaunchHelper.isKaolaAndInstallApp(redirectMall2)) {
            //如果是考拉，拉起APP
            jumpKaolaApp(redirectUrl, channelCode, pid, infoType, redirectMall2, mall, item2);
        } else if (MeituanConvertUtil.isMeituanMall(mall)) {//美团
            //如果是美团直接走拉起逻辑
            MeituanConvertUtil.openMeituanApp(mActivity, channelCode, redirectUrl, (jumpSuccess, originalUrl, encodeUrl, encodeBaseUrl) -> onMeituanConvertResult(itemMark, jumpSuccess, originalUrl, encodeUrl, encodeBaseUrl));
            // The click is reported right away, whatever the launch result. The fallback happens
            // in onMeituanConvertResult.
            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
        } else {
            //其余普通商品逻辑
            gotoGendanNormal(redirectUrl, pid, infoType, redirectMall2, mall, item2);
        }
    }

    /**
     * 跳转淘宝网页授权弹窗
     *
     * @param item
     * @param redirectUrl
     */
    protected void gotoTbCommonJump(T item, int infoType, String redirectUrl, String item2, PopupInfo popupInfo) {
        // A logged-out user is sent to switchToLoginActivity, which is empty in this class.
        if (checkLogin()) {
            showReturnPopUpsView(item, infoType, redirectUrl, item2, popupInfo);
        } else {
            switchToLoginActivity(item);
        }
    }

    /**
     * 显示返利通弹窗
     */
    private boolean showReturnPopUpsView(T item, int infoType, String
            redirectUrl, String item2, PopupInfo popupInfo) {
        // 不需要弹窗的直接跳转
        if (popupInfo == null) {
            // The return value says whether a popup was shown, not whether the jump succeeded.
            gotoTbAuth(item, infoType, redirectUrl, item2);
            return false;
        }
        // 需要弹窗的
        ReturnPopupCallBack popupsCallBack = null;
        if (mPopupsCallBack != null && mPopupsCallBack instanceof ReturnPopupCallBack) {
            popupsCallBack = (ReturnPopupCallBack) mPopupsCallBack;
        } else {
            // The default handler continues to gotoTbAuth only on isCheck true.
            popupsCallBack = (isCheck, view) -> onReturnPopupResult(item, infoType, redirectUrl, item2, isCheck, view);
        }
        PopUpsManagerUtil.getInstance().show(mActivity, popupInfo, 1,
                popupsCallBack);
        return true;
    }

    /**
     * 返利通弹窗回调
     */
    private void onReturnPopupResult(T item, int infoType, String redirectUrl, String item2, boolean isCheck, PopupWindow popupWindow) {
        // Anything but a checked confirmation ends the flow.
        if (isCheck) {
            gotoTbAuth(item, infoType, redirectUrl, item2);
        }
    }

    /**
     * Empty hook for subclasses. It is not called within this class.
     */
    protected void setRedirectUrl(T item, String format) {

    }

    /**
     * Empty hook for subclasses. It is not called within this class.
     */
    protected void setIsRedBag(T item, String isRedBag) {

    }

    /**
     * 提交点击事件打点
     * @param item
     * @param redirectLink
     */
    private void submitClickEvent(T item, String redirectLink) {
            // Unlike getRedirectMall, this also reads NativeTaskItem. Exceptions are swallowed, so
            // reporting never breaks the jump.
            try {
                String redirectMall = "";
                String itemMark = "";
                if (item instanceof Recommand) {
                    Recommand recommand = (Recommand) item;
                    redirectMall = recommand.getRedirectMall();
                    itemMark = recommand.getGaRoute();
                } else if (item instanceof BottomTip) {
                    BottomTip tip = (BottomTip) item;
                    redirectMall = tip.getRedirectMall();
                    itemMark = tip.getGaRoute();
                } else if (item instanceof NativeTaskItem) {
                    NativeTaskItem nativeTaskItem = (NativeTaskItem) item;
                    redirectMall = nativeTaskItem.getRedirectMall();
                    itemMark = nativeTaskItem.getGaRoute();
                }
                // Both reports are skipped for links on the in-app host as judged by
                // FloatViewClickUtil.
                if (!FloatViewClickUtil.getInstance().isFhHost(redirectLink)) {
                    // Goes through the overridable submitClickEvent, so subclasses can change how
                    // the click is reported.
                    submitClickEvent(mActivity, redirectMall);

                    new OutboundUtil().postInfoOpenInTheStation(redirectLink, itemMark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * 提交点击事件
     * @param mActivity
     * @param redirectMall
     */
    protected void submitClickEvent(Activity mActivity, String redirectMall){
        // Reports the click for the given mall.
        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall);
    }

    /**
     * 新逻辑拼多多转链之前判断是否安装了拼多多
     *
     * @return true,则走转链逻辑,false则走重定向
     */
    protected boolean isInstallPdd() {
        //true表示走转链逻辑
        return PddConvertUtil.isPddInstalled(mActivity);
    }

    /**
     * 跳转通用淘宝登录页面
     *
     * @param item
     */
    protected void switchToLoginActivity(T item) {

    }

    /**
     * 跳转到支持H5页面展示的原生商品详情
     */
    @Override
    public void switchToNativeProductActivity(Object item) {

    }

    /**
     * 跳转通用商品详情
     *
     * @param productId
     */
    @Override
    public void switchToCommonProductActivity(String productId) {
        // Passes null for the two middle arguments and a fixed source tag, along with the product
        // id.
        PageJumpUtil.openCommonProductWithTip(mActivity, null, null,
                "come_from_app_cgf_product", productId, "");

    }

    /**
     * Empty hook. Both binding paths call it right before dealCommonJump.
     */
    protected void personMatchOrder(T item) {

    }

    /**
     * 检查商品开关
     *
     * @param item
     * @return
     */
    protected boolean checkProductSwitch(@NonNull T item) {
        // The base class allows every product. An override returning false makes isWakenAliClient
        // always fall back to openByWebview and return false.
        return true;
    }

    protected boolean checkLogin() {
        // Login state comes from the session singleton.
        return Session.getInstance().isLogin();
    }

    @Override
    public boolean isAlibcLogin() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    /**
     * 是否存在唤起淘宝内方案
     *
     * @return
     */
    protected boolean isWakenAliClient(T item, String redirectUrl) {
        // Checks the tmall client for the URL first, then the installed taobao client. When
        // neither applies, it reports the click and opens the webview as a side effect. It returns
        // true only when a client type was stored in TaobaoUtil.
        String clientType = null;
        if (checkProductSwitch(item)) {
            if (isWakenTmallClient(redirectUrl)) {
                clientType = "tmall";
            } else if (isWakenTbClient()) {
                clientType = "taobao";
            } else {
                String redirectMall = getRedirectMall(item);
                submitClickEvent(mActivity, redirectMall);

                openByWebview(item);
            }
        } else {
            openByWebview(item);
        }
        if (EmptyCheckUtil.isNotEmpty(clientType)) {
            TaobaoUtil.getInstance().setClientType(clientType);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Empty webview fallback for subclasses.
     */
    protected void openByWebview(@NonNull T item) {

    }

    /**
     * 是否绑定淘宝关系了
     *
     * @return
     */
    public boolean isBindTb() {
        // Binding state comes from TaobaoLinkController.
        return TaobaoLinkController.getInstance().isTbBindReady();
    }

    /**
     * 是否安装了淘宝客户端
     */
    protected boolean isWakenTbClient() {
        // Checks whether the taobao client is installed.
        return TaobaoUtil.getInstance().checkIsInstallTb(mActivity);
    }

    protected boolean isWakenTmallClient(String url) {
        // Delegates the tmall check for the URL to TaobaoUtil.
        return TaobaoUtil.getInstance().isWakenTmallClient(mActivity, url);
    }

    /**
     * 淘宝转链：已有链接时直接回调该链接，否则调用转链
     *
     * @param taobaoUrl
     * @param pid
     * @param channelCode
     * @param tbConverLinkCallback
     */
    public void converToLinkTb(String taobaoUrl, String pid, String channelCode, TbConverLinkCallback
            tbConverLinkCallback, FhRequestParams paramsParam) {
        // An empty URL triggers a conversion through TaobaoUtil with type 0. A non-empty URL is
        // returned to the callback at once with null extra fields and no request.
        if (!EmptyCheckUtil.isNotEmpty(taobaoUrl)) {
            TaobaoUtil.getInstance().converToLinkTb(mActivity, pid, channelCode, 0, null,
                    tbConverLinkCallback, paramsParam);
        } else {
            if (tbConverLinkCallback != null) {
                tbConverLinkCallback.converToLink(taobaoUrl, null, null);
            }
        }
    }

    @Override
    public void onClickEvent(Object item, int jumpType) {

    }

    /**
     * 建立tlj或者切换tlj的接口
     */
    public void convertTlj(Recommand recommand, TbConvertTljCallBack callBack) {
        // Failure, an empty body and unparseable JSON all end in onFinish(null). On success the
        // entity from getData is passed on and may itself be null.
        createTlj(recommand, new RequestCallBack() {
            @Override
            public void onFail() {
                if (callBack != null) {
                    callBack.onFinish(null);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (!TextFormatUtils.isValidText(response)) {
                    if (callBack != null) {
                        callBack.onFinish(null);
                    }
                    return;
                }
                // The response is parsed as PromotionTljInfo before the entity is read.
                PromotionTljInfo promotionTljInfo = (PromotionTljInfo) JsonUtil.fromJson(response,
                        PromotionTljInfo.class);
                if (promotionTljInfo == null) {
                    if (callBack != null) {
                        callBack.onFinish(null);
                    }
                    return;
                }
                PromotionTljEntity promotionTljEntity = promotionTljInfo.getData();
                if (callBack != null) {
                    callBack.onFinish(promotionTljEntity);
                }
            }
        });
    }

    /**
     * 京东转链接
     *
     * @param redirectUrl
     * @param item2
     */
    protected void jumpJdAuth(final String redirectUrl, final String pid, final String item,  String item2) {
        // Marker links open directly. Otherwise a cart-refresh event is posted and the jump runs
        // on the UI thread.
        if (isOpenCommonWeb(redirectUrl)) {
            String encodeMd5TaobaoUrl = dealSpecialLink(redirectUrl);
            dealOpenNativeTypeDef(encodeMd5TaobaoUrl);
        } else {
            //发一个通知,刷新京东购物车
            EventBusHelper2.getInstance().postFlag("event_bus_key_fetch_jd_shopping_cart");
            // The item parameter is passed on as the mall name, and the channel code is read from
            // the field when the runnable runs.
            mActivity.runOnUiThread(() -> jumpJdLogicWithChannel(redirectUrl, pid, item, item2));
        }
    }
    /**
     * 跳转京东商品逻辑,使用当前channel
     */
    private void jumpJdLogicWithChannel(String redirectUrl, String pid, String redirectMall2, String item2) {
        // Uses the channelCode field rather than a parameter.
        jumpJdLogic(redirectUrl, channelCode, pid, redirectMall2, item2);
    }
    /**
     * 跳转京东商品逻辑
     */
    protected void jumpJdLogic(String redirectUrl, String channelCode, String pid, String redirectMall2, String item2) {
        // The product id comes from the "link" query parameter, read through a lowercase lookup.
        String productId = ProtocolParamsUtil.getParamValueWithLowerCase(redirectUrl, "link");
        LogUtil.d("BaseClickUtil==>convertJDLink redirectUrl:" + redirectUrl);
        if (!TextFormatUtils.isValidText(pid)) {
            pid = ProtocolParamsUtil.getParamValueWithLowerCase(redirectUrl, "pid");
        }
        // The marker must be tested before dealSpecialLink strips it, since afterwards
        // isOpenCommonWeb would always be false.
        boolean isOpenCommonWeb = isOpenCommonWeb(redirectUrl);
        redirectUrl = dealSpecialLink(redirectUrl);
        // The cleaned URL before token filling. It supplies couponurl and is the link used by the
        // app-launch fallback.
        final String oldRedirectUrl = redirectUrl;
        redirectUrl = getJdLink(redirectUrl, channelCode, pid);
        String couponUrl = ProtocolParamsUtil.getParamValueWithLowerCase(oldRedirectUrl, "couponurl");
        final String finalRedirectUrl = redirectUrl;
        JdConvertUtil.getInstance().convertToJdLink(productId, channelCode, pid, couponUrl, isOpenCommonWeb,
                (isOpen, url, encodeUrl, encodeBaseUrl) -> onJdConvertResult(isOpenCommonWeb, finalRedirectUrl, oldRedirectUrl, channelCode, item2, isOpen, url, encodeUrl, encodeBaseUrl));

        // The click is reported right away, whatever the conversion result.
        FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
    }
    /**
     * 京东转链结果逻辑
     */
    private void onJdConvertResult(boolean isOpenCommonWeb, String redirectJDUrl, String oldRedirectUrl, String channelCode, String item2, boolean isOpen, String url, String encodeUrl, String encodeBaseUrl) {
        LogUtil.d("BaseClickUtil==>convertJDLink status:" + isOpen);
        LogUtil.d("BaseClickUtil==>convertJDLink openCommonWeb:" + isOpenCommonWeb);
        LogUtil.d("BaseClickUtil==>convertJDLink isFhHost:" + isFhHost(redirectJDUrl));
        LogUtil.d("BaseClickUtil==>convertJDLink checkIsInstallJD:" + KeplerUtil.getInstance().isJdAppInstalled());
        //跳转异常
        if (!isOpen) {
            //内部打开
            if (isOpenCommonWeb || isFhHost(redirectJDUrl) || !KeplerUtil.getInstance().isJdAppInstalled()) {
                // In-app fallback, taken when the link was marked, lies on the in-app host, or the
                // Jd app is missing.
                final String item3 = item2;
                // Resolves the token-filled link and opens the browser only when the tracked link
                // comes back non-empty.
                GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(), redirectJDUrl, channelCode, (gendanLink) -> {
                    if (EmptyCheckUtil.isNotEmpty(gendanLink)) {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).
                            switchToBrowerActivity(gendanLink, "", null);
                        new OutboundUtil().postInfo(!com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?encodeBaseUrl:item3);
                    }
                });
            } else {//跟单拉起APP
                final String item3 = item2;
                // App fallback: resolves the pre-token link, then opens the Jd app with a rule
                // code built from the channel and the session user id.
                GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(), oldRedirectUrl, channelCode, (gendan) -> {
                    if (EmptyCheckUtil.isNotEmpty(gendan)) {
                        //采用用户的id拼channelCode
                        String ruleCode = StringUtils.getQuasaliaChannelId(channelCode, Session.getInstance().getUserId());
                        KeplerUtil.getInstance().openJdUrlInContext(AppContextHolder.getContext(), gendan, ruleCode);//唤起京东APP
                        new OutboundUtil().postInfo(com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?item3:encodeBaseUrl);
                    }
                });
            }
        } else {//正常拉起APP
            // The launch succeeded, so only the report is sent.
            new OutboundUtil().postInfo(!com.oblatia.app.common.util.StringUtils.isEmpty(encodeBaseUrl)?encodeBaseUrl:item2);
        }
    }

    /**
     * Returns false for empty text, a URL without a host (for example one without a scheme), or a
     * parse exception. Otherwise it tests whether the host contains a fixed domain string.
     */
    protected boolean isFhHost(String url) {
        try {
            if (!TextFormatUtils.isValidText(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextFormatUtils.isValidText(host)) {
                return false;
            }
            return host.contains("rebate-host.example");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 按infoType分发跳转
     *
     * @param infoType
     * @param redirectUrl
     * @param item
     * @param protocolCallBack
     */
    protected void dealCommonJump(int infoType, String redirectUrl, T item, ProtocolCallBack protocolCallBack) {
        // 1 opens the native product page, 2 and 3 call subclass hooks, and 4 uses the URL-based
        // dealOpenNativeType4 overload. Any other value, including 0 from a BottomTip, reports the
        // click and opens the link.
        switch (infoType) {
            case 1:
                switchToNativeProductActivity(item);
                break;
            case 2:
                dealOpenNativeType2(item);
                break;
            case 3:
                dealOpenNativeType3(item);
                break;
            case 4:
                dealOpenNativeType4(redirectUrl, protocolCallBack);
                break;
            default:
                dealOpenNativeTypeDef(item, redirectUrl);
        }
    }

    protected void dealOpenNativeType2(T item) {

    }

    protected void dealOpenNativeType3(T item) {

    }

    /**
     * Returns false in the base class. dealCommonJump does not call this overload.
     */
    protected boolean dealOpenNativeType4(T item, String redirectUrl, ProtocolCallBack protocolCallBack) {
        return false;
    }
    /**
     * 判断是否是要打开H5
     *
     * @param redirectUrl
     * @return
     */
    protected boolean isOpenCommonWeb(String redirectUrl) {
        // A plain substring test, so the marker matches anywhere in the URL.
        if (TextFormatUtils.isValidText(redirectUrl)) {
            if (redirectUrl.contains("fhopennativeweb=1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 站内打开打点
     *
     * @param url
     * @param itemMark
     */
    protected void postOutboundInfo(String url, String itemMark) {
        // Reports an in-station open for the URL with the item mark.
        new OutboundUtil().postInfoOpenInTheStation(url, itemMark);
    }

    /**
     * 拉起APP失败后的跟单
     */
    private void afterKaolaLaunch(String redirectUrl, String pid, int infoType, String redirectMall2, String mall, String item2, boolean jump) {
        // A failed launch falls back to gotoGendanNormal, which does its own click reporting. A
        // successful launch only reports the click.
        if (!jump) {
            gotoGendanNormal(redirectUrl, pid, infoType, redirectMall2, mall, item2);
        } else {
            FloatViewClickUtil.getInstance().submitClickEvent(mActivity, redirectMall2);
        }
    }

    /**
     * 注入弹窗回调，该方法不建议使用
     */
    @Deprecated
    public void setPopupsCallBack(PopupsCallBack popupsCallBack) {
        // Stored for both popup paths, where a ReturnPopupCallBack replaces the built-in
        // confirmation handling.
        this.mPopupsCallBack = popupsCallBack;
    }
}

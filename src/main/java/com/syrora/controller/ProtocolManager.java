/*
 * Routes app-scheme links and plain web links to native pages, web views or the trade SDK, adding
 * login and authorization steps where a link needs them. jumpToUrl is the entry point: links that
 * ProtocolUriManager accepts are matched by path substring in a fixed order and given to a
 * handler, while other links that start with http open a browser. Handlers chain asynchronous
 * callbacks (login, silent login, ensureTaobaoAuth, ensureTaeBinding) and open the target from the
 * success callback. Behaviour branches on the app variant reported by AppUtils, and
 * TBRelationController rewrites the relation-transfer link taken from trade links.
 */
package com.syrora.controller;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.controller.FhLoginController;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.FhUserInfo;
import com.talvotix.http.ResponseListener;
import com.talvotix.manager.LinkManager;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.protocol.IUserInfoMessage;
import com.talvotix.utils.AccountInfoUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.KaolaLaunchHelper;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.syrora.protocol.IPrivilegeMall;
import com.syrora.utils.TaobaoLoginManager;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProtocolManager {
    static final String LOG_TAG = "ProtocolManager==>";
    /**
     * These path fragments are matched with contains against the whole link, so the check order in
     * jumpToUrl decides the handler: the first fragment found anywhere in the link wins.
     */
    static final String CALENDAR_HOME_PATH = "/calendar/home";
    static final String ORDER_LIST_PATH = "/order/list";
    static final String ORDER_DETAIL_PATH = "/order/detail";
    static final String MESSAGE_DETAIL_PATH = "/message/list/detail";
    static final String OPEN_URL_PATH = "/open/url";
    static final String TRADE_H5_PATH = "/trade/h5";
    static final String TRADE_MALL_H5_PATH = "/trade/mall/h5";
    static final String TAE_TRADE_PATH = "/tae/alibcTradeByUrl";
    static final String ACCOUNT_ASSETS_PATH = "/account/assets";
    static final String MALL_DETAIL_PATH = "/mall/detail";
    static final String FEEDBACK_PATH = "/feedback";
    static final String USER_INFO_PATH = "/user/info";

    /**
     * custom scheme
     */
    public static String scheme = "xiyou://";


    /**
     * 处理app跳转协议 /tae/alibcTradeByUrl
     *
     * @param activity
     * @param link
     * @param gaRoute
     */
    private static void goToAlibcTrade(Activity activity, String link, String gaRoute) {

        // The item link and ga_route are serialized to JSON and Base64-encoded. The result becomes
        // the single params query value of an internal TAE_TRADE_PATH link, which TurnChain then
        // opens, so the trade page receives both values inside one parameter.
        Map<String, String> params = new HashMap<>();
        params.put("itemUrl", link);
        params.put("ga_route", gaRoute);
        String jsonStr = JSON.toJSONString(params);
        String paramsValue = StringUtils.getBase64(jsonStr);
        LogUtil.d(LOG_TAG + "==>scheme:" + paramsValue);
        String fhJumpProtocol = "quasalia://" + TAE_TRADE_PATH + "?params=" + paramsValue;
        TurnChain.goToPage(activity,fhJumpProtocol,null);
    }

    /**
     * 确保满足淘宝授权
     *
     * @param callback 授权结果回调
     */
    public static void ensureTaobaoAuth(final Activity activity, TbAuthCallBack callback) {
        // The sheep variant delegates the check to taeCheckBind. Other variants check the SDK
        // login and log in first if needed. On either route ensureTaeBinding runs only after
        // success, and an error or failure ends the chain without calling callback.
        if (AppUtils.isSheepOnlineApp()) {
            // sheep 版跳转淘系处理
            ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeCheckBind(activity, new TbAuthCallBack() {
                @Override
                public void onSuccess(String name, String url) {
                    ensureTaeBinding(activity, callback);
                }

                @Override
                public void onError(String code, String msg) {
                }
            });
        } else {
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                ensureTaeBinding(activity, callback);
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code) {
                        ensureTaeBinding(activity, callback);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        }
    }

    public static void ensureTaeBinding(Activity activity, TbAuthCallBack callback) {
        // Binding status is fetched asynchronously, and only bindState is used. When it is true
        // the user goes through TaobaoLoginManager.authorize and the result reaches callback. When
        // it is false, callback succeeds at once with two empty strings. A null callback is
        // allowed on both paths.
        AccountInfoUtil.getTaeBindingStatus((onceRepeatTaobaoAuthTips, perfectInfo, bindState) -> {
            if (bindState) {
                // 走淘授权流程
                TaobaoLoginManager.getInstance().authorize(activity, new TbAuthCallBack() {
                    @Override
                    public void onError(String s, String s1) {
                        if (null != callback) {
                            callback.onError(s, s1);
                        }
                    }

                    @Override
                    public void onSuccess(String s, String s1) {
                        if (null != callback) {
                            callback.onSuccess(s, s);
                        }
                    }
                });
            } else {
                if (null != callback) {
                    callback.onSuccess("", "");
                }
            }
        });
    }

    /**
     * 获取淘宝授权绑定升级链接
     */
    public static String getRelationTransferUrl() {
        String relationTransferUrl = Session.getInstance().getTbUrlForBindSpecialId();
        // The stored special-id binding URL is passed through IUserInfoMessage with "0" and an
        // empty string, and the processed URL is what is returned.
        relationTransferUrl = ProtocolInterpreter.getDefault().create(IUserInfoMessage.class).dealFhRelationTransferUrl(relationTransferUrl, "0", "");
        return relationTransferUrl;
    }


    /**
     * 考拉或浏览器跳转
     *
     * @param activity
     * @param url
     * @param mall_name
     */
    private static void openKaolaOrBrowser(Activity activity, String url, String mall_name, String gaRoute) {
        // When isKaolaAndInstallApp accepts the mall name, launchKaolaApp is tried first, and the
        // browser opens only if its callback reports false. That fallback browser call passes no
        // gaRoute, unlike the direct browser branch.
        if (KaolaLaunchHelper.isKaolaAndInstallApp(mall_name)) {
            KaolaLaunchHelper.launchKaolaApp(activity, "", url, gaRoute, handler -> {
                // 未安装或不支持深度
                if (!handler) {
                    ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToBrowerActivity(activity, url);
                }

            });
        } else {
            ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToBrowerActivity(activity, url, gaRoute);
        }
    }

    /**
     * 获取url的host
     *
     * @param url
     */
    public static String getUrlHost(String url) {
        String host = "";
        try {
            URL obj = new URL(url);
            host = obj.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    private static String getItemUrl(JSONObject json) {
        // A null object or any exception gives the empty string. Otherwise link is preferred, and
        // url is used when link is empty.
        if (json == null) {
            return "";
        }

        try {
            String itemUrl = json.getString("link");
            if (!EmptyCheckUtil.isNotEmpty(itemUrl)) {
                itemUrl = json.getString("url");
            }
            return itemUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static boolean isOwnHostUrl(String url) {
        // Accepts only the app's own host or a subdomain of it, compared in lower case under
        // Locale.ROOT. A name that merely ends with the host text without a separating dot fails,
        // because the suffix check includes the leading dot.
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return false;
        }

        String host = getUrlHost(url);

        if (!EmptyCheckUtil.isNotEmpty(host)) {
            return false;
        }

        host = host.toLowerCase(Locale.ROOT);
        if (host.equals("app-host.example") || host.endsWith(".app-host.example")) {
            return true;
        }

        return false;
    }

    /**
     * 登录跳转处理.
     *
     * @param activity
     * @param originalUrl
     */
    public static boolean jump(Activity activity, String originalUrl) {
        // Shorthand for jumpToUrl with no callback and checkUrlValued set to false.
        return jumpToUrl(activity, originalUrl, null, false);
    }


    /**
     * 按协议路径分发跳转，返回是否为app协议
     */
    public static boolean jumpToUrl(Activity activity, String originalUrl, ProtocolCallBack mCallBack, boolean checkUrlValued) {
        // Returns true for any link ProtocolUriManager accepts as an app scheme, whether or not
        // the chosen handler later succeeds. It returns false for empty links and for all other
        // links, including http links that are opened in a browser.
        LogUtil.d(LOG_TAG + "jump url:" + originalUrl);
        if (!EmptyCheckUtil.isNotEmpty(originalUrl)) {
            return false;
        }
        boolean handler = true;
        if (ProtocolUriManager.getInstance().checkAppScheme(originalUrl)) {
            // Branches are tried in this order with plain substring tests, so a link whose query
            // text happens to contain one of these paths is routed by that path.
            if (originalUrl.contains(ORDER_LIST_PATH)) {
                loginThenOpenOrder(activity, originalUrl);
            } else if (originalUrl.contains(ORDER_DETAIL_PATH)) {
                loginThenOpenOrder(activity, originalUrl);
            } else if (originalUrl.contains(MESSAGE_DETAIL_PATH)) {
                loginThenOpenOrder(activity, originalUrl);
            } else if (originalUrl.contains(CALENDAR_HOME_PATH)) {
                goToHome(activity, originalUrl);
            } else if (originalUrl.contains(OPEN_URL_PATH) || originalUrl.contains(TRADE_H5_PATH)) {
                jumpCommonWeb(activity, originalUrl);
            } else if (originalUrl.contains(TAE_TRADE_PATH)) {
                openTaeByUrl(activity, originalUrl);
            } else if (originalUrl.contains(ACCOUNT_ASSETS_PATH)) {
                loginThenOpenAssets(activity, originalUrl);
            } else if (originalUrl.contains(FEEDBACK_PATH)) {
                loginThenOpenFeedback(activity, originalUrl);
            } else if (originalUrl.contains(USER_INFO_PATH)) {
                loginThenOpenOrder(activity, originalUrl);
            } else if(!AppUtils.isQuasaliaApp()){
                TurnChain.goToPage(activity, originalUrl, mCallBack, checkUrlValued);
            } else{
                QuavolixDilutions.getInstance().openPath(originalUrl);
            }
        } else {
            handler = false;
            // Non-app links open a browser only when they start with http, which includes https;
            // links with other schemes are dropped without action.
            if (originalUrl.startsWith("http")) {
                if (AppUtils.isQuasaliaApp()) {
                    ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToBrowerActivity(activity, originalUrl);
                } else {
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(originalUrl, "", null);
                }
            }
        }
        return handler;
    }


    /**
     * 跳转资产页面
     *
     * @param activity
     * @param originalUrl
     */
    private static void loginThenOpenAssets(Activity activity, String originalUrl) {

        // Both success and failure open the target path; only cancel stops the jump.
        FhLoginController.getInstance().login(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                QuavolixDilutions.getInstance().openPath(originalUrl);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
                QuavolixDilutions.getInstance().openPath(originalUrl);
            }
        });
    }

    /**
     * 打开通用web页面
     *
     * @param activity
     * @param originalUrl
     */
    private static void jumpCommonWeb(final Activity activity, String originalUrl) {
        try {
            LogUtil.d(LOG_TAG + "jumpCommonWeb url:" + originalUrl);
            // fastjson getString returns null for missing keys, so needLogin, mall_name and
            // gaRoute may be null downstream. Any exception in this method is printed and the jump
            // is abandoned.
            JSONObject params = DilutionsUtil.parseParams(originalUrl);
            final String itemUrl = getItemUrl(params);
            String needLogin = params.getString("needLogin");
            String mall_name = params.getString("mall_name");
            String gaRoute = params.getString("ga_route");
            LogUtil.d(LOG_TAG + "jumpCommonWeb itemUrl:" + itemUrl);
            LogUtil.d(LOG_TAG + "jumpCommonWeb needLogin:" + needLogin);
            LogUtil.d(LOG_TAG + "jumpCommonWeb mallName:" + mall_name);
            // Nothing opens without an item URL from link or url.
            if (!EmptyCheckUtil.isNotEmpty(itemUrl)) {
                return;
            }

            int isUrlLogin = 0;
            // The check is a plain substring test on the lower-cased URL. For example, a URL
            // containing NeedLogin=1 matches, and so does one containing foo_needlogin=1.
            if (itemUrl.toLowerCase().contains("isneedlogin=1")
                    || itemUrl.toLowerCase().contains("needlogin=1")) {
                isUrlLogin = 1;
            }

            // 是否需要登录
            final boolean isLogin = "1".equals(needLogin) || isUrlLogin == 1 ? true : false;
            if (isLogin) {
                ISyroRaLoginListener callback = new ISyroRaLoginListener() {
                    @Override
                    public void onSuccess() {
                        openWebPage(activity, itemUrl, isLogin, mall_name, gaRoute);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFail() {
                    }
                };

                // 走返还登录
                if (AppUtils.isQuasaliaApp()) {
                    // In the Quasalia variant, a logged-in session opens the page directly.
                    // Otherwise IPrivilegeMall shows its login screen, and the page opens only
                    // from the callback's onSuccess.
                    if (!Session.getInstance().isLogin()) {
                        ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToLoginActivity(activity, callback);
                        return;
                    } else {
                        openWebPage(activity, itemUrl, isLogin, mall_name, gaRoute);
                        return;
                    }
                }

                // Other variants go through FhLoginController, and cancel or failure leaves the
                // page unopened.
                FhLoginController.getInstance().login(activity, callback);
            } else {
                openWebPage(activity, itemUrl, isLogin, mall_name, gaRoute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转反馈页面
     *
     * @param activity
     * @param originalUrl
     */
    private static void loginThenOpenFeedback(Activity activity, String originalUrl) {

        // As with the assets jump, the path opens after login success or failure and is skipped
        // only on cancel.
        FhLoginController.getInstance().login(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                QuavolixDilutions.getInstance().openPath(originalUrl);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
                QuavolixDilutions.getInstance().openPath(originalUrl);
            }
        });
    }
    /**
     * 首页跳转
     *
     * @param activity
     * @param originalUrl
     */
    private static void goToHome(Activity activity, String originalUrl) {
        // The incoming URL is not read; the home activity is opened with the arguments 0 and true.
        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).switchToHomeActivity(activity, 0, true);
    }

    /**
     * 处理app淘打开协议
     *
     * @param activity
     * @param originalUrl
     */
    private static void openTaeByUrl(final Activity activity, String originalUrl) {
        try {
            LogUtil.d(LOG_TAG + "jumpOpenTaeByUrl url:" + originalUrl);
            JSONObject params = DilutionsUtil.parseParams(originalUrl);
            // Reads link and then url, as getItemUrl does, but without its guards. A null params
            // object or a read error is caught at the end of this method.
            String itemUrl = params.getString("link");
            if (!EmptyCheckUtil.isNotEmpty(itemUrl)) {
                itemUrl = params.getString("url");
            }
            String gaRoute = params.getString("ga_route");
            // Bind state is read before any login, so later handlers get the value from this
            // moment even if login changes it.
            final boolean isBindTbId = SyroRaController.getInstance().isBindTbId();

            final String relationTransferUrl = params.getString("relationTransferUrl");
            // The relationTransferUrl parameter is rewritten with an empty relation link. If the
            // parameter is empty, the controller falls back to its built-in authorization link.
            final String xyRelationTransferUrl = TBRelationController.getInstance().replaceRedirectUri(relationTransferUrl, "");
            String needLogin = params.getString("needLogin");
            LogUtil.d(LOG_TAG + "jumpOpenTaeByUrl itemUrl:" + itemUrl);
            LogUtil.d(LOG_TAG + "jumpOpenTaeByUrl xyRelationTransferUrl:" + xyRelationTransferUrl);
            LogUtil.d(LOG_TAG + "jumpOpenTaeByUrl needLogin:" + needLogin);

            // 返还APP
            if (AppUtils.isQuasaliaApp()) {
                // 需要登录
                if ("1".equals(needLogin)) {
                    // A logged-out user on a link that needs login is sent to the login screen
                    // with 331 and the original link, and no trade page opens here. A logged-in
                    // user goes straight to goToAlibcTrade.
                    if (!Session.getInstance().isLogin()) {
                        // 切换到登录页面 回去淘(天猫)URL
                        ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, null, false, 331, originalUrl, null);
                        return;
                    } else {
                        // 已登录
                        goToAlibcTrade(activity, itemUrl, gaRoute);
                    }
                } else {
                    // 免登
                    goToAlibcTrade(activity, itemUrl, gaRoute);
                }
                // Returning here keeps the Quasalia variant out of the login and authorization
                // chains below.
                return;
            }

            // 需要登录
            if ("1".equals(needLogin)) {
                // needLogin equal to 1 forces interactive login. Otherwise an existing session
                // takes the silent-login route, and no session goes straight to authorization
                // without relation handling.
                loginThenOpenTae(activity, isBindTbId, itemUrl, xyRelationTransferUrl);
            } else {
                if (SyroRaController.getInstance().isOblaTiaLogin()) {
                    silentLoginThenOpenTae(activity, isBindTbId, itemUrl, xyRelationTransferUrl);
                } else {
                    authThenOpenTae(activity, itemUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 静默登录(不需要用户操作 隐形登录) 官网权限系统
     *
     * @param activity
     * @param isBindTbId
     * @param itemUrl
     * @param xyRelationTransferUrl
     */
    private static void silentLoginThenOpenTae(final Activity activity, final boolean isBindTbId, final String itemUrl, final String xyRelationTransferUrl) {

        // With a tequan session already present the silent login is skipped. If silent login
        // fails, nothing opens.
        if (SyroRaController.getInstance().isTequanLogin()) {
            authThenOpenAlibc(activity, isBindTbId, itemUrl, xyRelationTransferUrl);
        } else {
            // 获取tequan_user_id鉴权
            FhLoginController.getInstance().silenceFhLogin(new ResponseListener<FhUserInfo>() {
                @Override
                public void onSuccess(FhUserInfo result) {
                    authThenOpenAlibc(activity, isBindTbId, itemUrl, xyRelationTransferUrl);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }

    /**
     * 账号未登录或未绑定特殊id前处理.
     *
     * @param activity
     * @param isBindTbId         是否绑定特殊id
     * @param itemUrl
     * @param relationTransferUrl
     */
    private static void loginThenOpenTae(final Activity activity, final boolean isBindTbId, final String itemUrl, final String relationTransferUrl) {
        // Only login success continues the flow; cancel and failure end it quietly.
        FhLoginController.getInstance().login(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                authThenOpenAlibc(activity, isBindTbId, itemUrl, relationTransferUrl);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 淘宝授权后打开alibc
     *
     * @param activity
     * @param url
     */
    private static void authThenOpenTae(Activity activity, final String url) {
        // After authorization only URLs starting with http are opened, through taeOpenByUrl in the
        // sheep variant and TaobaoLoginManager.openUrl elsewhere. An authorization error does
        // nothing.
        ensureTaobaoAuth(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String s, String s1) {
                if (EmptyCheckUtil.isNotEmpty(url) && url.startsWith("http")) {
                    if (AppUtils.isSheepOnlineApp()) {
                        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeOpenByUrl(activity, url);
                    } else {
                        TaobaoLoginManager.getInstance().openUrl(activity, url);
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * 跳转协议
     *
     * @param activity
     * @param fhJumpProtocol
     * @param insertRelationParam 静默登录失败时是否仍然跳转
     */
    private static void silentLoginThenRoute(Activity activity, final String fhJumpProtocol, final boolean insertRelationParam) {
        // With an existing tequan session the link opens at once. After a failed silent login it
        // still opens, but only when insertRelationParam is true.
        if (SyroRaController.getInstance().isTequanLogin()) {
            QuavolixDilutions.getInstance().openPath(fhJumpProtocol);
        } else {
            // 获取tequan_user_id鉴权
            FhLoginController.getInstance().silenceFhLogin(new ResponseListener<FhUserInfo>() {
                @Override
                public void onSuccess(FhUserInfo result) {
                    QuavolixDilutions.getInstance().openPath(fhJumpProtocol);
                }

                @Override
                public void onFail(int code, String msg) {
                    if (insertRelationParam) {
                        QuavolixDilutions.getInstance().openPath(fhJumpProtocol);
                    }
                }
            });
        }
    }

    /**
     * 登录后打开协议页面
     *
     * @param activity
     * @param fhJumpProtocol
     */
    private static void loginThenOpenOrder(final Activity activity, final String fhJumpProtocol) {
        // Used for order list, order detail, message detail and user info links. The path opens
        // after login success or failure, but not on cancel.
        FhLoginController.getInstance().login(activity, new ISyroRaLoginListener() {
            @Override
            public void onSuccess() {
                QuavolixDilutions.getInstance().openPath(fhJumpProtocol);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
                QuavolixDilutions.getInstance().openPath(fhJumpProtocol);
            }
        });
    }

    /**
     * 统一跳转web方法
     *
     * @param activity
     * @param itemUrl
     * @param isLogin
     * @param mall_name
     */
    private static void openWebPage(Activity activity, String itemUrl, boolean isLogin, String mall_name, String gaRoute) {
        // LinkManager resolves the link asynchronously, and the lambda works on the resolved value
        // rather than on itemUrl.
        LinkManager.getInstance().dealLink(itemUrl, "",
                linkResult -> {
                    // 参数拼接
                    if (isLogin && isOwnHostUrl(linkResult)) {
                        linkResult = StringUtils.replaceTokenReg(linkResult, "access_info", SyroRaController.getInstance().getURLEncodeAccessInfo());
                        linkResult = StringUtils.replaceTokenReg(linkResult, "access_token", SyroRaController.getInstance().getUrlEncodeAccessToken());
                    }

                    // The Quasalia variant may hand the link to the installed mall app; other
                    // variants open the browser proxy with gaRoute.
                    if (AppUtils.isQuasaliaApp()) {
                        openKaolaOrBrowser(activity, linkResult, mall_name, gaRoute);
                        return;
                    }
                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(linkResult, "", null, gaRoute);
                }
        );
    }

    private static void authThenOpenAlibc(final Activity activity, boolean isBindTbId, final String itemUrl, final String relationTransferUrl) {
        ensureTaobaoAuth(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String s, String s1) {
                // Mirrors authThenOpenTae, except that non-sheep variants call openUrlAfterAuth
                // rather than openUrl.
                if (EmptyCheckUtil.isNotEmpty(itemUrl) && itemUrl.startsWith("http")) {
                    if (AppUtils.isSheepOnlineApp()) {
                        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeOpenByUrl(activity, itemUrl);
                    } else {
                        TaobaoLoginManager.getInstance().openUrlAfterAuth(activity, itemUrl);
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }
}

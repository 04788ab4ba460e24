/*
 * Wraps the Alibaba Baichuan trade and login SDKs in one lazily created singleton, so screens can
 * log users into Taobao, open item, shop, OAuth and code links natively or in a WebView, and read
 * the Taobao session. Login-gated paths first ask isAlibcLogin and, when needed, run one of the
 * login overloads, whose callback then continues the open. Many paths fetch an encrypted unid and
 * write it into the link through getUnid. They all end in the private openByUrl, which only calls
 * the SDK when checkAliBugForAndroidSdk23 and AppUriUtils.checkTb allow it. Show params come from
 * initAlibcShowParams, which consumes and clears the client type set by setClientType, and curUrl
 * is rewritten by each unid callback before it is read.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.baichuan.nb_trade.core.a_2;
import com.talvotix.R;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.callback.TbConverLinkCallback;
import com.talvotix.callback.TradeCallback;
import com.talvotix.common.BaseApiManage;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.http.FhRequestParams;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IBaiChuan;
import com.talvotix.utils.ga.controller.ErrorUtilsGaController;
import com.talvotix.utils.ga.model.BaichuanGaModel;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.talvotix.view.LoadingView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.util.PackageUtil;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoUtil {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object: a thread that reads a non-null value also sees the constructor's writes, including
     * mSession.
     */
    private volatile static TaobaoUtil instance;
    /**
     * Client type values handed to AlibcShowParams; initAlibcShowParams uses CLIENT_TYPE_TMALL
     * only when mClientType equals it exactly, and CLIENT_TYPE_TB in every other case, null
     * included.
     */
    public static final String CLIENT_TYPE_TB = "taobao";
    public static final String CLIENT_TYPE_TMALL = "tmall";
    /**
     * Prefix for log lines from SDK callbacks; it is public and not final, so any caller can
     * change it for all later logs.
     */
    public static String TAG = "alibaba";
    /**
     * Set through setClientType and read once by initAlibcShowParams, which resets it to null. A
     * Tmall choice therefore applies to the next show-params build only, and later opens fall back
     * to the taobao client.
     */
    private String mClientType;
    /**
     * Passed as the extend params of both SDK paths in showAliPageUrlWithSwitch; it is separate
     * from the local map of the same name that getExtMap builds and returns.
     */
    private Map<String, String> exParams;

    /**
     * Captured once when the singleton is constructed; it supplies the feature switches, version
     * name, user id and stored encrypted unid used throughout.
     */
    Session mSession = Session.getInstance();

    private TaobaoUtil() {}

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static TaobaoUtil getInstance() {
        if (instance == null) {
            synchronized (TaobaoUtil.class) {
                if (instance == null) {
                    instance = new TaobaoUtil();
                }
            }
        }
        return instance;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setClientType(String mClientType) {
        this.mClientType = mClientType;
    }

    /**
     * Compares against the literal, so a null productType returns false instead of throwing.
     */
    public boolean isLQJProductType(String productType) {
        if ("lingquanjian".equals(productType)) {
            return true;
        }
        return false;
    }

    public boolean isNeedIdWithPid(){
        // True only when the session switch equals 1; any other value, such as 0 or 2, gives
        // false.
        return mSession.getOpenPhoneTBSwitch() == 1;
    }

    public boolean isLQJNeedIdWithPid(){
        // True only when the session's LQJ open type equals 2; other values give false.
        return mSession.getLQJOpenType() == 2;
    }

    public boolean checkProductTypeSwitch(String productType, String switchType) {
        // switchType must not be null, since equals is called on it; a null productType simply
        // returns false.
        return switchType.equals(productType);
    }

    private String getAndroidVersion() {
        try {
            // Falls back to an empty string if reading the release string throws.
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return "";
        }
    }


    //初始化淘宝初始化设置
    public static void initAlibcSdk(){

        // Builds the SDK load params with 4G downloads on, then reads the config-center flag. When
        // the flag reads false, initTriver is put as false. When it reads true, or the read
        // throws, the key is absent and the SDK's own default applies. Any failure in the whole
        // setup is printed and swallowed, so the app keeps starting.
        try {
            Map<String, Object> loadParam = new HashMap<>();
            loadParam.put("open4GDownload", true);
            try {
                boolean removeTriver = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), "apptech", "eco_baichuan_close_webview_init","disableOpt");
                if(!removeTriver){
                    loadParam.put("initTriver", false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            Application application = AppContextHolder.getApplication();
            // The init callback only logs the outcome; no caller is told whether initialisation
            // succeeded.
            AlibcTradeInitCallback callback = new AlibcTradeInitCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.d(TAG + "==>initAlibcSdk onFailure code:" + code + ",msg:" + msg);
                }

                @Override
                public void onSuccess() {
                    LogUtil.d(TAG + "==>initAlibcSdk onSuccess");
                }
            };

            // asyncInit returns before initialisation finishes, and the security guard is started
            // right after it without waiting for the callback.
            AlibcTradeSDK.asyncInit(application, loadParam, callback);
            AlibcSecurityGuard.getInstance().init();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the three-argument openByUrl, so the isv_code extend param and an empty-pid taoke
     * params are sent and a default TradeCallback receives the result. The click event is recorded
     * even when the private openByUrl declines to open.
     */
    public void showAliPage4Url(Activity activity, String url){
        try {
            openByUrl(activity,url,null);
            uploadClickEvent();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * URLs that isOauthUrl accepts always go through the SDK with native open type. Other URLs go
     * to the in-app browser activity through the IActivityJump proxy when the session's
     * close-webview switch is on, and to the SDK otherwise. The click event is recorded on all
     * three paths unless an exception occurs first.
     */
    public void showAliPageUrlWithSwitch(Activity activity, String url, AlibcTradeCallback alibcTradeCallback){
        try {
            AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);
            if(isOauthUrl(url)){
                openByUrl(activity, url, alibcShowParams, null, exParams, alibcTradeCallback);
            }else {
                boolean closeWebViewSwitch = Session.getInstance().getCloseBCWebviewSwitch();
                if(closeWebViewSwitch){
                    IActivityJump iActivityJump = QuavolixDilutions.getInstance().createProxy(IActivityJump.class);
                    iActivityJump.switchToBrowerActivity(url,"","");
                }else {
                    openByUrl(activity, url, alibcShowParams, null, exParams, alibcTradeCallback);
                }
            }
            uploadClickEvent();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Map<String, String> getExtMap(String couponActivityId, String vegasCode, String pageType, String tkRate, String zkPrice, String maxDlRate, String isvUserId){
        // Only non-empty arguments are added, so the result may be empty but is never null. tkRate
        // is stored under the key "flRate" and zkPrice under "dlRate"; the others keep their own
        // names. Example: couponActivityId "c1" with every other argument null gives a map holding
        // only couponActivityId=c1.
        Map<String, String> exParams = new HashMap<>();
        if(EmptyCheckUtil.isNotEmpty(couponActivityId)){//券ID
            exParams.put("couponActivityId",couponActivityId);
        }
        if(EmptyCheckUtil.isNotEmpty(vegasCode)){
            exParams.put("vegasCode",vegasCode);
        }
        if(EmptyCheckUtil.isNotEmpty(pageType)){
            exParams.put("pageType",pageType);
        }
        if(EmptyCheckUtil.isNotEmpty(tkRate)){
            exParams.put("flRate",tkRate);
        }
        if(EmptyCheckUtil.isNotEmpty(zkPrice)){
            exParams.put("dlRate",zkPrice);
        }
        if(EmptyCheckUtil.isNotEmpty(maxDlRate)){
            exParams.put("maxDlRate",maxDlRate);
        }
        if(EmptyCheckUtil.isNotEmpty(isvUserId)){
            exParams.put("isvUserId",isvUserId);
        }
        return exParams;
    }

    /**
     * 在activity的onActivityResult方法中调用
     */
    public void onActivityResultFromTaobao(int requestCode, int resultCode, Intent data){
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开淘宝详情
     * @return 是否显示详情
     */
    public boolean openTaobaoDetail(Activity activity, Object object,boolean finish){
        // With finish false this returns false at once and nothing is opened; otherwise the result
        // is whatever showTaobaoDetail reports.
        if(!finish){
            return false;
        }
        return showTaobaoDetail(activity, object);
    }

    public boolean showTaobaoDetail(Activity activity, Object object) {
        // Resolves the IBaiChuan implementation through ProtocolInterpreter on every call and
        // returns its boolean unchanged.
        return ProtocolInterpreter.getDefault().create(IBaiChuan.class).showTaobaoDetail(activity, object);
    }

    public boolean isNeedOpenTb(Context context, Object object) {
        try {
            // A context that is not an Activity makes the cast throw ClassCastException, which is
            // caught, so the method returns false instead of crashing.
            return showTaobaoDetail((Activity) context, object);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean checkIsInstallTb(Activity activity) {
        // Installation is judged by package name through AppUtils; the Tmall check below works the
        // same way with the Tmall client's package.
        return AppUtils.isAppInstalled(activity, "com.taobao.taobao");
    }

    public boolean checkIsInstallTmall(Activity activity) {
        return AppUtils.isAppInstalled(activity, "com.tmall.wireless");
    }

    public boolean isOpenTbRecord(Activity activity, String TbOrPid, String productType) {
        // checkIsTmallOrTb already requires Taobao to be installed, so the result is true only
        // when Taobao is installed and TbOrPid contains one of the Taobao or Tmall names.
        boolean is_tqmm = checkIsTmallOrTb(activity, TbOrPid);
        boolean is_install_tb = checkIsInstallTb(activity);
        return is_tqmm && is_install_tb;
    }

    public boolean isWakenTmallClient(Activity activity, String platform) {
        boolean goTmallApp = mSession.getGoTmallApp();
        // Example: platform "tmall", session switch on, Taobao missing and Tmall installed gives
        // true. With Taobao installed it gives false, so the Tmall client is woken only when
        // Taobao is absent.
        return ("天猫".equals(platform) || "tmall".equals(platform)) && goTmallApp && !checkIsInstallTb(activity)
                && checkIsInstallTmall(activity);
    }

    public void putTBParam(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        // Both values come from getters that return an empty string when the user is not logged in
        // or has no session, so the keys are always present with non-null values.
        map.put("Token", getInstance().getTbTopAccessToken());
        map.put("TbOpenId", getInstance().getTbOpenIdToken());
    }

    public void putTBParam(RequestParams params) {
        if (params == null) {
            return;
        }
        params.put("Token", getInstance().getTbTopAccessToken());
        params.put("TbOpenId", getInstance().getTbOpenIdToken());
    }

    public void showAuthDialog(Activity activity, TbAuthCallBack callBack) {
        String appName = PackageUtil.getAppName(AppContextHolder.getContext());
        // The logo depends on the app variant and the app key comes from getTbAppKey. Each result
        // is posted to the UI thread only while the activity exists and is not finishing;
        // otherwise it is dropped and the caller's callback never runs.
        TopAuth.showAuthDialog(activity, AppUtils.isSheepOnlineApp() ? R.drawable.sheep_logo : R.drawable.icon, appName,
                getTbAppKey(), new AuthCallback() {
            @Override
            public void onError(String code, String message) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        if (callBack != null) {
                            callBack.onError(code, message);
                        }
                        LogUtil.d(TAG + "==>showAuthDialog onError code:" + code + ",message:" + message);
                        // The error path also shows the SDK's message as a toast, after the
                        // caller's callback has run.
                        ToastUtil.getInstance().showShort(message);
                    });
                }
            }

            @Override
            public void onSuccess(String accessToken, String expireTime) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (callBack != null) {
                                callBack.onSuccess(accessToken, expireTime);
                            }
                            LogUtil.d(TAG + "==>showAuthDialog onSuccess expireTime:" + expireTime);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void converToLinkTb(Activity activity, String tbid, String pid, int type, String payPrice, TbConverLinkCallback callback,
            FhRequestParams fhRequestParams) {
        // Sends a GET with tbid, pid, type and payPrice. When fhRequestParams is given it adds its
        // own GET params and extends the URL before the request is made.
        RequestParams requestParams = new RequestParams();
        requestParams.put("tbid", tbid);
        requestParams.put("pid", pid);
        requestParams.put("type", type);
        requestParams.put("payPrice", payPrice);
        String converToLinkTbUrl = BaseApiManage.getInstance().getConverToLinkTbUrl();
        if (fhRequestParams != null) {
            fhRequestParams.addGetRequestParams(requestParams);
            converToLinkTbUrl = fhRequestParams.addUrlExtend(converToLinkTbUrl);
        }
        HttpClientUtil.getInstance().get(activity, converToLinkTbUrl, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (callback != null) {
                    // Any transport failure reports three nulls, the same signal the caller gets
                    // from an empty response body.
                    callback.converToLink(null, null, null);
                }
                LogUtil.d("==converToLinkTb==onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (callback != null) {
                    String data = null;
                    String msg = null;
                    String gaRoute = null;
                    // Traces: an empty body gives (null, null, null). Body rt 1 with data and
                    // gaRoute gives (data, msg, gaRoute). Any other rt leaves data and gaRoute
                    // null and passes only msg. Invalid JSON goes to the catch and gives (null,
                    // null, null).
                    if (EmptyCheckUtil.isNotEmptyArray(responseBody)) {
                        String response = new String(responseBody);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("rt") == 1) {
                                data = object.optString("data");
                                // getString throws JSONException when gaRoute is missing, unlike
                                // optString. The catch then reports the data already read, with
                                // null msg and gaRoute.
                                gaRoute = object.getString("gaRoute");
                            }
                            msg = object.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.converToLink(data, null, gaRoute);
                            return;
                        }
                        LogUtil.d("==converToLinkTb==onFailure response:" + response);
                    }
                    callback.converToLink(data, msg, gaRoute);
                }
            }
        });
    }

    public void openH5Page(String url, LoadingView loadview, WebView webView, int h5Type) {
        // h5Type 1 loads through LoadUrlManager and 2 loads with the token variant; both receive
        // the loading view. Any other value loads directly, and the loading view is hidden here
        // because no manager handles it.
        if (h5Type == 1) {
            LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrl(webView, loadview, url);
        } else if (h5Type == 2) {
            LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrlWithToken(webView, loadview, url);
        } else {
            webView.loadUrl(url);
            if (loadview != null) {
                loadview.setGone();
            }
        }
    }

    public void showH5Page(Activity context, WebView webView, WebViewClient client, WebChromeClient chromeChient, String url, LoadingView loadview, int h5Type, String productType, String couponActivityId) {
        // Baichuan is used only when the URL or product type counts as Taobao content and the
        // session switch is on. In that case the loading view is hidden, and the a_2 channel is
        // set to the coupon id or to an empty value. The page then opens with OpenType.Auto and no
        // taoke or extend params. An empty URL or a null WebView does nothing, and exceptions are
        // reported to CrashReporter.
        try {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (webView != null) {
                    boolean isOpenBaicuan = isTaobaoUrl(url,productType) && mSession.isOpenAliBCSwitch();
                    if (isOpenBaicuan) {
                        if (loadview != null) {
                            loadview.setGone();
                        }
                        if (EmptyCheckUtil.isNotEmpty(couponActivityId)) {
                            a_2.setChannel("0", couponActivityId);
                        } else {
                            a_2.setChannel("0", "");
                        }
                        openTbPage4Url(context, url, webView, client, chromeChient, OpenType.Auto, null, null);
                    } else {
                        if (h5Type == 1) {
                            LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrl(webView, loadview, url);
                        } else if (h5Type == 2) {
                            LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrlWithToken(webView, loadview, url);
                        } else {
                            webView.loadUrl(url);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(context, e);
        }
    }

    public void showH5Page(Activity context, WebView webView, WebViewClient client, WebChromeClient chromeChient, String url, LoadingView loadview, int h5Type, String productType) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url) && webView != null) {
                boolean isOpenBaicuan = isTaobaoUrl(url, productType) && mSession.isOpenAliBCSwitch();
                LogUtil.d(TAG + ":isOpenBaicuan:" + isTaobaoUrl(url, productType));
                if (isOpenBaicuan) {
                    if (loadview != null) {
                        loadview.setGone();
                    }
                    // The unid query parameter of the URL becomes the channel value. The channel
                    // is set to an empty value first, and a URL without a unid leaves it empty.
                    String urlUnid = getUrlUnid(url);
                    if (EmptyCheckUtil.isNotEmpty(urlUnid)) {
                        a_2.setChannel("0", "");
                        a_2.setChannel("0", urlUnid);
                    } else {
                        a_2.setChannel("0", "");
                    }
                    openTbPage4Url(context, url, webView, client, chromeChient, OpenType.Auto, null, null);
                } else {
                    // The non-Baichuan path shares openH5Page, so h5Type 1 and 2 go to
                    // LoadUrlManager and any other value loads directly.
                    openH5Page(url, loadview, webView, h5Type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(context, e);
        }
    }

    public void showH5Page(Activity context, WebView webView, WebViewClient client, WebChromeClient chromeChient, String url, LoadingView loadview, int h5Type, String productType, boolean allowBaichuan) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url) && webView != null) {
                boolean isOpenBaicuan = isTaobaoUrl(url, productType) && mSession.isOpenAliBCSwitch();
                // allowBaichuan lets the caller force the WebView path even when the URL
                // qualifies. When Baichuan is used the channel is always reset to an empty value
                // rather than taken from the URL.
                if (allowBaichuan && isOpenBaicuan) {
                    if (loadview != null) {
                        loadview.setGone();
                    }
                    a_2.setChannel("0", "");
                    openTbPage4Url(context, url, webView, client, chromeChient, OpenType.Auto, null, null);
                } else if (h5Type == 1) {
                    LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrl(webView, loadview, url);
                } else if (h5Type == 2) {
                    LoadUrlManager.getInstance(AppContextHolder.getApplication()).loadUrlWithToken(webView, loadview, url);
                } else {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(context, e);
        }
    }

    public void showCart(Activity context, WebView webView, WebViewClient client, WebChromeClient chromeChient){
    }

    /**
     * 根据 pidClassify 决定用百川打开还是以H5方式加载
     */
    public void showH5Page(Activity context, WebView webView,
                           WebViewClient client, WebChromeClient chromeChient,
                           String unid, String mTaokeId, int pidSection, int h5Type, String url
            , LoadingView loadview, String productType, String nomalPid, String pid,
                           int mPhoneLogic, boolean outerGoChaoGaoFanBaichuan, String name, int pidClassify) {
        try {
            // Section 7 skips all pidClassify handling and goes through the eight-argument
            // overload with h5Type forced to 1.
            if(pidSection ==7) {
                showH5Page(context, webView, client, chromeChient, url, loadview,1,productType);
            }else if(EmptyCheckUtil.isNotEmpty(url) && url.contains("useFhRelation")) {
                showH5Page(context, webView, client, chromeChient, url, loadview, 1, "taobao");
            } else {
                // The session switch is consulted only for Taobao content. Otherwise it stays
                // false and every branch but pidClassify 2 falls back to the WebView.
                boolean isOpenAliBCSwitch = false;
                if (isTaobaoUrl(url, productType)) {
                    isOpenAliBCSwitch = mSession.isOpenAliBCSwitch();
                }
                LogUtil.d(TAG + ":isOpenBaicuan:" + isOpenAliBCSwitch);
                // pidClassify 2 ignores both the switch and the Taobao check and always opens the
                // detail through Baichuan with taoke params.
                if(pidClassify == 2){
                    showUrlDetail4Baicuan(context,webView,client,chromeChient,unid,pidSection, nomalPid,mTaokeId,url, name);
                    if (loadview != null) {
                        loadview.setGone();
                    }
                }else if(pidClassify == 3){
                    if(isOpenAliBCSwitch){
                        // The final false disables taoke conversion, so pidClassify 3 opens with
                        // null taoke params; pidClassify 1 below uses the detail path, which
                        // always builds them.
                        openTbPage4UrlWithUnid(context, url,webView,client,chromeChient,unid,pidSection, nomalPid,name, false);
                        if (loadview != null) {
                            loadview.setGone();
                        }
                    }else{
                        a_2.setChannel("0", "");
                        openH5Page(url, loadview, webView, h5Type);
                    }
                }else if(pidClassify == 1){
                    if(isOpenAliBCSwitch){
                        showUrlDetail4Baicuan(context,webView,client,chromeChient,unid,pidSection, nomalPid,mTaokeId,url, name);
                        if (loadview != null) {
                            loadview.setGone();
                        }
                    }else{
                        a_2.setChannel("0", "");
                        openH5Page(url, loadview, webView, h5Type);
                    }
                }else{
                    if (isOpenAliBCSwitch) {
                        // With the switch on, only URLs starting with "http" are passed on,
                        // through the eight-argument overload with h5Type 1; for any other URL
                        // this branch loads nothing.
                        if(EmptyCheckUtil.isNotEmpty(url) && checkIsValidUrl(url)){
                            showH5Page(context, webView, client, chromeChient, url, loadview, 1, productType);
                        }


                    } else {
                        a_2.setChannel("0", "");
                        openH5Page(url, loadview, webView, h5Type);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 已登录时直接打开链接，否则先登录淘宝再打开
     */
    public boolean showTaobaoDetail4Url(Activity activity, String url, int sectionType, String h5Pid, String productId, String extraParam) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            // When the SDK already reports a login the link opens at once. Otherwise opening waits
            // for the login callback, and a failed login opens nothing. The method returns true in
            // both cases, and also for an empty URL.
            boolean isLogin = isAlibcLogin();
            if(isLogin){
                showTbDetail4Url(activity, url, sectionType, h5Pid, productId);
                return true;
            }
            // This overload needs a non-null callback and the Taobao check from AppUriUtils; on
            // success it also uploads the Taobao binding info itself.
            login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult) {
                    showTbDetail4Url(activity, url, sectionType, h5Pid, productId);
                }

                @Override
                public void onFailure(int i, String msg) {

                }
            });
        }
        return true;
    }

    private void showTbDetail4Url(Activity activity, String url, int sectionType, String h5Pid, String productId) {
        // Records the product click for analytics, then opens natively with the isv_code extend
        // param and null taoke params. The click statistic is uploaded after the open call.
        SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());
        Map<String, String> extendParams = new HashMap<>();
        extendParams.put("isv_code", mSession.getVersionName());
        openByUrl(activity, url, initAlibcShowParams(OpenType.Native), null, extendParams, null);
        uploadClickEvent();
    }


    public void showTbDetail(final Activity activity, final String pid, final String pidPosition, final String extraB, final String productId, final String channelId, final String url, final int sectionType, final int pidClassify) {
        // Forwards with sectionType as moduleType, extraB in the productType position,
        // isNeedFinish false and a null gaRoute.
        showTaobaoDetail4Url(activity, url, pid, channelId, productId, sectionType, false, extraB, null);
    }

    public void showTbDetailUrl(final Activity activity, final String url, final String gaRoute) {
        //先登陆在打开
        boolean isLogin = isAlibcLogin();
        if(isLogin){
            // Each open builds a fresh trade callback from OutboundUtil.postTbInfo with the given
            // gaRoute. The login overload used below uploads the binding info on success itself.
            showAliPageUrlWithSwitch(activity, url, new OutboundUtil().postTbInfo(gaRoute));
        }else{
            login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult) {
                    showAliPageUrlWithSwitch(activity, url, new OutboundUtil().postTbInfo(gaRoute));
                }

                @Override
                public void onFailure(int i, String msg) {

                }
            });
        }
    }

    public void showTbDetailUrl(final Activity activity, final String url, final FhAlibcLoginCallback fhAlibcLoginCallback, final String unid) {
        //先登陆在打开
        final String gaRouter = unid;
        boolean isLogin = isAlibcLogin();
        if(isLogin){
            showAliPageUrlWithSwitch(activity, url,new OutboundUtil().postTbInfo(gaRouter));
            if(fhAlibcLoginCallback != null){
                fhAlibcLoginCallback.onSuccess(0);
            }
        }else{
            // This login overload does nothing when the SDK already reports a login, so no
            // callback fires in that case. It also does not upload binding info, which is why
            // postTbInfo is called after a successful open.
            login(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String userId, String userNick) {
                    showAliPageUrlWithSwitch(activity, url,new OutboundUtil().postTbInfo(gaRouter));
                    if(fhAlibcLoginCallback != null){
                        fhAlibcLoginCallback.onSuccess(0);
                    }
                    postTbInfo();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if(fhAlibcLoginCallback != null){
                        fhAlibcLoginCallback.onFailure(code,msg);
                    }
                }
            });

        }
    }

    public void showTbDetail(final Activity activity, final String pid, final String pidPosition, final String extraB, final String productId, final String channelId, final String url, final int  sectionType, final int pidClassify, final boolean outerGoAliBaichuan) {
        // Same forwarding as the nine-argument showTbDetail; the extra flag does not change the
        // call.
        showTaobaoDetail4Url(activity,url, pid, channelId,productId, sectionType, false, extraB, null);
    }

    public void showTaobaoDetail4Url(final Activity activity, final String link, final String pid, final String channelCode, final String productId, final int moduleType, final boolean isNeedFinish, final String productType, final String gaRoute) {
        try {
            // Logged-in users go straight to showTb4UrlWithUnid; otherwise the same call runs from
            // the login success callback, and a failed login opens nothing.
            if (isAlibcLogin()) {
                showTb4UrlWithUnid(activity, link, pid, channelCode, productId, moduleType, isNeedFinish,
                        new OutboundUtil().postTbInfo(gaRoute));
            } else {
                login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult) {
                        showTb4UrlWithUnid(activity, link, pid, channelCode, productId, moduleType,
                                isNeedFinish, new OutboundUtil().postTbInfo(gaRoute));
                    }

                    @Override
                    public void onFailure(int i, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTaobaoDetail4Url(final Activity activity, final String link, final String channelCode) {
        try {
            if (isAlibcLogin()) {
                // The encrypted unid arrives asynchronously; if it cannot be fetched, onFail is
                // empty and nothing opens.
                BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(String encryptUnid) {
                        Map<String, String> extendParams = new HashMap<>();
                        extendParams.put("isv_code", mSession.getVersionName());
                        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);
                        // curUrl is shared with the other unid callbacks, so it is assigned from
                        // the link before getUnid reads it. The resulting unid then replaces the
                        // link's unid parameter through StringUtils.replaceTokenReg.
                        curUrl = link;
                        String unidNew = getUnid(curUrl, channelCode, encryptUnid);
                        curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unidNew);
                        openByUrl(activity, curUrl, alibcShowParams, null, extendParams, null);
                        uploadClickEvent();
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            } else {
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String userId, String userNick) {
                        BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                            @Override
                            public void onSuccess(String encryptUnid) {
                                Map<String, String> extendParams = new HashMap<>();
                                extendParams.put("isv_code", mSession.getVersionName());
                                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);
                                curUrl = link;
                                String unidNew = getUnid(curUrl, channelCode, encryptUnid);
                                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unidNew);
                                openByUrl(activity, curUrl, alibcShowParams, null, extendParams, null);
                                uploadClickEvent();
                                // Only the post-login path uploads binding info, because this
                                // login overload does not do it itself.
                                postTbInfo();
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTaobaoShopDetail(final Activity activity, final String link, final String channelCode, final String gaRoute) {
        try {
            if (isAlibcLogin()) {
                // Delegates to openTbWithUnid, which decides whether an encrypted unid is fetched
                // from the app's own login state rather than the Taobao one.
                openTbWithUnid(activity, link, channelCode, new OutboundUtil().postTbInfo(gaRoute));
            } else {
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String userId, String userNick) {
                        openTbWithUnid(activity, link, channelCode, new OutboundUtil().postTbInfo(gaRoute));
                        postTbInfo();
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTbWithUnid(final Activity activity, final String link, final String channelCode, final AlibcTradeCallback alibcTradeCallback) {
        // The app session's login decides the path, not the Taobao SDK's. Without an app login the
        // link opens unchanged through the three-argument openByUrl with an empty-pid taoke
        // params.
        if (Session.getInstance().isLogin()) {
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryptUnid) {
                    Map<String, String> extendParams = new HashMap<>();
                    extendParams.put("isv_code", mSession.getVersionName());
                    AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);
                    curUrl = link;
                    String unidNew = getUnid(curUrl, channelCode, encryptUnid);
                    // getUnid combines the fetched encrypted unid with the channel code or the
                    // link's own unid, following the rules in its own comment, and the link's unid
                    // parameter is rewritten with the result.
                    curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unidNew);
                    if (isOauthUrl(curUrl)) {
                        openByUrl(activity, curUrl, alibcShowParams, null, extendParams, alibcTradeCallback);
                    } else {
                        openByUrl(activity, curUrl, alibcShowParams, null, extendParams, alibcTradeCallback);
                    }
                    uploadClickEvent();
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else {
            openByUrl(activity, link, alibcTradeCallback);
        }
    }

    /**
     * 获取加密unid后拼接到链接中并打开淘宝
     */
    private void showTb4UrlWithUnid(final Activity activity, final String url, final String pid, final String channelId, final String itemId, final int sectionType, final boolean isNeedFinish, final AlibcTradeCallback alibcTradeCallback) {
        BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
            @Override
            public void onSuccess(String encryptUnid) {
                // Records the product click before anything else, so analytics sees it on both the
                // success and the failure path.
                SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, itemId, mSession.getUserId());

                Map<String, String> extendParams = new HashMap<>();
                extendParams.put("isv_code", mSession.getVersionName());
                getPid(sectionType, pid);

                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);

                curUrl = url;
                String unidNew = getUnid(curUrl, channelId, encryptUnid);

                // The channel is set to an empty value and then to the computed unid, so a
                // previous value never survives into this open.
                a_2.setChannel("0", "");
                a_2.setChannel("0", unidNew);

                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unidNew);

                openByUrl(activity, curUrl, alibcShowParams, null, extendParams, alibcTradeCallback);

                uploadClickEvent();
                // When requested, the calling activity is finished 1000 ms later on the
                // main-looper handler rather than at once; this happens only on the success path.
                if (isNeedFinish) {
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.postDelayed(() -> activity.finish(), 1000L);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, itemId, mSession.getUserId());

                Map<String, String> extendParams = new HashMap<>();
                extendParams.put("isv_code", mSession.getVersionName());

                AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);
                curUrl = url;
                // If the encrypted unid cannot be fetched, the copy stored in the session is used
                // instead. This path leaves the a_2 channel unchanged and never finishes the
                // activity.
                String encryptUnid = mSession.getEncryptUnid();

                String unidNew = getUnid(url, channelId, encryptUnid);

                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", unidNew);


                openByUrl(activity, curUrl, alibcShowParams, null, extendParams, alibcTradeCallback);

                uploadClickEvent();
            }
        });
    }

    /**
     * unid为空的时候，回调接口获取
     * @param channelCode  拼接在加密unid后面
     */
    private void showUrlDetail4Baicuan(final Activity activity, final WebView webView,
                                      final WebViewClient client, final WebChromeClient chromeChient,
                                      final String unid, final int sectionType, final String nomalPid, final String mTaokeId, final String url, final String channelCode) {

        String unionUnid = unid;
        // Unid resolution: a non-empty argument wins. Otherwise the URL's unid is used only if it
        // is not numeric, so "12345" is rejected and "ab12" accepted. If neither yields one, an
        // encrypted unid is fetched asynchronously.
        if (!EmptyCheckUtil.isNotEmpty(unid)) {
            String urlUnid = getUrlUnid(url);
            if (EmptyCheckUtil.isNotEmpty(urlUnid) && !StringUtils.isNumeric(urlUnid)) {
                unionUnid = urlUnid;
            }
        }
        if (EmptyCheckUtil.isNotEmpty(unionUnid)) {
            showDetailUrl4Baicuan(activity, unionUnid, sectionType, nomalPid, url, webView, client, chromeChient);
        } else {
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {

                @Override
                public void onSuccess(String encryptUnid) {
                    String mUrl = url;
                    if (EmptyCheckUtil.isNotEmpty(channelCode)) {
                        // Only when a channel code exists is it appended and written into the URL.
                        // Otherwise the URL is left as is, and the bare encrypted unid becomes the
                        // channel.
                        encryptUnid = encryptUnid + channelCode;
                        mUrl = StringUtils.replaceTokenReg(url, "unid", encryptUnid);
                    }
                    showDetailUrl4Baicuan(activity, encryptUnid, sectionType, nomalPid, mUrl, webView, client, chromeChient);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    private void showDetailUrl4Baicuan(Activity activity, String unid, int sectionType, String nomalPid, String url, WebView webView, WebViewClient client, WebChromeClient chromeChient) {
        Map<String, String> extendParams = new HashMap<>();
        a_2.setChannel("0", unid);
        // Taoke params are always built here from getPid, so the given nomalPid wins and otherwise
        // the section type picks one. The extend map stays empty, so no isv_code is sent on this
        // path.
        AlibcTaokeParams taokeParams = initTakeParams(getPid(sectionType, nomalPid), true);
        openByUrl(activity, url, initAlibcShowParams(OpenType.Auto), taokeParams, extendParams, null);
        uploadClickEvent();
    }

    private String getUrlUnid(String url) {
        // Returns an empty string for an empty URL; otherwise it returns whatever GendanManager
        // reads from the unid query parameter.
        boolean urlValid = EmptyCheckUtil.isNotEmpty(url);
        if (!urlValid) {
            return "";
        }
        return GendanManager.getParaNameValue(url, "unid");
    }

    public boolean isNeedKeepDialog(Activity activity, String TbOrPid, String productType, boolean isOpenPhoneTBSwitch){
        // All four conditions must hold. Example: a "tmall" link with Taobao installed, product
        // type "putongfan" and the switch off gives false.
        boolean is_tqmm = checkIsTmallOrTb(activity, TbOrPid);
        boolean is_install_tb = checkIsInstallTb(activity);
        boolean status = checkKeepDialogProductType(productType);
        return is_tqmm && is_install_tb && status && isOpenPhoneTBSwitch;
    }

    private boolean checkKeepDialogProductType(String productType) {
        // Exact, case-sensitive matches on three product types; a null value gives false.
        return "chaogaofan".equals(productType) || "quasalia".equals(productType) || "putongfan".equals(productType);
    }

    public boolean isNeedKeepDialog(Activity activity, String TbOrPid, String productType){
        boolean is_tqmm = checkIsTmallOrTb(activity, TbOrPid);
        boolean is_install_tb = checkIsInstallTb(activity);
        boolean status = checkKeepDialogProductType(productType);
        return is_tqmm && is_install_tb && status;
    }

    /**
     * 判断链接或标题是否为淘宝/天猫内容（淘宝搜索页除外）
     * @return true: 是. false:不是
     */
    public static boolean isTaobaoUrl(String linkOrTitle, String pidOrProductType){
        // && binds tighter than ||, so this accepts a link mentioning tmall or taobao, or a
        // product type containing either name in Chinese or Latin. A qualifying input is then
        // rejected if the link holds the search page path. Example: a null link with productType
        // "tmall" gives true.
        if (EmptyCheckUtil.isNotEmpty(linkOrTitle) && (linkOrTitle.contains("tmall") || linkOrTitle.contains("taobao"))
                || EmptyCheckUtil.isNotEmpty(pidOrProductType) && (pidOrProductType.contains("天猫")
                || pidOrProductType.contains("淘宝") || pidOrProductType.contains("tmall") || pidOrProductType.contains("taobao"))) {
            return linkOrTitle == null || !linkOrTitle.contains("ai.m.taobao.com/search.html");
        }
        return false;
    }

    public boolean isTbOrTmall(String title) {
        if(EmptyCheckUtil.isNotEmpty(title)) {
            // Plain case-sensitive substring checks, so "TMALL" does not match while any text
            // containing "tmall" does.
            return (title.contains("天猫") || title.contains("淘宝") || title.contains("tmall") || title.contains("taobao"));
        }
        return false;
    }

    public boolean checkIsTmallOrTb(Activity activity, String link){
        boolean is_tb_install = checkIsInstallTb(activity);

        boolean is_scheme_tmall = isTbOrTmall(link);

        return is_tb_install && is_scheme_tmall;
    }

    /**
     * 判断该短连接是否为白名单中的
     */
    public boolean checkWhiteList(String taobaoLink) {
        // Any non-empty whitelist entry found as a substring of the link returns true; empty
        // entries are skipped. Example: with entries "" and "abc", a link "xabcx" matches. A null
        // or empty list, or any exception while reading it, gives false.
        if (!EmptyCheckUtil.isNotEmpty(taobaoLink)) {
            return false;
        }
        try {
            List<String> whiteList = mSession.getTbLinkWhiteList();
            if (whiteList == null) {
                return false;
            } else if (whiteList.size() == 0) {
                return false;
            }

            for (int i = 0, size = whiteList.size(); i < size; i++) {
                String whiteItem = whiteList.get(i);
                if (EmptyCheckUtil.isNotEmpty(whiteItem)) {
                    if(taobaoLink.contains(whiteItem)){
                        return true;
                    }
                }
            }
        }catch (Exception e){

        }
        return false;
    }

    public void login() {
        // Uploads the binding info after a successful login; a failure is ignored.
        login(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String userId, String userNick) {
                postTbInfo();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void login(AlibcLoginCallback alibcLoginCallback) {
        IAlibcLoginProxy instance = AlibcLogin.getInstance();
        try {
            // Does nothing when the SDK already reports a login, so the given callback is not
            // called then. A null callback is passed to showLogin as null.
            if (!instance.isLogin()) {
                AlibcLoginCallback loginCallback = alibcLoginCallback != null ? new AlibcLoginCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        try {
                            // The caller's callback runs first and the analytics event second,
                            // inside one try, so an exception thrown by the caller's callback
                            // skips the analytics event.
                            alibcLoginCallback.onFailure(code, msg);
                            ErrorUtilsGaController.Companion.getInstance().postTbToLoginCancelOrError(code, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String userId, String userNick) {
                        try {
                            alibcLoginCallback.onSuccess(userId, userNick);
                            ErrorUtilsGaController.Companion.getInstance().postTbLoginSuccess(new BaichuanGaModel());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } : null;
                // The "to login" analytics event is posted before the login UI is shown.
                ErrorUtilsGaController.Companion.getInstance().postTbToLogin(new BaichuanGaModel());
                instance.showLogin(loginCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(FhAlibcLoginCallback alibcLoginCallback) {
        // A null callback means nothing happens at all, not even the login UI. Unlike the other
        // overload, this one does not check for an existing login first.
        if (alibcLoginCallback != null) {
            AlibcLoginCallback loginCallback = new AlibcLoginCallback() {
                @Override
                public void onFailure(int errorCode, String errorMsg){
                    if(alibcLoginCallback != null){
                        alibcLoginCallback.onFailure(errorCode, errorMsg);

                    }

                    ErrorUtilsGaController.Companion.getInstance().postTbToLoginCancelOrError(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(String openID, String nickName){
                    if(alibcLoginCallback != null){
                        // The SDK's open id and nick are only logged; the caller receives the
                        // fixed code 0.
                        alibcLoginCallback.onSuccess(0);
                    }
                    postTbInfo();
                    LogUtil.i(TAG,"获取淘宝用户信息 userId: " + openID);
                    LogUtil.i(TAG,"获取淘宝用户信息 userNick: " + nickName);
                    BaichuanGaModel baichuanGaModel = new BaichuanGaModel();
                    ErrorUtilsGaController.Companion.getInstance().postTbLoginSuccess(baichuanGaModel);
                }
            };
            try {
                // When the Taobao check from AppUriUtils fails, the caller gets onFailure with
                // code -1 and an empty message and no login UI is shown.
                if(AppUriUtils.Companion.checkTb()){
                    IAlibcLoginProxy instance = AlibcLogin.getInstance();
                    ErrorUtilsGaController.Companion.getInstance().postTbToLogin(new BaichuanGaModel());
                    instance.showLogin(loginCallback);
                } else if(alibcLoginCallback != null){
                    alibcLoginCallback.onFailure(-1,"");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void postTbInfo() {
         // Hands the binding upload to FhTbBindRelationController; the login success paths call
         // it.
         FhTbBindRelationController.getInstance().uploadTbInfo();
    }

    public void logout() {
        // Both outcomes are only logged.
        logout(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("Taobao:logout fallure");
            }

            @Override
            public void onSuccess(String userId, String userNick) {
                LogUtil.d("Taobao:logout success");
            }
        });
    }

    public void logout(FhAlibcLoginCallback alibcLoginCallback){
        // A null callback skips logout entirely. Success is reported as onSuccess(0) and failure
        // passes the SDK's code and message through.
        if(alibcLoginCallback != null){
            AlibcLoginCallback loginCallback = new AlibcLoginCallback() {
                @Override
                public void onSuccess(String userId,String userNick) {
                    alibcLoginCallback.onSuccess(0);
                    LogUtil.d("Taobao:logout success");
                }

                @Override
                public void onFailure(int code, String msg) {
                    alibcLoginCallback.onFailure(code, msg);
                    LogUtil.d("Taobao:logout fallure");
                }
            };

            logout(loginCallback);
        }
    }

    public void logout(AlibcLoginCallback alibcLoginCallback) {
        IAlibcLoginProxy instance = AlibcLogin.getInstance();
        // Does nothing when no one is logged in, so the callback is not called in that case.
        if (instance.isLogin()) {
            instance.logout(alibcLoginCallback);
        }
    }

    public boolean isOauthUrl(String url){
        try {
            boolean urlValid = EmptyCheckUtil.isNotEmpty(url);
            if (!urlValid) {
                return false;
            }
            Uri u = Uri.parse(url);
            String host = u.getHost();

            // Substring checks only. Any URL containing "taobao.com/authorize" or
            // "oauth.taobao.com" counts, whatever its scheme; the first check is covered by the
            // other two.
            boolean isOuaUrl = url.contains("oauth.taobao.com/authorize") || url.contains("taobao.com/authorize") || url.contains("oauth.taobao.com");
            return isOuaUrl;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public Map<String, String> jsonToExtParams(com.alibaba.fastjson.JSONObject extParamsObj){
        // A null or empty object gives null. Otherwise the object is serialised and parsed again
        // into a string-to-string map.
        if(extParamsObj == null){
            return null;
        }
        try {
            if(extParamsObj.isEmpty()){
                return null;
            }
            return JSON.parseObject(extParamsObj.toJSONString(), new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Map<String, String> jsonToExtParams(String extParamsObj){
        try {
            // An empty input gives null. Otherwise the text is first decoded with
            // DilutionsUtil.decode and then parsed into a map, and any failure in either step
            // gives null.
            if(!EmptyCheckUtil.isNotEmpty(extParamsObj)){
                return null;
            }
            String extParams = DilutionsUtil.decode(extParamsObj);
            return JSON.parseObject(extParams, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean checkIsValidUrl(String url) {
        // The prefix check accepts both http and https, but is case-sensitive, so an upper-case
        // scheme is rejected.
        return EmptyCheckUtil.isNotEmpty(url) && url.startsWith("http");
    }

    private void uploadClickEvent() {
        // Records a "click" statistic tagged "jump_tb"; every other field is left empty, zero or
        // null.
        UploadStatisticsUtil.getInstance().uploadStatisticsData("click", "", "", "jump_tb", "", "", "", 0, "", "", "", "", "", null);
    }

    /**
     * 转链兼容
     */
    public String getPid(int sectionType, String nomalPid) {
        // A non-empty nomalPid is returned unchanged. Otherwise section 1 gets the first default,
        // sections 2, 3, 8, 9 and 10 the second, and any other section, 4 and 5 included, the
        // third. Example: getPid(9, "") returns the second default.
        if (EmptyCheckUtil.isNotEmpty(nomalPid)) {
            return nomalPid;
        }

        if (sectionType != 4) {
            if (sectionType == 1) {//详情
                nomalPid = "mm_MEMBERID_SITEID_ADZONE1";
                return nomalPid;
            }
            if (sectionType == 2 || sectionType == 3 || sectionType == 8 || sectionType == 9 || sectionType == 10) {
                nomalPid = "mm_MEMBERID_SITEID_ADZONE2";
                return nomalPid;
            }
            if (sectionType == 5 && EmptyCheckUtil.isNotEmpty(nomalPid)) {
                return nomalPid;
            }
        }
        //购物车及其它类型
        nomalPid = "mm_MEMBERID_SITEID_ADZONE3";
        return nomalPid;
    }

    public String getTbAppKey() {
        // The app variant decides the key; the same key goes to TopAuth in showAuthDialog and to
        // the taokeAppkey extend param in openTbByCode.
        if (AppUtils.isSheepOnlineApp()) {
            return "YOUR_SHEEP_TB_APP_KEY";
        }
        return "YOUR_TB_APP_KEY";
    }

    public boolean checkAliBugForAndroidSdk23() {
        try {
            // The top activity comes from PageWatcher. The result is true only when Taobao is not
            // installed and the API level is 23 or lower, in which case a toast asks the user to
            // install it. Example: API 23 without Taobao gives true, and callers skip opening; API
            // 24 without Taobao gives false. Errors give false.
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "请先安装淘宝");
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void openByCode(Activity context, String code, String extId, String bizId, String pid, String relationId, String materialSourceUrl, Map<String, String> extendParams) {
        openTbByCode(context, code, extId, bizId, pid, relationId, materialSourceUrl, extendParams);
    }

    public boolean isAlibcLogin() {
        try {
            // Any exception from the SDK is treated as not logged in.
            return AlibcLogin.getInstance().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openTbByUrl(Activity activity, String url, AlibcTradeCallback alibcTradeCallback) {
        openByUrl(activity, url, alibcTradeCallback);
    }

    public void openByUrl(Activity activity, String url, AlibcTradeCallback alibcTradeCallback) {
        // Sends only the isv_code extend param, with an empty-pid taoke params and native open
        // type.
        Map<String, String> extendParams = new HashMap<>();
        extendParams.put("isv_code", mSession.getVersionName());
        openByUrl(activity, url, initAlibcShowParams(OpenType.Native), new AlibcTaokeParams(""), extendParams, alibcTradeCallback);
    }

    private void openByUrl(Activity activity, String url, AlibcShowParams alibcShowParams, AlibcTaokeParams taokeParams,
            Map<String, String> extendParams, AlibcTradeCallback alibcTradeCallback) {
        // Every URL open passes through this gate: nothing opens when checkAliBugForAndroidSdk23
        // returns true or the Taobao check fails. A null trade callback is replaced by a new
        // TradeCallback.
        if (!checkAliBugForAndroidSdk23() && AppUriUtils.Companion.checkTb()) {
            AlibcTrade.openByUrl(activity, url, alibcShowParams, taokeParams, extendParams,
                    alibcTradeCallback == null ? new TradeCallback() : alibcTradeCallback);
        }
    }

    public void showTb4Url(Activity activity, String url) {
        showTb4Url(activity, url, null, null);
    }

    public void showTb4Url(final Activity activity, final String url, final FhAlibcLoginCallback fhAlibcLoginCallback, final AlibcTradeCallback alibcTradeCallback) {
        //先登陆在打开
        boolean isLogin = isAlibcLogin();
        // The caller's onSuccess(0) fires right after the open call. The login overload used below
        // does nothing when already logged in and does not upload binding info, hence the
        // postTbInfo call after opening.
        if(isLogin){
            openByUrl(activity, url,alibcTradeCallback);
            if(fhAlibcLoginCallback != null){
                fhAlibcLoginCallback.onSuccess(0);
            }
        }else{
            login(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String userId, String userNick) {


                    openByUrl(activity, url,alibcTradeCallback);
                    if(fhAlibcLoginCallback != null){
                        fhAlibcLoginCallback.onSuccess(0);
                    }

                    postTbInfo();
                }

                @Override
                public void onFailure(int code, String msg) {
                    if(fhAlibcLoginCallback != null){
                        fhAlibcLoginCallback.onFailure(code,msg);
                    }
                }
            });

        }
    }

    private void openTbPage4UrlWithUnid(final Activity context, final String url, final WebView webView, final WebViewClient client, final WebChromeClient chromeChient, final String unid, final int moduleType, final String nomalPid,final String channelCode, final boolean isNeedBaicuanConverLink) {
        // Same unid resolution as showUrlDetail4Baicuan: the argument, then a non-numeric URL
        // unid, then an asynchronously fetched encrypted unid with the channel code appended and
        // written into the URL.
        String currUnid = unid;
        if(!EmptyCheckUtil.isNotEmpty(unid)){
            String urlUnid = getUrlUnid(url);
            if(EmptyCheckUtil.isNotEmpty(urlUnid) && !StringUtils.isNumeric(urlUnid)){
                currUnid = urlUnid;
            }
        }
        if (EmptyCheckUtil.isNotEmpty(currUnid)){
            openTbPage4UrlWithUnid(context,url,webView,client,chromeChient,moduleType,nomalPid,currUnid,isNeedBaicuanConverLink);
        } else {
            BaseUtil.GetEncryptUnidString(context, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String encryptUnid) {
                    String mUrl = url;
                    if (EmptyCheckUtil.isNotEmpty(channelCode)) {
                        encryptUnid = encryptUnid + channelCode;
                        mUrl = StringUtils.replaceTokenReg(url, "unid", encryptUnid);
                    }
                    openTbPage4UrlWithUnid(context, mUrl, webView, client, chromeChient, moduleType, nomalPid, encryptUnid, isNeedBaicuanConverLink);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    private void openTbPage4UrlWithUnid(final Activity context, final String url, final WebView webView, final WebViewClient client, final WebChromeClient chromeChient, final int moduleType, final String nomalPid,final String unid,final boolean isNeedBaicuanConverLink) {
        Map<String, String> extendParams = new HashMap<>();
        // The unid becomes the a_2 channel before opening. Taoke params are built only when
        // conversion is requested; otherwise null is passed.
        a_2.setChannel("0", unid);
        AlibcTaokeParams taokeParams = isNeedBaicuanConverLink ? initTakeParams(getPid(moduleType, nomalPid), true) : null;
        openTbPage4Url(context, url, webView, client, chromeChient, OpenType.Auto, taokeParams, extendParams);
    }


    public void openTbPage4Url(Activity activity,String url, WebView webView, WebViewClient client, WebChromeClient chromeChient, OpenType openType, AlibcTaokeParams taokeParams, Map<String, String> extendParams){
        // Opens through the gated openByUrl with the given open type and no trade callback, then
        // records the click even if the gate blocked the open.
        openByUrl(activity, url, initAlibcShowParams(openType), taokeParams, extendParams, null);
        uploadClickEvent();
    }

    /**
     * 通过淘口令或商品链接打开并转链
     *
     * @param activity      打开页面的activity
     * @param code          淘口令或商品url
     * @param extId         放入扩展参数的id
     * @param bizId         打开参数中的商品id
     * @param extendParams  扩展参数 可选
     */
    private void openTbByCode(Activity activity, String code, String extId, String bizId, String pid, String relationId, String materialSourceUrl, Map<String, String> extendParams) {
        // The biz id is set only when present. The taoke params start with an empty pid and
        // receive pid, relationId and materialSourceUrl only when each is non-empty.
        AlibcBizParams alibcBizParams = new AlibcBizParams();
        if(EmptyCheckUtil.isNotEmpty(bizId)){
            alibcBizParams.setId(bizId);
        }

        AlibcShowParams alibcShowParams = initAlibcShowParams(OpenType.Native);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("");
        if(EmptyCheckUtil.isNotEmpty(pid)){
            alibcTaokeParams.pid = pid;
        }
        if(EmptyCheckUtil.isNotEmpty(relationId)){
            alibcTaokeParams.relationId = relationId;
        }
        if(EmptyCheckUtil.isNotEmpty(materialSourceUrl)){
            alibcTaokeParams.materialSourceUrl = materialSourceUrl;
        }
        String taokeAppKey = getTbAppKey();
        // The taoke app key always travels in the taoke extParams, whichever optional fields were
        // set.
        alibcTaokeParams.extParams.put("taokeAppkey", taokeAppKey);

        HashMap<String, String> trackParams = new HashMap<>(16);
        // A caller-supplied map is modified in place: the "id" entry is added to it before it
        // becomes the biz extParams. A null map is replaced by a new one. The track params sent
        // stay empty.
        if(extendParams == null){
            extendParams = new HashMap<>();
        }

        if(EmptyCheckUtil.isNotEmpty(extId)){
            extendParams.put("id",extId);
        }

        alibcBizParams.setExtParams(extendParams);

        // Same gate as openByUrl, and the result always goes to a new TradeCallback.
        if(!checkAliBugForAndroidSdk23() && AppUriUtils.Companion.checkTb()) {
            AlibcTrade.openByCode(activity, code, alibcBizParams, alibcShowParams, alibcTaokeParams, trackParams, new TradeCallback());
        }
    }

    private AlibcTaokeParams initTakeParams(String pid, boolean isNeedCheckAdz4And5) {
        // The pid is given both to the constructor and to the field.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(pid);
        taokeParams.pid = pid;

        checkPidType(pid);

        if (isNeedCheckAdz4And5) {
            getAdzoneid(pid);
        }

        return taokeParams;
    }


    private String getAdzoneid(String pid) {
        try {
            boolean is_p1 = EmptyCheckUtil.isNotEmpty(pid);
            if(is_p1){
                // Splits on underscores and returns the last part when there are more than three
                // parts. Example: "mm_1_2_3" has four parts and gives "3"; "mm_1_2" gives an empty
                // string. Any error also gives an empty string.
                String[] split = pid.split("_");
                if(split != null && split.length > 3){
                    return split[split.length-1];
                }
            }
        }catch (Exception e){

        }
        return "";
    }

    private boolean checkPidType(String pid) {
        boolean is_p1 = EmptyCheckUtil.isNotEmpty(pid);
        if(!is_p1){
            return false;
        }

        // True only for a non-empty pid containing the literal "MEMBERID".
        if(pid.contains("MEMBERID")) {
            return true;
        }
        return false;
    }

    /**
     * Picks the unid written into the link. A unid already in the URL with 4 or more characters
     * wins as is. A numeric channelId is replaced by getQuasaliaChannelId with the session user id.
     * A non-numeric channelId is appended to the passed unid. For example, with passed "E",
     * channelId "xy" and URL unid "ab", the result is "Exy". With no channelId the result is
     * "Eab". With no URL unid and no channelId, "E" is returned unchanged.
     */
    private String getUnid(String url, String channelId, String unionUnid) {
        // The unid query parameter of the URL decides which branch applies;
        // StringUtils.getQuasaliaChannelId receives the session user id together with the numeric
        // channel id.
        String urlUnid = GendanManager.getParaNameValue(url, "unid");
        boolean urlUnidValid = EmptyCheckUtil.isNotEmpty(urlUnid);
        if(urlUnidValid){
            if(urlUnid.length() >= 4){
                unionUnid = urlUnid;
            } else {
                boolean mtuaValid = EmptyCheckUtil.isNotEmpty(channelId);
                if(mtuaValid){
                    if(com.oblatia.sdk.core.StringUtils.isNumeric(channelId)){
                        unionUnid = StringUtils.getQuasaliaChannelId(channelId,mSession.getUserId());
                    }else{
                        unionUnid = unionUnid + channelId;
                    }
                 } else {
                    unionUnid = unionUnid + urlUnid;
                }
            }
        }else{
            boolean mtuaValid = EmptyCheckUtil.isNotEmpty(channelId);
            if (mtuaValid) {
                if(com.oblatia.sdk.core.StringUtils.isNumeric(channelId)){
                    unionUnid = StringUtils.getQuasaliaChannelId(channelId,mSession.getUserId());
                }else{
                    unionUnid = unionUnid + channelId;
                }
            }
        }
        return unionUnid;
    }

    public String getTbUserId() {
        String userId = "";
        try {
            // Returns an empty string when not logged in or when an error occurs. Otherwise the
            // session's userid is returned as is, which can itself be null.
            if(!AlibcLogin.getInstance().isLogin()){
                return userId;
            }
            com.ali.auth.third.core.model.Session session = getTbSession();
            if (session != null) {
                userId = session.userid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return userId;
    }

    public com.ali.auth.third.core.model.Session getTbSession(){
        com.ali.auth.third.core.model.Session session = null;
        // Does not check login; it returns null when the LoginService is not available and
        // otherwise whatever session the service holds.
        LoginService loginService = MemberSDK.getService(LoginService.class);
        if (loginService != null){
            session = loginService.getSession();
        }
        return session;
    }

    public String getTbUserAvatarUrl() {
        String avatarUrl = "";
        try {
            // Skips the login check, so it returns the session's avatarUrl whenever a session
            // object exists, and an empty string when it does not.
            com.ali.auth.third.core.model.Session session = getTbSession();
            return session != null?session.avatarUrl:"";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatarUrl;
    }

    public String getTbUserName() {
        String nickName = "";
        try {
            // When logged in but the session is null, getNickFromTbSession throws a
            // NullPointerException, which is caught here, so the result is an empty string.
            boolean isLogin = AlibcLogin.getInstance().isLogin();
            if(isLogin){
                com.ali.auth.third.core.model.Session session = getTbSession();
                return getNickFromTbSession(session);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickName;
    }

    private String getNickFromTbSession(com.ali.auth.third.core.model.Session session) {
        // The caller must pass a non-null session; a null nick becomes an empty string.
        String nick = session.nick;
        return nick == null ? "" : nick;
    }


    private void setErrorPage(AlibcShowParams alibcShowParams) {
        if(alibcShowParams != null){
            String activityNewerUrl = Session.getInstance().getActivityNewerUrl();
            if(EmptyCheckUtil.isNotEmpty(activityNewerUrl)){
                // The degrade URL is only set when the session has a newer-activity URL. Outside
                // the Quasalia app it is set to "".
                alibcShowParams.setDegradeUrl(AppUtils.isQuasaliaApp() ? activityNewerUrl : "");
            }
        }
    }

    public String getTbTopAccessToken() {
        String token = "";
        // Returns an empty string when not logged in, without a session, or on error, so
        // putTBParam never receives null.
        try {
            boolean logined = AlibcLogin.getInstance().isLogin();
            if(logined){
                com.ali.auth.third.core.model.Session session = getTbSession();
                if (session != null) {
                    return getTopAccessTokenFromTbSession(session);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private String getTopAccessTokenFromTbSession(com.ali.auth.third.core.model.Session session) {
        if(session != null && session.topAccessToken != null){
            return session.topAccessToken;
        }
        return "";
    }

    public String getTbOpenIdToken() {
        String token = "";
        // Same rules as getTbTopAccessToken, reading openId instead.
        try {
            boolean logined = AlibcLogin.getInstance().isLogin();
            if(logined){
                com.ali.auth.third.core.model.Session session = getTbSession();
                if (session != null) {
                    return getOpenIdFromTbSession(session);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private String getOpenIdFromTbSession(com.ali.auth.third.core.model.Session session) {
        if(session != null && session.openId != null){
            return session.openId;
        }
        return "";
    }

    /**
     * Bound to the main looper; handleMessage only delegates to the base class, and the handler is
     * used to post the delayed activity finish in showTb4UrlWithUnid.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Shared scratch value for the unid callbacks; each one assigns it from its own link before
     * reading it, so a value from an earlier open is not reused.
     */
    String curUrl;

    private AlibcShowParams initAlibcShowParams(OpenType openType) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        // Builds fresh show params on every call; the client type, back URL, degrade type and
        // error page are set in that order.
        alibcShowParams.setOpenType(openType);

        if(CLIENT_TYPE_TMALL.equals(mClientType)) {
            alibcShowParams.setClientType(CLIENT_TYPE_TMALL);
        } else {
            alibcShowParams.setClientType(CLIENT_TYPE_TB);
        }
        // Clearing here makes setClientType a one-shot setting: only the next build sees a Tmall
        // choice.
        mClientType = null;
        alibcShowParams.setBackUrl("backfanhuanwang://");
        // The degrade type depends on the running package: one package gets Download and every
        // other gets H5.
        if(isXiYouApp()){
            alibcShowParams.setDegradeType(AlibcDegradeType.Download);
        }else {
            alibcShowParams.setDegradeType(AlibcDegradeType.H5);
        }

        // Runs last, so a degrade URL from the session is attached after the degrade type has been
        // chosen.
        setErrorPage(alibcShowParams);
        return alibcShowParams;
    }

    private boolean isXiYouApp() {
        // Compares the running application's package name with one fixed package.
        return AppContextHolder.getContext().getPackageName().equals("com.menstrual.menstrualcycle");
    }

    /** Whether goods of this type open in the Taobao client. */
    public boolean checkProductSwitch(String productType) {
        // Uses the same three product types as checkKeepDialogProductType.
        return checkKeepDialogProductType(productType);
    }

    /** Opens the goods (numIid and pid ride on object) in Taobao. */
    public boolean showTaobao4pid(Activity activity, String numIid, String pid, Object object) {
        // The result is whatever showTaobaoDetail returns for object alone.
        return showTaobaoDetail(activity, object);
    }
}

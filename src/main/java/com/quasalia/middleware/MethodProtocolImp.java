/*
 * Serves bridge calls from in-app web pages. Each public handler takes a URI or a JSON string from
 * the page, pulls out its fields, and then does one of three things: opens a page or a shop app,
 * performs a clipboard or network action, or starts a login or Taobao authorization flow. When a
 * result must go back to the page, it is built as JSON and sent through dispatchWait to the
 * topmost web view under a route name such as "/eco/fetchurl" or "/setclipboard". Activity lookups
 * fall back from the page tracker to the activity-stack watcher and then to the application
 * context, so some handlers carry on without an Activity while others return early. One loading
 * controller is shared by the redirect requests.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quasalia.helper.FhVideoAdHelper;
import com.quasalia.manager.WebRequestManager;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.convert.PddConvertUtil;
import com.quasalia.utils.floatview.FloatViewClickUtil;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.common.webview.FhCWebViewActivity;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoController;
import com.talvotix.common.webview.event.EbWebLoadingEvent;
import com.talvotix.common.webview.utils.FhCWebEcoProtocolUriManager;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.event.FhWebLoadingEvent;
import com.talvotix.http.BaseRequestManager;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.talvotix.utils.eventbus.FhLoginViewCloseEvent;
import com.talvotix.utils.uri.AppUriUtils;
import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.calrovel.QiYuUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MethodProtocolImp {

    /**
     * Used by every handleRequestReditrct call on this instance. It is shown only when an Activity
     * is found, and it is dismissed from both request callbacks.
     */
    @NonNull
    private final SimpleLoadingController loadingController = new SimpleLoadingController();

    /**
     * Sends the request and turns every outcome into one JSON envelope that is delivered twice: to
     * the caller's callback when it is a CommomCallBack, and to the page on "/eco/fetchurl".
     * Success passes the body with code 200, and failure passes no data with code 5002.
     */
    private void ecoFetchUrl(String url, String method, HashMap<String, Object> params, final Object callback, boolean isUseNewNet) {
        WebRequestManager request = new WebRequestManager();
        RequestCallBack requestCallBack = new RequestCallBack() {
            @Override
            public void onSuccess(String json) {
                String ret = getFetchUrlResult(true, json, 200);
                // getFetchUrlResult returns an empty string only when building the envelope
                // throws. A second, data-free 5002 envelope is built so the page still gets a
                // failure instead of nothing.
                if (TextUtils.isEmpty(ret)){
                    ret = getFetchUrlResult(false,"",5002);
                }
                // The callback is typed Object. Any other type is ignored, and only the page
                // dispatch happens.
                if(callback!=null && callback instanceof CommomCallBack){
                    ((CommomCallBack)callback).onResult(ret);
                }
                dispatchWait("/eco/fetchurl", ret);
            }

            @Override
            public void onFail() {
                String ret = getFetchUrlResult(false,"",5002);

                if(callback!=null && callback instanceof CommomCallBack){
                    ((CommomCallBack)callback).onResult(ret);
                }
                dispatchWait("/eco/fetchurl", ret);
            }
        };

        // The comparison is case-sensitive. handleEcoFetchUrl lowercases the method first, so
        // "POST" still posts. Any other value, for example "put", is sent as a GET.
        boolean isPost = "post".equals(method);
        if(isPost){
            request.postRequest(url,params,requestCallBack, isUseNewNet);
        }else {
            request.getRequest(url,params,requestCallBack, isUseNewNet);
        }

    }

    /**
     * Returns {"status":flag} for the clipboard handlers, or an empty string if the JSON cannot be
     * built.
     */
    private String clipboardResult(boolean flag){
        String json = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status",flag);
            json = jsonObject.toString();

        }catch (JSONException e){
            LogUtils.logException(getClass().getSimpleName(), e);
        }
        return json;
    }

    /**
     * 分发回调结果
     */
    public void dispatchWait(String funcName,String params){
        // Targets whichever web view is on top when the result arrives. If the page changed while
        // a request was running, the new top page receives the result.
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(),funcName, params);
    }

    private void handleShowTbAuthDialog(final Activity activity, String params){
        // The result callback is empty, so the outcome of the authorization dialog is not reported
        // to anyone.
        FhTbBindRelationController.getInstance().handleShowTbAuthDialog(activity, params, result -> {});
    }

    /**
     * 检测淘宝授权弹框，未登录淘宝时先登录
     */
    public void checkTaeAuth(String url){
        Activity mActivity;
        Context context = getCurrentActivityOrContext();
        if(context instanceof Activity){
            mActivity = (Activity)context;
        }else{
            mActivity = null;
        }
        // Reached when the fallback chain returned the application context or a cleared weak
        // reference. The page tracker is asked once more, and with no Activity the whole check is
        // dropped.
        if(mActivity == null){
            mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        }
        if(mActivity == null){
            return;
        }
        // Holds the "params" query value of the URL. It stays empty for a null URL and becomes
        // null when the URL has no such parameter.
        String params = "";
        if(url!=null){
            Uri uri = Uri.parse(url);
            if(uri!=null){
                Map<String,String> map = WebViewUrlUitl.getParamMap(uri);
                if(map!=null){
                    params = map.get("params");
                }
            }
        }
        final Activity finalMActivity = mActivity;
        final String finalParams = params;
        // If the user is already logged into Taobao, the dialog shows at once. Otherwise login
        // runs first and the dialog appears only on success, while a failed login ends silently.
        if(TaobaoUtil.getInstance().isAlibcLogin()){
            handleShowTbAuthDialog(finalMActivity, finalParams);
        }else{
            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult) {
                    handleShowTbAuthDialog(finalMActivity, finalParams);
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    /**
     * 获取请求返回的结果
     */
    public String getFetchUrlResult(boolean status, String data, int code){
        // Builds the envelope {"msg":"","status":…,"code":…,"data":…}. It returns an empty string
        // only if that construction throws outside the inner data try.
        String ret = "";
        try{
            boolean isHasNet = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
            // Empty data with a code below 5000 is always treated as a failure. For example,
            // status true, data "" and code 200 become status false with code 5002 when online or
            // 5001 when offline. A code of 5000 or above passed by the caller is kept as is.
            if(TextUtils.isEmpty(data) && code<5000){
                status = false;
                if(isHasNet){
                    code = 5002;
                }else{
                    code = 5001;
                }
            }
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("msg","");
            jsonobj.put("status",status);
            jsonobj.put("code",code);
            // data is stored as a parsed JSON object. A body that is not an object, such as "[1]"
            // or plain text, throws here and is replaced by an empty string, while status and code
            // stay unchanged.
            try {
                if(!TextUtils.isEmpty(data)){
                    jsonobj.put("data", new JSONObject(data));
                }else{
                    jsonobj.put("data", "");
                }

            }catch (Exception e2){
                LogUtils.logException(getClass().getSimpleName(), e2);
                jsonobj.put("data", "");
            }
            ret = jsonobj.toString();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            // 忽略其他异常，返回空串
        }
        return ret;
    }

    /**
     * 获取当前Activity，获取不到时返回应用Context
     */
    private Context getCurrentActivityOrContext(){
        // Tries the page tracker's top Activity, then the activity-stack watcher's current
        // Activity, and finally the application context.
        Activity mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (mActivity != null) {
            return mActivity;
        }
        ActivityStackWatcher activityStackWatcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack");
        if (activityStackWatcher != null) {
            WeakReference<Activity> weakReference = activityStackWatcher.getmCurrentActivity();
            if (weakReference != null) {
                // A weak reference that has been cleared yields null here, so this method can
                // return null. Callers test with instanceof, which treats null as "no Activity".
                return weakReference.get();
            }
        }
        return AppContextHolder.getContext();
    }

    /**
     * 打开普通链接工具方法
     */
    public void openCommonWeb(String url, String redirect_url, int target_type) {
        // The link is first processed by GendanManager with an empty channel code. Everything
        // after that runs in the callback with the processed resultUrl.
        GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(),
            url, "",
            resultUrl -> {
                BottomSaleInfoController.Companion.getInstance().extraFanMostInfoJumpUrl(
                    resultUrl,target_type,
                    (jumpUrl) -> {
                        // The browser is opened with resultUrl, the link produced by
                        // dealGendangLink.
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(resultUrl,"",null);
                        return null;
                    }
                );
                // redirect_url is used only for reporting. The report is sent right after
                // extraFanMostInfoJumpUrl is called, whether or not its jump callback has run yet.
                if(!com.oblatia.app.common.util.StringUtils.isEmpty(redirect_url)){
                    new OutboundUtil().postInfoOpenInTheStation(resultUrl, redirect_url);
                }
            });
    }

    /**
     * 打开京东工具方法
     */
    public void openJingdong(String url, String channelCode,String ga_route,int target_type) {

        // When the JD check fails, nothing is opened and there is no browser fallback.
        if(!AppUriUtils.Companion.checkJd()){
            return;
        }

        GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(), url, channelCode, resultUrl -> {
            jumpJingdongOrBrowser(channelCode,url,target_type,ga_route,resultUrl);
        });

    }

    /**
     * 根据是否可用Kepler选择跳转京东App或浏览器
     */
    private void jumpJingdongOrBrowser(String channelCode, String url, int target_type, String ga_route, String resultUrl) {
        // When Kepler is available, the raw url opens in the JD context with an outer trade code
        // built from the channel code and the current user id. Otherwise the browser opens the
        // processed resultUrl.
        if (!KeplerUtil.getInstance().isUnsupported()){
            String outerTradeCode = StringUtils.getQuasaliaChannelId(channelCode, Session.getInstance().getUserId());
            KeplerUtil.getInstance().openJdUrlInContext(AppContextHolder.getContext(),url,outerTradeCode);
        }
        else{
            BottomSaleInfoController.Companion.getInstance().extraFanMostInfoJumpUrl(
                    resultUrl, target_type,
                    (url301) -> {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(resultUrl, "", null);
                        return null;
                    }
            );
        }
        // ga_route is reported on both branches, after the jump has been started.
        new OutboundUtil().postInfo(ga_route);
    }

    /**
     * 打开拼多多App，失败时通过浏览器跳转
     */
    public void openPddApp(String url, String redirect_url, String ga_route, String ga_route_pdd,String rawUrl,int target_type ) {
        // ga_route_pdd serves both as the channel for link processing and as the input for the
        // outer trade code.
        GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(), url, ga_route_pdd,
            resultUrl -> {
                String outerTradeCode = StringUtils.getQuasaliaChannelId(ga_route_pdd, Session.getInstance().getUserId());
                PddConvertUtil.convertAndJumpWithType(
                    AppContextHolder.getContext(),
                    ga_route,
                    outerTradeCode,
                    redirect_url,
                    url,
                    ga_route_pdd,
                    (status, linkUrl, pid, gaRoute) -> {
                        LogUtil.d("MallJumpUtil:flag:" + status);
                        // 转链失败，通过浏览器跳转.
                        if (!status) {
                            BottomSaleInfoController.Companion.getInstance().extraFanMostInfoJumpUrl(
                                resultUrl, target_type,
                                (url301) -> {
                                    QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(resultUrl, "", null, 0, true);
                                    return null;
                                }
                            );
                            // 跳转统计
                            new OutboundUtil().postInfo(com.oblatia.app.common.util.StringUtils.isEmpty(gaRoute)?rawUrl:gaRoute);
                        }
                    },
                    target_type
                );
            });
    }

    /**
     * 请求重定向接口，无网络时提示
     */
    public void handleRequestReditrct(String json) {
        try {
            Context mActivity = AppContextHolder.getContext();
            // The offline check runs before the loading dialog is shown, so no dialog is left open
            // when the request is refused. If the application context is null, the check is
            // skipped.
            if (mActivity != null && !NetworkUtils.isNetworkAvailable(mActivity)) {
                ToastUtils.showToast(mActivity, com.quasalia.R.string.network_error_no_network);
                return;
            }
            Context context = getCurrentActivityOrContext();
            Activity activity = null;
            // The dialog appears only when an Activity is available. activity may still be null
            // when passed to requestRedirect.
            if(context instanceof Activity){
                loadingController.createAndShowDialog((Activity) context);
                activity = (Activity) context;
            }
            // json is a bridge URI whose "params" query value is a JSON object. Its "api_url"
            // field is the address requested.
            String params = parseParams(json);
            String url = getJsonString(params,"api_url");
            WebRequestManager webRequestManager = new WebRequestManager();
            webRequestManager.requestRedirect(activity,url , new RequestCallBack() {
                @Override
                public void onFail() {
                    loadingController.dismissDialog();
                }

                @Override
                public void onSuccess(String result) {
                   loadingController.dismissDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开淘宝链接
     */
    public void handleTaeSTOpen(String url) {
        try {
            Context context = getCurrentActivityOrContext();
            Activity mActivity = null;
            if(context instanceof Activity){
                mActivity = (Activity)context;
            }
            if(mActivity == null){
                mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            }
            if(mActivity == null){
                return;
            }
            // url is replaced by the JSON held in its "params" query value, and "url" and
            // "ga_route" are read from that JSON. postTbInfo is evaluated before openByUrl because
            // its result is an argument.
            url = parseParams(url);
            String urlTmp = getJsonString(url, "url");
            String rdUrl = getJsonString(url, "ga_route");
            // An empty link means nothing is opened or reported.
            if(EmptyCheckUtil.isNotEmpty(urlTmp)){
                OutboundUtil outboundUtil = new OutboundUtil();
                TaobaoUtil.getInstance().openByUrl(mActivity, urlTmp, outboundUtil.postTbInfo(rdUrl));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示视频广告
     */
    public void handleTaskVideoAdShow(String params, final Object callback){
        // The params string and the callback are passed through unchanged.
        FhVideoAdHelper.Companion.getInstanceLazy().playTaskVideo(params, callback);
    }

    /**
     * Delegates to handleTaeSTOpen.
     */
    public void handleFhTaeSTOpen(String url){
        handleTaeSTOpen(url);
    }

    /**
     * Delegates to handleEBWeb.
     */
    public void handleFhEBWeb(String json, String urlParamsExtra){
        handleEBWeb(json, urlParamsExtra);
    }
    /**
     * 打开EB网页，应用内协议直接解析
     */
    public void handleEBWeb(String json, String urlParamsExtra) {
        try {
            // Reads url, title, the "web_jjss" script flag and "intercept_type" from the "params"
            // JSON. A missing or invalid JSON gives empty strings, which stop at the url check.
            json = parseParams(json);
            JSONObject jsonobj = getJsonObject(json);
            String url = getJsonString(jsonobj, "url");
            String title = getJsonString(jsonobj, "title");
            String needJs = getJsonString(jsonobj, "web_jjss");
            String jump_type = getJsonString(jsonobj, "intercept_type");
            if(TextUtils.isEmpty(url)){
                return;
            }
            // Links in the app's own scheme are handed to the protocol parser instead of a web
            // page. Any other non-http link is dropped, while "https" links pass because they
            // start with "http".
            if(FhCWebEcoProtocolUriManager.getInstance().checkAppScheme(url)){
                ProtocolUriManager.getInstance().parserUri(url);
                return;
            }
            if(!url.startsWith("http")){
                return;
            }
            WebViewParams webParams = WebViewParams.newBuilder()
                    .withTitle(title)
                    .withUrl(url)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(false)
                    .withShowTitleBar(true)
                    .build();
            FhCWebViewActivity.FhCWebViewActivityParams extras = new FhCWebViewActivity.FhCWebViewActivityParams();
            // urlParams receives the decoded params JSON, not the original bridge URI.
            extras.urlParams = json;
            extras.urlParamsExtra = urlParamsExtra;
            FhCWebViewActivity.enterActivity(AppContextHolder.getContext(), webParams, "/ebweb", needJs, jump_type, extras);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否已经登录，如果已经登录，则直接跳转，反之先登录
     * @param json 包含的跳转链接数据
     */
    public void handleCheckLogin(String json){
        try {
            // Unlike most handlers, json here is plain JSON, not a bridge URI, and it is parsed
            // directly with fastjson.
            com.alibaba.fastjson.JSONObject jsonobj = null;
            if(EmptyCheckUtil.isNotEmpty(json)){
                jsonobj = com.oblatia.dilutions.utils.DilutionsJsonUtil.toJSONObject(json);
            }
            String url = "";
            if(jsonobj!=null){
                url = jsonobj.getString("redirect_url");
            }
            final String redirectUrl = url;
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            Session session = Session.getInstance();
            // A logged-in user is routed to redirect_url at once. Otherwise the login screen opens
            // and routing waits for login to finish.
            if(session.isLogin()){
                ProtocolUriManager.getInstance().parserUri(redirectUrl);
            }else{
                    LoginManager.getInstance().openLoginDelegate(activity, new ILoginResult() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(String from) {
                            // Routing is posted with a 200 ms delay instead of running inside
                            // onFinish.
                            HandlerUtil.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ProtocolUriManager.getInstance().parserUri(redirectUrl);
                                }
                            },200);

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onClose() {
                            try {
                                // Closing the login screen posts an event carrying the redirect
                                // URI, so subscribers can tell which target the closed login was
                                // for. onStart and onFail do nothing.
                                FhLoginViewCloseEvent event = new FhLoginViewCloseEvent();
                                event.protocolUri = redirectUrl;
                                EventBus.getDefault().post(event);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    },null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Delegates to handleRequestReditrct with an extra catch around it.
     */
    public void handleFhRequestReditrct(String json){
        try {
            handleRequestReditrct(json);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开七鱼客服
     */
    public void openQiYuService() {
        // Without a top Activity, the service is not opened.
        Activity mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (mActivity != null) {
            LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mActivity, new LicenseDialogUtil.PermissionCallback() {
                @Override
                public void result(boolean allGranted) {
                    // The service opens whether or not all permissions were granted, because
                    // allGranted is not checked.
                    QiYuUtil.getInstance().openService(mActivity, "", "");
                }
            });
        }
    }

    /**
     * 获取剪切板内容并回调给H5
     */
    public void handleGetclipboard(String jsonstr) {
        // The reply is {"data": clipboard text}. Under org.json, a null text leaves the object
        // without a "data" key. If building fails, an empty string is still dispatched.
        String resultClipboard = ClipboardUtil.getClipboardText(AppContextHolder.getContext());
        String json = "";
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("data", resultClipboard);
            json = jsonobj.toString();

        } catch (JSONException e) {
            LogUtils.logException(getClass().getSimpleName(), e);
        }
        // 操作完成分发到H5
        dispatchWait("/getclipboard", json);
    }

    /**
     * 设置剪切板内容并回调结果给H5
     */
    public void handleSetclipboard(String jsonstr) {
        try {
            String json = "";
            // data comes from the "params" JSON of the bridge URI. Empty data replies
            // {"status":false} without touching the clipboard. An exception skips the reply
            // entirely.
            jsonstr = parseParams(jsonstr);
            Context context = AppContextHolder.getContext();
            String data = getJsonString(jsonstr,"data");
            if (!TextUtils.isEmpty(data)) {
                ClipboardUtil.copyToClipboard(data, context);
                json = clipboardResult(true);
            } else {
                json = clipboardResult(false);
            }
            dispatchWait("/setclipboard",json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城跳转
     */
    public void handlePostMall(String jsonstr){
        try {
            jsonstr = parseParams(jsonstr);
            String RedirectMall = getJsonString(jsonstr,"RedirectMall");
            String redirect_url = getJsonString(jsonstr,"redirect_url");
            // The click report has its own try, so a failure there does not stop the redirect
            // below. It is sent only with an Activity and a non-empty RedirectMall value.
            try {
                Context mActivity = getCurrentActivityOrContext();
                if(mActivity instanceof Activity && com.oblatia.sdk.core.StringCheckUtil.isNotEmpty(RedirectMall)){
                    FloatViewClickUtil.getInstance().submitClickEvent((Activity) mActivity, RedirectMall);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            // Routing happens even when redirect_url is empty.
            ProtocolUriManager.getInstance().parserUri(redirect_url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取JSONObject
     */
    @Nullable
    private JSONObject getJsonObject(String jsonstr) {
        // Returns null for an empty or unparsable string. The JSONObject overload of getJsonString
        // turns that null into empty strings.
        if(TextUtils.isEmpty(jsonstr)){
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonstr);
        }catch (Exception e){
            // 解析失败返回null
        }
        return json;
    }

    /**
     * json获取字符串
     */
    private String getJsonString(JSONObject json,String key){
        // A missing key or a failed read gives an empty string. org.json's getString turns
        // non-string values into text, so a number 5 comes back as "5".
        if(json==null){
            return "";
        }
        String value = "";
        if(TextUtils.isEmpty(key)){
            return value;
        }
        try {
            if(json.has(key)){
                value = json.getString(key);
            }
        }catch (Exception e){
            // 取值失败返回空串
        }
        return value;
    }

    /**
     * json获取字符串
     */
    private String getJsonString(String jsonstr,String key){
        // Parses the string again on every call and reads one key. Invalid JSON or a missing key
        // gives an empty string.
        if(TextUtils.isEmpty(jsonstr)){
            return "";
        }
        if(TextUtils.isEmpty(key)){
            return "";
        }
        String value = "";
        try {
            JSONObject json = new JSONObject(jsonstr);
            if(json.has(key)){
                value = json.getString(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解析jsbirge参数
     */
    private String parseParams(String url){
        // Returns the value stored under "params" in the map WebViewUrlUitl builds from the URI.
        // For example, a bridge URI ending in "?params={…}" yields that JSON text. A null input
        // gives an empty string, and a URI without the parameter gives null.
        String params = "";
        if(url!=null){
            Uri uri = Uri.parse(url);
            if(uri!=null){
                Map<String,String> map = WebViewUrlUitl.getParamMap(uri);
                if(map!=null){
                    params = map.get("params");
                }
            }
        }
        return params;
    }

    public void handleEBWebLoadHide(String json) {
        try{
            // The hide flag is posted on both loading event types, so subscribers to either one
            // receive it.
            EventBus.getDefault().post(new FhWebLoadingEvent(false));
            EventBus.getDefault().post(new EbWebLoadingEvent(false));
        }catch (Exception e){
            LogUtils.logException(getClass().getSimpleName(), e);
        }

    }

    public void handleEBWebLoadShow(String json) {
        try{
            // The show flag is posted on both loading event types, so subscribers to either one
            // receive it.
            EventBus.getDefault().post(new FhWebLoadingEvent(true));
            EventBus.getDefault().post(new EbWebLoadingEvent(true));
        }catch (Exception e){
            LogUtils.logException(getClass().getSimpleName(), e);
        }

    }

    public void handleEcoFetchUrl(String json, Object callback) {
        try {
            // json is plain JSON here, not a bridge URI. An empty url returns without any
            // dispatch, so the page gets no reply.
            com.alibaba.fastjson.JSONObject jsonobj = com.oblatia.dilutions.utils.DilutionsJsonUtil.toJSONObject(json);
            String url = jsonobj.getString("url");
            if(TextUtils.isEmpty(url)){
                return;
            }

            boolean isUseNewNet = false;
            try {
                // A missing "isUseNewNet" means true. A value that cannot be read as a boolean
                // leaves it false.
                Boolean ret = jsonobj.getBoolean("isUseNewNet");
                isUseNewNet = ret == null ? true: ret;
            }catch (Exception e){
                e.printStackTrace();
            }

            // 相对路径时拼接主域
            if(!url.startsWith("http")){
                // Relative paths are joined to the API base with one leading slash removed. For
                // example, "/user/info" and "user/info" both become API_BASE_URL_SEE_YOU +
                // "user/info".
                url = BaseRequestManager.API_BASE_URL_SEE_YOU + (url.startsWith("/")?url.substring(1):url);
            }
            String method = jsonobj.getString("method");
            // A missing method defaults to "get", and any given method is lowercased before
            // ecoFetchUrl compares it.
            method = TextUtils.isEmpty(method)?"get":method.toLowerCase();
            String paramStr = jsonobj.getString("params");
            HashMap<String, Object> params = null;
            try {
                // Params that are not valid JSON, or that fail to convert, leave the map null, and
                // the request is sent with it.
                if(JsonUtil.isValidJson(paramStr)){
                    params = JsonUtil.jsonToMap(paramStr);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            ecoFetchUrl(url, method, params, callback, isUseNewNet);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 验证成功回调，仅打印日志
     */
    public void validateSuccess(String version){
        // Only logs the given version and returns.
        LogUtil.d("MethodProtocolImp==>validateSuccess type:"+version);
    }

}

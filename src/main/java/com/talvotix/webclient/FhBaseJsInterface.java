/*
 * Exposes native actions to HTML5 pages in a WebView or CustomWebView through @JavascriptInterface
 * methods, which run on a bridge thread. Each method either moves to the UI thread (runOnUiThread
 * or View.post) before touching views or navigating, or hands off to FhJsInterfaceHelper. Results
 * usually return through helper.commonWebCallback, with status 1 or 0 and the callback name the
 * page supplied. Header and refresh data are pushed instead by loading a javascript: URL. The host
 * must call loadWebView or loadCustomWebView before view-bound calls do anything, and may register
 * listeners that are read at call time and skipped when null.
 */
package com.talvotix.webclient;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.talvotix.R;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.BasicsEntity;
import com.talvotix.entity.H5RequestHeader;
import com.talvotix.entity.NeedRefreshPrePageData;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IFhJsInterface;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.webclient.callback.TopRightButtonListener;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.ViewCloseListener;
import com.talvotix.webclient.callback.WebMonitorCallBack;
import com.google.gson.Gson;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Html5 js 调用接口
 */
@Keep
public class FhBaseJsInterface {
    private final String TAG = "FhJsInterface===>";
    /**
     * Set by loadWebView and may stay null; each method that posts to or loads into it checks for
     * null first.
     */
    protected WebView mWebView;
    /**
     * Set by loadCustomWebView and checked the same way; both views may be set at once, in which
     * case view-bound work runs once for each.
     */
    protected CustomWebView mCustomWebView;
    protected Activity mActivity;
    /**
     * Created in the constructor; loadWebView and loadCustomWebView each point it at their view,
     * so if both are called it targets whichever was loaded last.
     */
    protected FhJsInterfaceHelper helper;
    public final static String AndroidApi = "AndroidApi";

    public FhBaseJsInterface(Activity activity) {
        this.mActivity = activity;
        helper = new FhJsInterfaceHelper(activity);
    }

    /**
     * Wraps the flag and link as JSON, e.g. {"needLogin":"1","link":"..."}, base64-encodes it and
     * appends it as the params query of an app protocol URL for the IFhJsInterface proxy to jump
     * to.
     */
    private void openLinkWithLogin(int needLogin, String link) {
        Map<String, String> map = new HashMap<>();
        map.put("needLogin", String.valueOf(needLogin));
        map.put("link", link);
        String protocolUrl = "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(map));
        ProtocolInterpreter.getDefault().create(IFhJsInterface.class).jump(mActivity, protocolUrl);
    }

    /**
     * Unlike openLinkWithLogin, the raw link string itself is base64-encoded, with no JSON wrapper
     * and no login flag.
     */
    private void openBase64Url(String link) {
        String protocolUrl = "xiyou:///open/url?params=" + StringUtils.getBase64(link);
        ProtocolInterpreter.getDefault().create(IFhJsInterface.class).jump(mActivity, protocolUrl);
    }

    /**
     * 解析uri参数中的link并跳转
     *
     * @param uri
     * @param callback
     */
    private void handleInvokeUri(String uri, String callback) {
        // Expects uri to be a JSON object such as {"link":"..."}; an empty or missing link returns
        // quietly, and malformed JSON is only printed, so the page gets no callback in either
        // case.
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String link = jsonObject.optString("link");
            if (!EmptyCheckUtil.isNotEmpty(link)) {
                return;
            }
            // The link arrives URL-encoded; Uri.decode turns sequences such as %3A back into ':'
            // before the string is used as a protocol URL.
            final String protocolUrl = Uri.decode(link);
            LogUtil.d(TAG + "==>invokeURI protocolUrl:" + protocolUrl);
            // When isQuasaliaApp() is true, TurnChain navigates with a null third argument and no
            // result listener, so the page's callback is not called on this branch.
            if (AppUtils.isQuasaliaApp()) {
                TurnChain.goToPage(mActivity, protocolUrl, null);
            } else {
                // Otherwise the jump registers onProtocolResult, which reports the outcome to the
                // page along with the original, still encoded link.
                ProtocolInterpreter.getDefault()
                        .create(IFhJsInterface.class)
                        .jump(mActivity, protocolUrl, protocolResultEntity
                                -> onProtocolResult(link, callback, protocolResultEntity), true);//回传结果
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * A String payload counts as success and is passed on as the data; a null entity or any other
     * data type reports status 0 with null data. Exceptions thrown by the helper are printed and
     * dropped.
     */
    private void onProtocolResult(String link, String callback, ProtocolResultEntity protocolResultEntity) {
        try{
            if (protocolResultEntity != null && protocolResultEntity.getData() instanceof String) {//回传结果
                helper.commonWebCallback(1, "成功", (String) protocolResultEntity.getData(), link, callback);
            } else {
                helper.commonWebCallback(0, "失败", null, link, callback);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The network check and its toast run on the calling bridge thread, before the activity check.
     * Navigation is then posted to the UI thread only while the activity exists and is not
     * finishing. needLogin travels as its decimal string inside the protocol params, and neither
     * path sends a callback to the page.
     */
    @JavascriptInterface
    @Keep
    public void aboutBlank(final String link, final int needLogin, final int isSaveOrder, String callBack, String aboutBlankCallback) {
        try {
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                showToastTips(mActivity.getResources().getString(R.string.show_not_network_tip), ToastUtil.SHORT);
                return;
            }
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openLinkWithLogin(needLogin, link);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty params return quietly, but only after the network check; otherwise params is taken as
     * the link itself and opened through openBase64Url on the UI thread.
     */
    @JavascriptInterface
    @Keep
    public void aboutBlank(final String params, final String aboutBlankCallback) {
        try {
            LogUtil.d(TAG + "aboutBlank params:" + params + ",callback:" + aboutBlankCallback);
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                showToastTips(mActivity.getResources().getString(R.string.show_not_network_tip), ToastUtil.SHORT);
                return;
            }
            if (!EmptyCheckUtil.isNotEmpty(params)) {
                return;
            }
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openBase64Url(params);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用跳转点击
     * @param params 参数
     * @param callback
     */
    @JavascriptInterface
    @Keep
    public void gotopage(String params, String callback) {
        try{
            LogUtil.d(TAG +"gotopage params:"+params+",callback:"+callback);
            // Empty input, unparsable JSON and any thrown exception each report status 0 with a
            // reason string; a successful dispatch sends no callback from here.
            if (!EmptyCheckUtil.isNotEmpty(params)) {
                helper.commonWebCallback(0, "失败", "参数为空", null, callback);
                return;
            }
            BasicsEntity basicsEntity = JsonUtil.parseObject(params, BasicsEntity.class);
            if (basicsEntity == null) {
                helper.commonWebCallback(0, "失败", "json解析异常", null, callback);
                return;
            }
            // The entity keeps both the raw JSON and its base64 form for commonClick to use.
            basicsEntity.setJsonString(params);
            basicsEntity.setJsonStringBase64(StringUtils.getBase64(params));
            String link = basicsEntity.getLink();
            // A non-empty link that ProtocolUriManager accepts as an app scheme is jumped to
            // directly; anything else, including an absent link, goes through commonClick with the
            // whole entity.
            if (EmptyCheckUtil.isNotEmpty(link) && ProtocolUriManager.getInstance().checkAppScheme(link)) {
                ProtocolInterpreter.getDefault().create(IFhJsInterface.class).jump(mActivity, link);
            } else {
                ProtocolInterpreter.getDefault().create(IFhJsInterface.class)
                        .commonClick(mActivity, basicsEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
            helper.commonWebCallback(0, "失败", e.getMessage(), null, callback);
        }
    }

    /**
     * 开启日历提醒
     *
     * @param startTime :开始时间
     * @param endTime   :结束时间
     * @param remark    :  提醒内容
     * @param warn_time :  提醒时间
     * @param rrule     :  重复规则
     */
    @JavascriptInterface
    @Keep
    public void schedule(final long startTime, final long endTime, final String title, final String remark, final int warn_time, final String rrule) {
        // Posting to each view moves the calendar work off the bridge thread. If both views are
        // loaded the helper is called twice, once per view, and if neither is loaded nothing
        // happens. This form passes a null callback, so the page gets no result.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    addScheduleToWebView(startTime, endTime, title, remark, warn_time, rrule);
                }
            });
        }
        if (mCustomWebView != null) {
            mCustomWebView.post(new Runnable() {
                @Override
                public void run() {
                    addScheduleToCustomView(startTime, endTime, title, remark, warn_time, rrule);
                }
            });
        }
    }

    /**
     * 通过json参数开启日历提醒
     *
     * @param params
     * @param callback
     */
    @JavascriptInterface
    @Keep
    public void schedule(final String params, final String callback){
        try{
            // Missing keys fall back to 0 or an empty string through opt*, so {"title":"x"}
            // reaches the helper with both times at 0 and an empty rule. Malformed JSON is printed
            // and no callback is sent.
            JSONObject jsonObject = new JSONObject(params);
            final long startTime = jsonObject.optLong("beginTime");
            final long endTime = jsonObject.optLong("endTime");
            final String title = jsonObject.optString("title");
            final String remark = jsonObject.optString("content");
            final int warn_time = jsonObject.optInt("warnTime");
            final String rrule = jsonObject.optString("rRule");

            // The same per-view posting as the six-argument form, except that the page's callback
            // is forwarded so the helper can answer.
            if (mWebView != null) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        scheduleWithRule(startTime, endTime, title, remark, warn_time, rrule, callback);
                    }
                });
            }
            if (mCustomWebView != null) {
                mCustomWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        addScheduleCalendarWithRuleToCustomView(startTime, endTime, title, remark, warn_time, rrule, callback);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This method and the four schedule variants below all end in the same
     * helper.addScheduleCalendar call. The view named in the method does not change that call;
     * only whether a callback is passed differs.
     */
    private void addScheduleToWebView(final long startTime, final long endTime, final String title, final String remark, final int warn_time, final String rrule) {
        helper.addScheduleCalendar(startTime, endTime, title, remark, warn_time, rrule, null);
    }

    private void addScheduleToCustomView(final long startTime, final long endTime, final String title, final String remark, final int warn_time, final String rrule) {
        helper.addScheduleCalendar(startTime, endTime, title, remark, warn_time, rrule, null);
    }

    public void scheduleWithRule(final long startTime, final long endTime, final String title, final String remark, final int warn_time, final String rrule, final String callback) {
        addScheduleCalendarWithRule(startTime, endTime, title, remark, warn_time, rrule, callback);
    }

    private void addScheduleCalendarWithRule(long startTime, long endTime, String title, String remark, int warn_time, String rRule, String callback) {
        helper.addScheduleCalendar(startTime, endTime, title, remark, warn_time, rRule, callback);
    }

    private void addScheduleCalendarWithRuleToCustomView(long startTime, long endTime, String title, String remark, int warn_time, String rRule, String callback) {
        helper.addScheduleCalendar(startTime, endTime, title, remark, warn_time, rRule, callback);
    }

    /**
     * 通知H5刷新上一页面
     */
    public void needRefreshPrePage(int msgNo, String msg) {
        // Not annotated with @JavascriptInterface, so it is called from native code rather than
        // from the page. It serialises a NeedRefreshPrePageData with rt 1, msg set to msgNo as
        // text and url set to the msg argument, so (3, "home") gives msg "3" and url "home". It
        // then calls the page's global needRefreshPrePage with that JSON. loadUrl is called
        // directly, so callers need to be on the UI thread.
        try {
            NeedRefreshPrePageData needRefreshPrePageData = new NeedRefreshPrePageData();
            needRefreshPrePageData.setRt(1);
            needRefreshPrePageData.setMsg(msgNo + "");
            needRefreshPrePageData.setUrl(msg);
            Gson gson = new Gson();
            String content = gson.toJson(needRefreshPrePageData);
            if (mWebView != null) {
                mWebView.loadUrl("javascript:needRefreshPrePage(" + content + ")");
            }
            if (mCustomWebView != null) {
                mCustomWebView.loadUrl("javascript:needRefreshPrePage(" + content + ")");
            }
        } catch (Exception e) {
            LogUtil.d("needRefreshPrePage:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private TopbarChangeCallback topbarChangeCallback;

    public void setTopbarCallback(TopbarChangeCallback topbarCallback) {
        this.topbarChangeCallback = topbarCallback;
    }

    /**
     * 客户端设置Topbar
     *
     * @param params
     * @param callback
     */
    @JavascriptInterface
    @Keep
    public void setTopbar(String params, String callback) {
        // Empty params return before anything is logged. scrollpos and topbarType default to 0
        // when absent, and the page's callback name goes to the listener without any reply from
        // here.
        if (!EmptyCheckUtil.isNotEmpty(params)) {
            return;
        }
        LogUtil.d(TAG + "==setTopbar==params:" + params + ",callback:" + callback);
        try {
            JSONObject jsonObject = new JSONObject(params);
            int scrollPos = jsonObject.optInt("scrollpos");
            int type = jsonObject.optInt("topbarType");
            if (topbarChangeCallback != null) {
                topbarChangeCallback.changeTopbar(scrollPos, type, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private WebMonitorCallBack webMonitorCallBack;

    public void setWebMonitorCallBack(WebMonitorCallBack webMonitorCallBack) {
        this.webMonitorCallBack = webMonitorCallBack;
    }

    /**
     * 监听返回键判断是否关闭当前页面
     */
    @JavascriptInterface
    @Keep
    public void handleGoBackMonitor(String params, String aboutBlankCallback) {
        // Only the callback name reaches the listener; with no listener registered the call does
        // nothing.
        try {
            if (webMonitorCallBack != null) {
                webMonitorCallBack.onCloseListener(aboutBlankCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewCloseListener viewCloseListener;

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        this.viewCloseListener = viewCloseListener;
    }

    /**
     * @param params           关闭类型，或json   {"type":1，"timeOut":800}
     *                         type: 关闭类型
     *                         timeOut：倒计时
     * @param aboutBlankParams
     */
    @JavascriptInterface
    @Keep
    public void viewClose(String params, String aboutBlankParams) {
        LogUtil.d(TAG + "viewClose params:" + params + ",aboutBlankCallback:" + aboutBlankParams);
        if (!EmptyCheckUtil.isNotEmpty(params)) {
            return;
        }
        try {
            // type starts at 1 and timeOut at 0. A JSON object is read only when a close listener
            // is registered, while a plain value such as "3" is parsed as an int. Types 0 and 2
            // are then folded into 1, so {"type":2,"timeOut":800} closes with type 1 and timeOut
            // 800, and "3" closes with type 3 and timeOut 0.
            int type = 1;
            long timeOut = 0;
            boolean isObj = JsonUtil.isJsonObject(params);
            if (isObj) {//对象
                JSONObject jsonObject = new JSONObject(params);
                if (viewCloseListener != null) {
                    type = jsonObject.optInt("type");
                    timeOut = jsonObject.optLong("timeOut", 0);
                }
            } else {//非对象
                type = StringUtils.StringParseInt(params);
            }
            if (type == 0 || type == 2) {//web页面特殊处理
                type = 1;
            }
            // Success is reported only after the listener has been told to close; with no listener
            // nothing is reported. Any exception, including bad JSON, reports status 0 instead.
            if (viewCloseListener != null) {
                viewCloseListener.close(type, timeOut, aboutBlankParams);
                helper.commonWebCallback(1, "成功", "", null, aboutBlankParams);
            }
        } catch (Exception e) {
            LogUtil.d("viewCloseListener:" + e.getMessage());
            helper.commonWebCallback(0, "失败", "", null, aboutBlankParams);
            e.printStackTrace();
        }
    }


    /**
     * 客户端发送requestHeaders 数据给H5
     *
     * @param ua
     * @param aboutBlank
     */
    @JavascriptInterface
    @Keep
    public void serverRequestHeaders(final String ua, final String aboutBlank) {
        try {
            LogUtil.d(TAG + "serverRequestHeaders params:" + ua + ",callback:" + aboutBlank);
            if (mActivity != null && !mActivity.isFinishing()) {
                // The map comes from SyroRaController for the given user agent; a null or empty
                // map ends the call without a callback. Work is skipped entirely while the
                // activity is null or finishing.
                final Map requestHeaderMap = SyroRaController.getInstance().getRequestHeaderToH5(ua);
                if (requestHeaderMap == null || requestHeaderMap.size() <= 0) {
                    return;
                }
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendHeadersToWebView(requestHeaderMap, aboutBlank);
                        }
                    });
                }
                if (mCustomWebView != null) {
                    mCustomWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            sendHeadersToCustomWebView(requestHeaderMap, aboutBlank);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the posted task, so the URL checked is the page shown at delivery time, and
     * headers are sent only when isAppHost accepts it. The map is wrapped in an H5RequestHeader
     * with rt 1, serialised by Gson, and passed to the page function named by aboutBlank; for
     * example "onHeaders" yields javascript:onHeaders({...}).
     */
    private void sendHeadersToWebView(Map requestHeaderMap, String aboutBlank) {
        if (!isAppHost(mWebView.getUrl())) {
            return;
        }
        H5RequestHeader h5RequestHeader = new H5RequestHeader();
        h5RequestHeader.setRt(1);
        h5RequestHeader.setMsg("成功");
        h5RequestHeader.setData(requestHeaderMap);
        Gson gson = new Gson();
        String content = gson.toJson(h5RequestHeader);
        LogUtil.d(TAG + "serverRequestHeaders headersJson:" + content);
        mWebView.loadUrl("javascript:" + aboutBlank + "(" + content + ")");
    }

    /**
     * Mirrors sendHeadersToWebView for the CustomWebView, including the host check against its
     * current URL.
     */
    private void sendHeadersToCustomWebView(Map requestHeaderMap, String aboutBlank) {
        if (!isAppHost(mCustomWebView.getUrl())) {
            return;
        }
        H5RequestHeader h5RequestHeader = new H5RequestHeader();
        h5RequestHeader.setRt(1);
        h5RequestHeader.setMsg("成功");
        h5RequestHeader.setData(requestHeaderMap);
        Gson gson = new Gson();
        String content = gson.toJson(h5RequestHeader);
        LogUtil.d(TAG + "serverRequestHeaders headersJson:" + content);
        mCustomWebView.loadUrl("javascript:" + aboutBlank + "(" + content + ")");
    }

    /**
     * The app's own hosts, the only ones that a link or request may carry the user's token to:
     * DomainManager's white list, and the rebate and shop sites.
     */
    public static boolean isAppHost(String url) {
        if (DomainManager.getInstance().isWhiteListed(url)) {
            return true;
        }
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        return host != null && (host.toLowerCase(Locale.ROOT).endsWith(".rebate.example")
                || host.toLowerCase(Locale.ROOT).endsWith(".shop.example"));
    }

    /**
     * Passes methodName and the callback name straight to the helper; any exception is printed and
     * the page gets nothing from here.
     */
    @JavascriptInterface
    @Keep
    public void requestAppPermissions(final String methodName, final String aboutBlank) {
        try {
            helper.requestAppPermissions(methodName, aboutBlank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pass-through as requestAppPermissions, for the permission check.
     */
    @JavascriptInterface
    @Keep
    public void checkPermission(final String methodName, final String aboutBlank) {
        try {
            helper.checkPermission(methodName, aboutBlank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密协议
     * 数据格式
     * {"encryption":1, "data":{"key":"xxxxx","datainfo":{json.....}}}
     * callback H5 的回调方法名
     *
     * @param jsonData，H5类型： 赋值给datainfo字段的JSON对象，如 {"link":"xxx","model":"xxx",...}
     * @param callback
     */
    @JavascriptInterface
    @Keep
    public void encrypt(String jsonData, String callback) {
        // Acts only when encryption is 1; any other value, or a missing key, returns without a
        // callback. An absent datainfo encrypts an empty string with the key. If data itself is
        // absent, data.optString throws, and the catch reports status 0.
        try {
            LogUtil.d(TAG + "encrypt callback:" + callback);
            JSONObject jsonObject = new JSONObject(jsonData);
            int encryption = jsonObject.optInt("encryption");
            if (encryption == 1) {
                String result = "";
                JSONObject data = jsonObject.optJSONObject("data");
                String key = data.optString("key");
                JSONObject json = data.optJSONObject("datainfo");
                String jsonStr = "";
                if (json != null) {
                    jsonStr = json.toString();
                }
                result = ProtocolInterpreter.getDefault().create(IFhJsInterface.class).getCommonEncryptEncode(jsonStr, key);
                helper.commonWebCallback(1, "成功", result, null, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            helper.commonWebCallback(0, "失败", "", null, callback);
        }
    }


    /**
     * Stores the view and points the helper at it; loading the other kind of view later moves the
     * helper to that view, while both fields stay set.
     */
    public void loadWebView(WebView webView) {
        this.mWebView = webView;
        helper.setWebView(mWebView);
    }

    public void loadCustomWebView(CustomWebView customWebView) {
        this.mCustomWebView = customWebView;
        helper.setWebView(mCustomWebView);
    }


    public void showToastTips(final String tips, final int duration) {
        helper.showToastTips(tips, duration);
    }

    private TopRightButtonListener topRightButtonListener;

    public void setTopRightButtonListener(TopRightButtonListener topRightButtonListener) {
        this.topRightButtonListener = topRightButtonListener;
    }

    @JavascriptInterface
    @Keep
    public void topRightButton(String obj, String callBack) {
        // The obj string and callback name are passed to the listener unparsed; with no listener
        // the page gets no response.
        LogUtil.d(TAG + "==>topRightButton obj:" + obj + ",callback:" + callBack);
        if (topRightButtonListener != null) {
            topRightButtonListener.onClickListener(obj, callBack);
        }
    }

    /**
     * 客户端支持调启方法
     * @param uri
     * @param aboutBlankCallback
     */
    @JavascriptInterface
    @Keep
    public void invokeURI(final String uri, final String aboutBlankCallback) {
        // Bridge calls arrive on a background thread, so parsing and navigation are posted to the
        // UI thread; nothing is posted once the activity is finishing.
        LogUtil.d(TAG + "==>invokeURI uri:" + uri + ",callback:" + aboutBlankCallback);
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleInvokeUri(uri, aboutBlankCallback);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

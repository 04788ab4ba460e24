/*
 * Bridges script in a web page to native app actions. The page calls the @JavascriptInterface
 * methods with a JSON or plain-string argument and the name of a JS callback function. The class
 * answers by serializing a result with Gson and running "javascript:callback(json)" on the view.
 * Replies go to whichever of two views have been attached through loadWebView and
 * loadCustomWebView: a plain WebView and a CustomWebView, each attached one getting its own post.
 * Bridge calls arrive off the main thread, so UI work is handed over with runOnUiThread or
 * View.post. Top-bar, right-button, close and back-monitor requests go to the listeners set
 * through the setters, while calendar, encryption, navigation and request-header requests are
 * handled here with app utilities.
 */
package com.syrora.webclient;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.BasicsEntity;
import com.talvotix.entity.CalendarOperationResult;
import com.talvotix.entity.CommonH5Entity;
import com.talvotix.entity.H5Entity;
import com.talvotix.entity.H5RequestHeader;
import com.talvotix.entity.NeedRefreshPrePageData;
import com.talvotix.entity.ProtocolResultEntity;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.CalendarRemindUtil;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.webclient.callback.TopRightButtonListener;
import com.talvotix.webclient.callback.TopbarChangeCallback;
import com.talvotix.webclient.callback.ViewCloseListener;
import com.talvotix.webclient.callback.WebMonitorCallBack;
import com.syrora.R;
import com.syrora.common.CommonClickHandler;
import com.syrora.controller.ProtocolManager;
import com.syrora.http.encrypt.EncryptCenter;
import com.syrora.utils.DialogUtil;
import com.google.gson.Gson;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.talvotix.webclient.FhBaseJsInterface;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@Keep
public class JsInterface {
    public static final String AndroidApi = "AndroidApi";
    private final String TAG = "JsInterface==>";
    private Activity mActivity;
    /**
     * Either or both views may be attached; the reply paths check each for null and post to every
     * attached one, so with both set each view receives its own reply.
     */
    private WebView mWebView;
    private CustomWebView mCustomWebView;
    private TopbarChangeCallback topbarChangeCallback;
    private WebMonitorCallBack webMonitorCallBack;
    private CommonClickHandler commonClickUtil;
    private ViewCloseListener viewCloseListener;
    private TopRightButtonListener topRightButtonListener;
    private String calId = "";


    /**
     * The click handler built here is bound to the same activity and later receives gotopage
     * requests whose link is not an app-scheme URI.
     */
    public JsInterface(Activity mActivity) {
        this.mActivity = mActivity;
        commonClickUtil = new CommonClickHandler(mActivity);
    }


    public void setTopbarCallback(TopbarChangeCallback topbarChangeCallback) {
        this.topbarChangeCallback = topbarChangeCallback;
    }

    public void setWebMonitorCallBack(WebMonitorCallBack webMonitorCallBack) {
        this.webMonitorCallBack = webMonitorCallBack;
    }


    /**
     * Expects JSON such as {"link":"..."}; the link is URI-decoded before use, and an empty or
     * missing link ends the call silently. When AppUtils.isQuasaliaApp() is true the page is
     * opened through TurnChain with no reply; otherwise ProtocolManager.jumpToUrl is used and its
     * result is reported back through the callback. Non-JSON input is only printed as a stack
     * trace.
     */
    private void invokeProtocolUri(String protocolUri, String callbackFunc) {

        try {
            JSONObject params = new JSONObject(protocolUri);
            String link = params.optString("link");
            if (!EmptyCheckUtil.isNotEmpty(link)) {
                return;
            }
            String protocolUrl = Uri.decode(link);
            LogUtil.d(TAG + "==>invokeURI protocolUrl:" + protocolUrl);

            if (AppUtils.isQuasaliaApp()) {
                TurnChain.goToPage(mActivity, protocolUrl, null);
            } else {
                ProtocolManager.jumpToUrl(mActivity, protocolUrl, new ProtocolCallBack() {
                    @Override
                    public void onResult(ProtocolResultEntity result) {
                        try {
                            // Success needs a non-null result whose data is a String; that string
                            // becomes the reply's data and the link its path, and anything else
                            // replies rt 0 with no data.
                            if (result == null || !(result.getData() instanceof String)) {
                                commonWebCallback(0, "失败", null, link, callbackFunc);
                            } else {
                                commonWebCallback(1, "成功", (String) result.getData(), link, callbackFunc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for a null object or an empty key, and an empty JSONArray when the key is
     * absent or its value is not an array; getJSONArray throws in that case, the exception is
     * swallowed, and the initial empty result is kept.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        JSONArray result = new JSONArray();
        try {
            if (jsonObject == null) {
                return null;
            }
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            if (jsonObject.has(key)) {
                JSONArray temp = jsonObject.getJSONArray(key);
                if (temp != null) {
                    result = temp;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reports a calendar outcome to the page as msg and rt, posting to each attached view so the
     * script runs on that view's UI thread.
     */
    private void initScheduleCallback(String msg, int rt, String aboutBlankCallback) {
        if (mWebView != null) {
            mWebView.post(() -> {
                evaluateWebViewMessage(msg, rt, aboutBlankCallback);
            });

        }
        if (mCustomWebView != null) {
            mCustomWebView.post(() -> {
                evaluateCustomWebViewMessage(msg, rt, aboutBlankCallback);
            });

        }
    }

    private void evaluateCustomWebViewMessage(String msg, int rt, String aboutBlankCallback) {
        // Only msg and rt are filled in; the callback name is spliced into the script unquoted, so
        // it must be a callable JS expression.
        CommonH5Entity h5Entity = new H5Entity();
        h5Entity.setMsg(msg);
        h5Entity.setRt(rt);
        Gson gson = new Gson();
        String h5JsonStr = gson.toJson(h5Entity);
        mCustomWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + h5JsonStr + ")");
    }

    private void scheduleCalendarOnCustomWebView(long beginTime, long endTime, String title, String content, int preTime, String aboutBlankCallback) {
        addScheduleCalendar(beginTime, endTime, title, content, preTime, aboutBlankCallback);
    }

    @JavascriptInterface
    @Keep
    public void schedule(long beginTime, long endTime, String title, String content, int preTime, String aboutBlankCallback) {
        if (mWebView != null) {
            mWebView.post(() -> {
                scheduleCalendarOnWebView(beginTime, endTime, title, content, preTime, aboutBlankCallback);
            });
        }
        if (mCustomWebView != null) {
            mCustomWebView.post(() -> {
                scheduleCalendarOnCustomWebView(beginTime, endTime, title, content, preTime, aboutBlankCallback);
            });
        }
    }

    /**
     * Of the calendar outcome, only msg and rt reach the page; the result object stays on the
     * native side.
     */
    private void relayCalendarResult(String aboutBlankCallback, CalendarOperationResult calendarOperationResult, String msg, int rt) {
        initScheduleCallback(msg, rt, aboutBlankCallback);
    }

    /**
     * 调用日历相关的方法之前，需要先检查日历权限的申请
     *
     * @param beginTime     日历开始的时间戳
     * @param endTime       日历结束时间戳
     * @param title         标题
     * @param content       内容
     * @param preTime       提前时间
     * @param callbackFunc  回调函数
     */
    private void addScheduleCalendar(long beginTime, long endTime, String title, String content, int preTime, String callbackFunc) {
        try {
            LogUtil.d(TAG + "==>addScheduleCalendar beginTime:" + beginTime);
            LogUtil.d(TAG + "==>addScheduleCalendar endTime:" + endTime);
            LogUtil.d(TAG + "==>addScheduleCalendar title:" + title);
            LogUtil.d(TAG + "==>addScheduleCalendar content:" + content);
            LogUtil.d(TAG + "==>addScheduleCalendar warnTime:" + preTime);
            LogUtil.d(TAG + "==>addScheduleCalendar callback:" + callbackFunc);
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            boolean isHasReadCalendarPermissions = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR);
            boolean isHasWriteCalendarPermissions = rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR);
            // READ_CALENDAR and WRITE_CALENDAR must both be granted already for the event to be
            // written directly; if either is missing, the user is first shown an explanation
            // dialog.
            if (isHasReadCalendarPermissions && isHasWriteCalendarPermissions) {
                // The permission-request counter in CalendarRemindUtil is reset to 0 whenever both
                // permissions are found granted.
                CalendarRemindUtil.calendarPermissionRequestCount = 0;
                CalendarRemindUtil.setCalendar(mActivity, beginTime, endTime, title, content, preTime, null, (result, msg, rt) -> relayCalendarResult(callbackFunc, result, msg, rt));
            } else {
                requestPermission(beginTime, endTime, title, content, preTime, callbackFunc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a tip dialog with the app name formatted into its text. The positive button hands the
     * event data to CalendarRemindUtil.requestCalendarPermission, whose result is relayed through
     * initScheduleCallback. The negative button dismisses the dialog and replies rt 0 with
     * "用户未授权", so the page hears an outcome from either button.
     */
    private void requestPermission(long beginTime, long endTime, String title, String content, int preTime, String aboutBlankCallback) {
        String tipMessage = mActivity.getResources().getString(R.string.fh_main_request_calendar_permission);
        tipMessage = AppSettingUtil.getInstance().getAppNameFormat(tipMessage);
        MaterialDialog materialDialog = DialogUtil.showMaterialDialog(mActivity, mActivity.getResources().getString(R.string.fh_main_tip), R.color.black, tipMessage,
                R.color.black, mActivity.getResources().getString(R.string.cancel), R.color.fh_main_7F7F7F,
                mActivity.getResources().getString(R.string.fh_main_permission_go), R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        CalendarRemindUtil.requestCalendarPermission(mActivity, beginTime, endTime, title, content, preTime, null, (result, msg, rt) -> onCalendarResult(aboutBlankCallback, result, msg, rt));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                        initScheduleCallback("用户未授权", 0, aboutBlankCallback);
                    }

                    private void onCalendarResult(String aboutBlankCallback, CalendarOperationResult result, String msg, int rt) {
                        initScheduleCallback(msg, rt, aboutBlankCallback);
                    }
                }, true);
        // The dialog is shown only while the activity is not finishing, the dialog exists and it
        // is not already visible; otherwise nothing is shown and the page gets no reply.
        if (!mActivity.isFinishing()) {
            if (materialDialog != null && !materialDialog.isShowing()) {
                materialDialog.show();

            }
        }
    }

    private void scheduleCalendarOnWebView(long beginTime, long endTime, String title, String content, int preTime, String aboutBlankCallback) {
        addScheduleCalendar(beginTime, endTime, title, content, preTime, aboutBlankCallback);
    }

    private void evaluateWebViewMessage(String msg, int rt, String specialPath) {
        CommonH5Entity h5Entity = new H5Entity();
        h5Entity.setMsg(msg);
        h5Entity.setRt(rt);
        Gson gson = new Gson();
        String h5JsonStr = gson.toJson(h5Entity);
        // specialPath holds the JS callback name here, as in the other evaluate methods.
        mWebView.loadUrl("javascript:" + specialPath + "(" + h5JsonStr + ")");
    }

    /**
     *
     * @param needLogin           打开页面时，需要先登录
     * @param link               跳转链接
     */
    private void openLinkPage(int needLogin, String link) {
        HashMap<String, String> urlMap = new HashMap();
        urlMap.put("needLogin", String.valueOf(needLogin));
        urlMap.put("link", link);
        String linkParams = JSON.toJSONString(urlMap);
        String base64 = StringUtils.getBase64(linkParams);
        String uri = "xiyou:///open/url?params=" + base64;
        ProtocolManager.jump(mActivity, uri);

    }

    /**
     * Shorthand for replies that carry no path.
     */
    private void commonWebCallback(int rt, String msg, String data, String callbackFunc) {
        commonWebCallback(rt, msg, data, null, callbackFunc);
    }

    /**
     *
     * @param link 跳转链接地址
     * @param needLogin 是否需要登录再打开当前页面
     * @param aboutBlankCallback aboutBlankCallback 回调方法名称
     */

    @JavascriptInterface
    @Keep
    public void aboutBlank(String link, int needLogin, int shareAble, String msg, String aboutBlankCallback) {
        // Opens the page on the UI thread, and only while the activity is not finishing. With no
        // network a short toast is shown instead, and no reply is sent on either branch.
        try {
            if (NetUtil.isConnected(AppContextHolder.getContext())) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(() -> openLinkPage(needLogin, link));
                }
            } else {
                showToastTips(mActivity.getResources().getString(R.string.show_not_network_tip), ToastUtil.SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param base64url 要打开的链接，打开前会做 base64 编码
     * @param aboutBlankCallback 回调方法名
     */
    @JavascriptInterface
    @Keep
    public void aboutBlank(String base64url, String aboutBlankCallback) {
        // The argument is taken as a plain URL and Base64-encoded in openBase64Url before being
        // wrapped in the open/url protocol URI, and an empty argument is ignored. Offline, a short
        // toast replaces the navigation; no reply is sent on any branch.
        try {
            LogUtil.d(TAG + "aboutBlank params:" + base64url + ",callback:" + aboutBlankCallback);
            if (NetUtil.isConnected(AppContextHolder.getContext())) {
                if (EmptyCheckUtil.isNotEmpty(base64url)) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(() -> openBase64Url(base64url));
                    }
                }

            } else {
                showToastTips(mActivity.getResources().getString(R.string.show_not_network_tip), ToastUtil.SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike openLinkPage, the raw string is encoded directly, with no needLogin wrapper around
     * it.
     */
    private void openBase64Url(String uri) {
        String protocolUri = "xiyou:///open/url?params=" + StringUtils.getBase64(uri);
        ProtocolManager.jump(mActivity, protocolUri);
    }

    /**
     * The reply envelope carries rt, msg, data and path; callers pass rt 1 with "成功" or rt 0 with
     * "失败".
     */
    private void evaluateCustomWebViewCallback(int rt, String msg, String data, String path, String callbackFunc) {
        H5Entity commonEntity = new H5Entity();
        commonEntity.setRt(rt);
        commonEntity.setMsg(msg);
        commonEntity.setData(data);
        commonEntity.setPath(path);
        Gson gson = new Gson();
        String encryptionJson = gson.toJson(commonEntity);
        LogUtil.d(TAG + "commonWebCallback callbackFunc:" + callbackFunc);
        LogUtil.d(TAG + "commonWebCallback encryptJson:" + encryptionJson);
        mCustomWebView.loadUrl("javascript:" + callbackFunc + "(" + encryptionJson + ")");
    }

    /**
     * The permission lookup is delegated to JsInterfaceHelper once per attached view, each time
     * with the same JSON and callback name.
     */
    @JavascriptInterface
    public void checkPermission(String permissionsJson, String aboutBlankCallback) {
        try {
            if (mWebView != null) {
                JsInterfaceHelper.queryPermissions(mActivity, mWebView, permissionsJson, aboutBlankCallback);
            }
            if (mCustomWebView != null) {
                JsInterfaceHelper.queryPermissions(mActivity, mCustomWebView, permissionsJson, aboutBlankCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param encrypt                 待加密的参数 json
     * @param aboutBlankCallback 回调方法名
     */
    @JavascriptInterface
    @Keep
    public void encrypt(String encrypt, String aboutBlankCallback) {
        // Expects {"encryption":1,"data":{"key":...,"datainfo":{...}}}; the JSON text of datainfo
        // is encrypted with key by EncryptCenter and returned as the reply's data. An encryption
        // value other than 1 produces no reply at all. A missing datainfo encrypts an empty
        // string. A missing data object or unparseable input throws and is answered with rt 0,
        // "失败" and empty data.
        try {
            LogUtil.d(TAG + "encrypt params:" + encrypt + ",callback:" + aboutBlankCallback);

            JSONObject jsonObject = new JSONObject(encrypt);
            int encryptionInt = jsonObject.optInt("encryption");
            if (encryptionInt == 1) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                String key = dataJson.optString("key");
                JSONObject datainfoJson = dataJson.optJSONObject("datainfo");
                String datainfo = "";
                if (datainfoJson != null) {
                    datainfo = datainfoJson.toString();
                }
                String encryptData = EncryptCenter.getInstance().encryptData(datainfo, key);
                commonWebCallback(1, "成功", encryptData, aboutBlankCallback);

            }

        } catch (Exception e) {
            e.printStackTrace();
            commonWebCallback(0, "失败", "", aboutBlankCallback);
        }
    }

    private void evaluateWebViewCallback(int rt, String msg, String data, String path, String aboutBlankCallback) {
        H5Entity commonEntity = new H5Entity();
        commonEntity.setRt(rt);
        commonEntity.setMsg(msg);
        commonEntity.setData(data);
        commonEntity.setPath(path);
        Gson gson = new Gson();
        String encryptionJson = gson.toJson(commonEntity);
        LogUtil.d(TAG + "commonWebCallback callbackFunc:" + aboutBlankCallback);
        LogUtil.d(TAG + "commonWebCallback encryptJson:" + encryptionJson);
        mWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + encryptionJson + ")");
    }

    @JavascriptInterface
    @Keep
    public void handleGoBackMonitor(String params, String aboutBlankCallback) {
        try {
            // Only the callback name is handed to the monitor listener; with no listener set the
            // call does nothing.
            if (webMonitorCallBack != null) {
                webMonitorCallBack.onCloseListener(aboutBlankCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void invokeURI(String protocolUri, String aboutBlankCallback) {
        LogUtil.d(TAG + "==>invokeURI uri:" + protocolUri + ",callback:" + aboutBlankCallback);
        try {
            // Runs the protocol call on the UI thread, and skips it once the activity is
            // finishing.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> invokeProtocolUri(protocolUri, aboutBlankCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view attached here becomes a target of every later reply; a view attached after the page
     * calls in misses the replies already sent.
     */
    public void loadCustomWebView(CustomWebView webView) {
        this.mCustomWebView = webView;
    }

    public void loadWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Calls the page's global needRefreshPrePage function on the plain WebView only. The rt field
     * is fixed at 1, the rt argument travels as text in msg, and msg travels in url, so rt 2 and
     * msg "a" yield msg "2" and url "a". With no WebView attached the call throws and is only
     * logged.
     */
    public void needRefreshPrePage(int rt, String msg) {
        try {
            NeedRefreshPrePageData data = new NeedRefreshPrePageData();
            data.setRt(1);
            data.setMsg("" + rt);
            data.setUrl(msg);
            String params = new Gson().toJson(data);
            mWebView.loadUrl("javascript:needRefreshPrePage(" + params + ")");

        } catch (Exception e) {
            LogUtil.d("needRefreshPrePage:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 请求权限
     *
     * @param permissionsJson     权限对应的json json字符串
     * @param aboutBlankCallback 回调js 接口
     */
    @JavascriptInterface
    public void requestAppPermissions(String permissionsJson, String aboutBlankCallback) {

        // Same per-view delegation as checkPermission, but through
        // JsInterfaceHelper.requestPermissions.
        try {
            if (mWebView != null) {
                JsInterfaceHelper.requestPermissions(mActivity, mWebView, permissionsJson, aboutBlankCallback);

            }
            if (mCustomWebView != null) {
                JsInterfaceHelper.requestPermissions(mActivity, mCustomWebView, permissionsJson, aboutBlankCallback);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        this.viewCloseListener = viewCloseListener;
    }

    /**
     *
     * @param params 关闭类型，json 或数字
     * @param aboutBlankCallback 回调方法名
     */

    @JavascriptInterface
    @Keep

    public void viewClose(String params, String aboutBlankCallback) {
        LogUtil.d(TAG + "viewClose params:" + params + ",aboutBlankCallback:" + aboutBlankCallback);
        try {
            // Empty params end the call with no reply.
            if (!EmptyCheckUtil.isNotEmpty(params)) {
                return;
            }
            // Defaults when nothing overrides them: type 1 and no timeout.
            int viewTypeInt = 1;
            long timeOut = 0;
            // The JSON form is read only when a listener exists, and a missing type reads as 0;
            // any other string is parsed as a bare number by StringUtils.StringParseInt.
            if (JsonUtil.isJsonObject(params)) {
                JSONObject jsonObject = new JSONObject(params);
                if (viewCloseListener != null) {
                    viewTypeInt = jsonObject.optInt("type");
                    timeOut = jsonObject.optLong("timeOut", 0);
                }
            } else {
                viewTypeInt = StringUtils.StringParseInt(params);
            }
            // 类型 0 和 2 都按 1 处理
            if (viewTypeInt == 0 || viewTypeInt == 2) {
                viewTypeInt = 1;
            }
            // Success is reported only after the listener's close returns, and with no listener
            // there is no reply. Example: {"type":2,"timeOut":300} ends as close(1, 300,
            // callback).
            if (viewCloseListener != null) {
                viewCloseListener.close(viewTypeInt, timeOut, aboutBlankCallback);
                commonWebCallback(1, "成功", "", aboutBlankCallback);
            }
        } catch (Exception e) {
            // A parse or listener failure is answered with rt 0 and "失败".
            LogUtil.d("viewCloseListener:" + e.getMessage());
            commonWebCallback(0, "失败", "", aboutBlankCallback);
            e.printStackTrace();
        }

    }

    /**
     * Central reply path: nothing is sent when the activity is absent or finishing. Otherwise each
     * attached view gets its own posted script, so loadUrl runs on that view's UI thread.
     */
    private void commonWebCallback(int rt, String msg, String data, String path, String callbackFunc) {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                if (mWebView != null) {
                    mWebView.post(() -> evaluateWebViewCallback(rt, msg, data, path, callbackFunc));

                }
                if (mCustomWebView != null) {
                    mCustomWebView.post(() -> evaluateCustomWebViewCallback(rt, msg, data, path, callbackFunc));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    @Keep
    public void gotopage(String params, String aboutBlankCallback) {
        try {
            LogUtil.d(TAG + "gotopage params:" + params + ",callback:" + aboutBlankCallback);
            // Every failure reply puts the reason in the data field, with msg "失败".
            if (!EmptyCheckUtil.isNotEmpty(params)) {
                commonWebCallback(0, "失败", "参数为空", aboutBlankCallback);
                return;
            }
            BasicsEntity baseData = JsonUtil.fromJson(params, BasicsEntity.class);
            if (baseData == null) {
                commonWebCallback(0, "失败", "json解析异常", aboutBlankCallback);
                return;
            }
            // Before dispatch the entity is given the raw JSON and its Base64 form.
            baseData.setJsonString(params);
            baseData.setJsonStringBase64(StringUtils.getBase64(params));
            String link = baseData.getLink();
            // A non-empty link accepted by checkAppScheme is jumped to directly; everything else,
            // including entries with no link, goes to the click handler. Neither path sends a
            // success reply.
            if (EmptyCheckUtil.isNotEmpty(link) && ProtocolUriManager.getInstance().checkAppScheme(link)) {
                ProtocolManager.jump(mActivity, link);
            } else {
                commonClickUtil.dispatchClick(baseData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonWebCallback(0, "失败", e.getMessage(), aboutBlankCallback);

        }
    }

    public void setTopRightButtonListener(TopRightButtonListener topRightButtonListener) {
        this.topRightButtonListener = topRightButtonListener;
    }

    /**
     *
     * @param topRightButton  导航栏右侧按钮的参数
     * @param rightBtnCallback 回调方法名
     */
    @JavascriptInterface
    public void topRightButton(String topRightButton, String rightBtnCallback) {
        // The raw JSON string and the callback name go to the listener unparsed; without a
        // listener the call is only logged.
        LogUtil.d(TAG + "==>topRightButton obj:" + topRightButton + ",callback:" + rightBtnCallback);
        if (topRightButtonListener != null) {
            topRightButtonListener.onClickListener(topRightButton, rightBtnCallback);

        }

    }

    /**
     * @param topbar        顶部bar的参数 json，包含 scrollpos 和 topbarType
     * @param topbarCallback 回调方法名
     */
    @JavascriptInterface
    @Keep
    public void setTopbar(String topbar, String topbarCallback) {
        // Empty input returns before anything is logged.
        if (!EmptyCheckUtil.isNotEmpty(topbar)) {
            return;
        }
        LogUtil.d(TAG + "==setTopbar==params:" + topbar + ",callback:" + topbarCallback);
        try {
            JSONObject jsonObject = new JSONObject(topbar);
            // An absent scrollpos or topbarType reads as 0; the callback name is passed on to the
            // listener unchanged.
            int scrollPos = jsonObject.optInt("scrollpos");
            int topbarTypeInt = jsonObject.optInt("topbarType");
            if (topbarChangeCallback != null) {
                topbarChangeCallback.changeTopbar(scrollPos, topbarTypeInt, topbarCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Duration 0 selects the short toast and any other value the long one; both run on the UI
     * thread and are skipped once the activity is finishing.
     */
    private void showToastTips(String tipMsg, int duration) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (duration == 0) {
                mActivity.runOnUiThread(() -> showShortToast(tipMsg));

            } else {
                mActivity.runOnUiThread(() -> showLongToast(tipMsg));
            }
        }

    }

    /**
     *
     * @param msg               提示信息
     */
    private void showShortToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        ToastUtil.getInstance(this.mActivity).showShort("" + msg);
    }

    private void showLongToast(String msg) {
        ToastUtil.getInstance(this.mActivity).showLong("" + msg);
    }


    @JavascriptInterface
    @Keep

    public void serverRequestHeaders(String fh_url, String aboutBlankCallback) {
        try {
            LogUtil.d(TAG + "serverRequestHeaders params:" + fh_url + ",callback:" + aboutBlankCallback);
            if (mActivity != null && !mActivity.isFinishing()) {
                // The argument may be JSON with a domain field or a bare value, and the headers
                // for that domain come from SyroRaController. A null or empty header map, or a
                // finishing activity, produces no reply.
                String domain = getUrlFromH5Params(fh_url);
                Map<String, String> headers = SyroRaController.getInstance().getRequestHeaderToH5(domain);
                if (headers != null && headers.size() > 0) {
                    if (mWebView != null) {
                        mWebView.post(() -> sendRequestHeadersToWebView(headers, aboutBlankCallback));
                    }
                    if (mCustomWebView != null) {
                        mCustomWebView.post(() -> sendRequestHeadersToCustomWebView(headers, aboutBlankCallback));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For {"domain":"x.example"} this returns "x.example". For JSON without a domain key,
     * getString yields null and the original argument is returned.
     */
    private String getUrlFromH5Params(String fh_url) {
        String url = "";
        try {
            if (com.oblatia.sdk.core.StringUtils.isNotEmpty(fh_url)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(fh_url);
                url = jsonObject.getString("domain");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (com.oblatia.sdk.core.StringUtils.isNull(url)) {
            url = fh_url;
        }
        return url;
    }

    private void sendRequestHeadersToWebView(Map<String, String> headers, String aboutBlankCallback) {
        // Only a page of the app's own hosts gets the headers.
        if (!FhBaseJsInterface.isAppHost(mWebView.getUrl())) {
            return;
        }
        H5RequestHeader h5RequestHeader = new H5RequestHeader();
        h5RequestHeader.setRt(1);
        h5RequestHeader.setMsg("成功");
        h5RequestHeader.setData(headers);
        String headersJson = new Gson().toJson(h5RequestHeader);
        LogUtil.d(TAG + "serverRequestHeaders headersJson:" + headersJson);
        mWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + headersJson + ")");
    }

    private void sendRequestHeadersToCustomWebView(Map<String, String> headers, String aboutBlankCallback) {
        // Only a page of the app's own hosts gets the headers.
        if (!FhBaseJsInterface.isAppHost(mCustomWebView.getUrl())) {
            return;
        }
        H5RequestHeader h5RequestHeader = new H5RequestHeader();
        h5RequestHeader.setRt(1);
        h5RequestHeader.setMsg("成功");
        h5RequestHeader.setData(headers);
        String headersJson = new Gson().toJson(h5RequestHeader);
        LogUtil.d(TAG + "serverRequestHeaders headersJson:" + headersJson);
        mCustomWebView.loadUrl("javascript:" + aboutBlankCallback + "(" + headersJson + ")");
    }


}

/*
 * Turns JSON payloads sent by H5 pages through protocol calls into native actions: permission
 * checks, calendar entries, payment authorization, opening shop apps or web pages, analytics
 * events, popups, toasts and a small key-value cache. Most public handlers parse the string with
 * DilutionsJsonUtil and take the top activity from PageWatcher. They then either route a URI
 * through ProtocolUriManager or open a page. Results go back to H5 as EventBus events or through
 * the JS bridge. Login-gated flows wait for a login listener's onSuccess before jumping, and
 * calendar writes pass a permission check first. Apart from the static log tag, the class keeps no
 * fields.
 */
package com.syrora.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.alipay.sdk.app.AuthTask;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.common.webview.FhCWebViewActivity;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoController;
import com.talvotix.controller.FhLoginController;
import com.talvotix.controller.SyroRaController;
import com.talvotix.db.WebSmallDataDTOController;
import com.talvotix.entity.CalendarOperationResult;
import com.talvotix.entity.CommonH5Entity;
import com.talvotix.entity.FhWebCallbackData;
import com.talvotix.entity.H5Entity;
import com.talvotix.entity.PopupInfo;
import com.talvotix.entity.WebSmallData;
import com.talvotix.event.FhH5Event;
import com.talvotix.event.FhRefreshSearchTransitSearchEvent;
import com.talvotix.event.FhWebviewEvent;
import com.talvotix.manager.LinkManager;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.CalendarRemindUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.calendar.CalendarOperationUtil;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.uri.AppUriUtils;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.FhJsInterfaceHelper;
import com.syrora.R;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.MallEntity;
import com.syrora.entity.NewUserWelfareBuyActionEntity;
import com.syrora.http.SyroRaHttpManager;
import com.syrora.ui.guesslike.GuessSearchManager;
import com.syrora.ui.newuserwelfare.dialog.NewUserWelfareBuyActionDialog;
import com.syrora.utils.ActivityUtil;
import com.syrora.utils.DialogUtil;
import com.syrora.utils.TaobaoLoginManager;
import com.syrora.utils.convert.ConvertJumpHelper;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.utils.timer.RetryRunner;
import com.syrora.view.mall.MallPopUpsManager;
import com.syrora.view.vip.UserVipCommonController;
import com.syrora.view.vip.VipStatusChangedEvent;
import com.syrora.webclient.JsInterfaceHelper;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.TextUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.DilutionsJsonUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.Base64;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理H5通过协议调用的各项功能
 */
public class SyroRaProtocolHelper {
    /**
     * Log tag, read only by the debug line in openUrlByFhTae.
     */
    private static String TAG = "SyroRaProtocolHelper";

    /**
     * 第三方DHT url
     *
     * @param data
     */
    public void fhThirdDht(String data) {
        try {
            // The top activity is fetched only so the handler can stop when no page is showing;
            // the activity itself is not used afterwards.
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null) {
                return;
            }

            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String url = null;
            if (jsonObject != null) {
                url = jsonObject.getString("h5Url");
            }
            if (StringUtil.isNotEmpty(url)) {
                url += "&isDht=true";
            }
            ProtocolUriManager.getInstance().parserUri(url);

        } catch (Exception e) {
        }
    }

    /**
     * 检查App权限
     * @param data
     */
    public void checkAppPermissions(String data) {
        try {
            // The whole parsed object is re-serialized and passed on with its callback name, so
            // FhJsInterfaceHelper sees every field H5 sent. A null payload throws at getString,
            // and the exception is only printed.
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String callback = jsonObject.getString("callback");
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            new FhJsInterfaceHelper(activity).checkPermission(jsonObject.toJSONString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as checkAppPermissions but asks for permissions through
     * JsInterfaceHelper.requestPermissions. The second argument is passed as null, and the result
     * goes back under the callback name.
     */
    public void requestAppPermissions(String message) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(message);
            String callback = jsonObject.getString("callback");
            JsInterfaceHelper.requestPermissions(PageWatcher.getInstance().getPageTracker().getTopActivity(), null, jsonObject.toJSONString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 增加日历
     */
    public void handleAddScheduleCalendar(String params) {
        try {
            // getLong and getInteger return boxed values. If beginTime, endTime or warnTime is
            // missing, unboxing into the primitives throws. The request then ends in the catch,
            // and no callback reaches H5.
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(params);
            long beginTime = jsonObject.getLong("beginTime");
            long endTime = jsonObject.getLong("endTime");
            String p_title = jsonObject.getString("title");
            String desc = jsonObject.getString("content");
            int warnTime = jsonObject.getInteger("warnTime");
            String callback = jsonObject.getString("callback");
            addScheduleCalendar(beginTime, endTime, p_title, desc, warnTime, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 增加日历
     */
    private void addScheduleCalendar(final long beginTime, final long endTime, final String p_title, final String desc, final int warnTime, final String callback) {
        // Hops to the UI thread because checkCalendarPermission may fall through to
        // requestPermission, which builds and shows a dialog. A missing or finishing activity
        // drops the request, and H5 gets no reply.
        try {
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null)
                return;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkCalendarPermission(activity, beginTime, endTime, p_title, desc, warnTime, callback);
                    }
                });
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * 验证日历授权逻辑
     * @param activity
     * @param beginTime
     * @param endTime
     * @param tag
     * @param desc
     * @param warnTime
     * @param callback
     */
    private void checkCalendarPermission(Activity activity, long beginTime, long endTime, String tag, String desc, int warnTime, String callback) {
        // READ_CALENDAR and WRITE_CALENDAR must both be granted already for a direct write. If
        // only one is granted, the flow still goes to the explanation dialog. Before the write,
        // the static calendarPermissionRequestCount in CalendarRemindUtil is reset to 0.
        RxPermissions rxPermissionsManager = new RxPermissions(activity);
        boolean isReadOk = rxPermissionsManager.isGranted(Manifest.permission.READ_CALENDAR);
        boolean isWriteOk = rxPermissionsManager.isGranted(Manifest.permission.WRITE_CALENDAR);
        if (isReadOk && isWriteOk) {
            CalendarRemindUtil.calendarPermissionRequestCount = 0;
            // Every write outcome, success or not, is reported through notifyScheduleResult with
            // the callback name captured here.
            CalendarRemindUtil.setCalendar(activity, beginTime, endTime, tag, desc, warnTime, null, (operationResult, msg, rt) -> {
                notifyScheduleResult(callback, operationResult, msg, rt);
            });
        } else {
            requestPermission(activity, beginTime, endTime, tag, desc, warnTime, callback);
        }
    }

    /**
     * operationResult is dropped here, so H5 only ever receives msg and rt.
     */
    private void notifyScheduleResult(String callback, CalendarOperationResult operationResult, String msg, int rt) {
        initScheduleCallback(msg, rt, callback);
    }

    //通过事件把日历操作结果回调给H5
    private void initScheduleCallback(String msg, int rt, String callback) {
        // Wraps msg and rt in an H5Entity, serializes it with Gson and posts an FhH5Event with
        // code 4097 and the H5 callback name. Whatever subscribes to that event delivers the JSON
        // string to the page.
        CommonH5Entity CommonH5Entity = new H5Entity();
        CommonH5Entity.setMsg(msg);
        CommonH5Entity.setRt(rt);
        String result_data = new Gson().toJson(CommonH5Entity);
        EventBusHelper.getInstance().post(
                new FhH5Event(4097, callback, result_data));
    }


    /**
     * Shows a tip dialog before any system prompt. Confirming calls
     * CalendarRemindUtil.requestCalendarPermission with every schedule field and the same result
     * callback. Cancelling dismisses the dialog and reports msg "用户未授权" with rt 0, so H5 always
     * hears back when the user declines.
     */
    private void requestPermission(final Activity activity, final long beginTime, final long endTime, final String tag, final String desc, final int warnTime, final String callback) {
        try {
            String msg = activity.getResources().getString(R.string.fh_main_request_calendar_permission);
            msg = AppSettingUtil.getInstance().getAppNameFormat(msg);
            MaterialDialog dialog = DialogUtil.showMaterialDialog(activity, activity.getResources().getString(R.string.fh_main_tip), R.color.black, msg, R.color.black, activity.getResources().getString(R.string.cancel), R.color.fh_main_7F7F7F, activity.getResources().getString(R.string.fh_main_permission_go), R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog materialDialog) {
                    super.onPositive(materialDialog);
                    CalendarRemindUtil.requestCalendarPermission(activity, beginTime, endTime, tag, desc, warnTime, null, (operationResult, msg, rt) -> {
                        notifyScheduleResult(callback, operationResult, msg, rt);
                    });
                }

                @Override
                public void onNegative(MaterialDialog materialDialog) {
                    super.onNegative(materialDialog);
                    materialDialog.dismiss();
                    initScheduleCallback("用户未授权", 0, callback);
                }
            }, true);
            // show() runs only while the activity is not finishing and the dialog is not already
            // up. A null dialog from DialogUtil is skipped.
            if (!activity.isFinishing() && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param productName
     * @desc 弹出提示窗口
     */
    public void showPopupsDialog(String productName) {
        try {
            JSONObject jsob = DilutionsJsonUtil.parseJsonObject(productName);
            String text = jsob.getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝授权
     *
     * @param data
     */
    public void handleAlipayAuth(String data) {
        try {
            // Both values may be null if the keys are absent; runAlipayAuth does nothing when
            // redirect_url is empty.
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String authInfo = jsonObject.getString("auth");
            String redirectUrl = jsonObject.getString("redirect_url");
            // startAlipayAuth is handed to RetryRunner.retry together with isSheepLoginActivity as
            // its condition lambda. The auth start is therefore tied to whether a Sheep login
            // screen is currently on top.
            new RetryRunner().retry(
                    () -> startAlipayAuth(authInfo, redirectUrl),
                    () -> isSheepLoginActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only in the Sheep build, and only when the current activity's simple class name
     * contains "Login" (case-sensitive), e.g. a class named PhoneLoginActivity. A null current
     * activity yields false.
     */
    @NonNull
    private Boolean isSheepLoginActivity() {
        Activity activity = AppUtils.getCurActivity();
        if (activity == null) {
            return Boolean.FALSE;
        }
        String simpleName = activity.getClass().getSimpleName();
        return AppPackages.isSheep() && simpleName.contains("Login");
    }

    /**
     * The Unit return type lets it serve as a Kotlin function lambda for RetryRunner; it always
     * returns null. With no current activity nothing is submitted.
     */
    private Unit startAlipayAuth(String authInfo, String redirectUrl) {
        Activity activity = AppUtils.getCurActivity();
        if (null == activity) {
            return null;
        }

        exeAlipayAuth(activity, authInfo, redirectUrl);
        return null;
    }

    private void exeAlipayAuth(Activity activity, String authInfo, String redirectUrl) {
        // Submits the work to TaskManager under the name "handleAlipayAuth". This keeps the
        // blocking SDK call in alipayAuthToRequestRedirectRounte, which is marked @WorkerThread,
        // off the calling thread.
        TaskManager.getInstance().submit("handleAlipayAuth", () -> runAlipayAuth(activity, redirectUrl, authInfo));
    }

    private void runAlipayAuth(Activity activity, String redirectUrl, String authInfo) {
        if (activity == null) {
            return;
        }
        try {
            // Only redirect URLs containing "/request/redirect" start the payment authorization.
            // Any other non-empty redirect is parsed directly, and the auth string is not used. An
            // empty or null redirect does nothing at all.
            if (StringUtil.isNotEmpty(redirectUrl)) {
                if (redirectUrl.contains("/request/redirect")) {
                    alipayAuthToRequestRedirectRounte(activity, authInfo, redirectUrl);
                } else {
                    ProtocolUriManager.getInstance().parserUri(redirectUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起支付宝授权，并把授权结果拼到api_url后再跳转
     */
    @WorkerThread
    private void alipayAuthToRequestRedirectRounte(Activity activity, String authInfo, String redirectUrl) {
        // AuthTask.authV2 blocks until the authorization flow finishes and returns its result as a
        // string map. That is why this method must not run on the main thread.
        Map<String, String> authResult = new AuthTask(activity).authV2(authInfo, true);
        String newUri = ProtocolUriManager.getInstance().buildMofifyUri(redirectUrl).begin().put("api_url", apiUrl -> {
            String authJson = JSON.toJSONString(authResult);
            String authParam = AppPackages.isMainApp()
                    ? "alipay_auth_params=" + Base64.encodeToString(authJson.getBytes(StandardCharsets.UTF_8), 11)
                    : "alipay_auth_params=" + Base64.encodeToString(authJson.getBytes(StandardCharsets.UTF_8), 8);
            if (StringUtil.isNotEmpty(apiUrl)) {
                return apiUrl + (apiUrl.contains("?") ? "&" : "?") + authParam;
            }
            return "";
        }).end();
        // The rebuilt URI is dispatched like any other protocol link, so the page named by the
        // redirect receives the authorization result.
        ProtocolUriManager.getInstance().parserUri(newUri);
    }

    /**
     * 打开淘宝
     *
     * @param productName
     */
    public void handleOpenTaobaoApp(String productName) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(productName);
            // The link comes from "link" and falls back to "url". It can be null when neither key
            // is set.
            String link = getParamLink(jsonObject);

            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null) {
                return;
            }

            // The Quasalia app hands the link straight to openUrlByFhTae with no login step. Every
            // other build requires a login first, and only onSuccess continues; cancel and failure
            // end the flow silently.
            if (AppUtils.isQuasaliaApp()) {
                openUrlByFhTae(activity, link);
                return;
            }

            FhLoginController.getInstance().checkLogin(activity, new ISyroRaLoginListener() {
                @Override
                public void onSuccess() {
                    openTbOnLoginSuccess(activity, link);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFail() {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sheep online builds bind through IFhBaseActivityJump.taeCheckBind and then run
     * checkTbBindAuth. Other builds make sure the TaobaoUtil session is logged in, logging in
     * first when needed, and then run the same check. Errors and login failures are dropped
     * without any feedback to H5.
     */
    private void openTbOnLoginSuccess(Activity activity, String link) {
        if (AppUtils.isSheepOnlineApp()) {
            ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class)
                    .taeCheckBind(activity, new TbAuthCallBack() {
                        @Override
                        public void onSuccess(String s, String s1) {
                            checkTbBindAuth(activity, link);
                        }

                        @Override
                        public void onError(String s, String s1) {

                        }
                    });
            return;
        }

        TaobaoUtil tbUtil = TaobaoUtil.getInstance();
        if (tbUtil.isAlibcLogin()) {
            checkTbBindAuth(activity, link);
        } else {
            tbUtil.login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    checkTbBindAuth(activity, link);
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        }
    }

    /**
     * 通过fanhuan主动打开淘宝
     *
     * @param activity
     * @param url
     */
    private void openUrlByFhTae(Activity activity, String url) {
        // Wraps the link as the JSON object {"itemUrl": link}, Base64-encodes it with
        // StringUtils.getBase64 and passes it as the params query of the quasalia tae scheme,
        // which TurnChain opens with null extras.
        Map<String, Object> params = new HashMap<>();
        params.put("itemUrl", url);
        String params64 = StringUtils.getBase64(JSON.toJSONString(params));
        LogUtil.debug(TAG + "==>scheme:" + params64);
        String scheme = "quasalia:///tae/alibcTradeByUrl?params=" + params64;
        TurnChain.goToPage(activity, scheme, null);
    }

    /**
     * 淘宝授权验证
     *
     * @param activity
     * @param link
     */
    private void checkTbBindAuth(Activity activity, String link) {
        // Opens the link only after ProtocolManager.ensureTaeBinding reports success. The link
        // must also start with "http", which covers https too. Sheep online builds open it with
        // taeOpenByUrl, other builds with TaobaoLoginManager.openUrl. An empty or non-http link,
        // or a binding error, ends quietly.
        ProtocolManager.ensureTaeBinding(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String s, String s1) {
                if (EmptyCheckUtil.isNotEmpty(link) && link.startsWith("http")) {
                    if (AppUtils.isSheepOnlineApp()) {
                        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeOpenByUrl(activity, link);
                    } else {
                        TaobaoLoginManager.getInstance().openUrl(activity, link);
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * getParamLink
     *
     * @param object
     * @return
     */
    private String getParamLink(JSONObject object) {
        // Prefers "link" and falls back to "url" when "link" is empty. A null object gives "", but
        // a present object with neither key returns null, so callers must still check for null.
        if (object == null) {
            return "";
        }
        try {
            String link = object.getString("link");
            if (!EmptyCheckUtil.isNotEmpty(link)) {
                link = object.getString("url");
            }
            return link;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 更新FH埋点
     */
    public void handleEBwebGaUpdate(String data) {
        try {
            // Needs a non-empty path and a non-empty params object. A missing params key makes
            // getJSONObject return null, so getInnerMap throws and the exception is logged. The
            // inner map is reused when it is already a HashMap and copied otherwise, because both
            // reporters are handed a HashMap.
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String path = jsonObject.getString("path");
            Map<String, Object> params = jsonObject.getJSONObject("params").getInnerMap();
            if (StringUtil.isNotEmpty(path) && params != null && params.size() > 0) {
                HashMap<String, Object> map = null;
                if (params instanceof HashMap) {
                    map = (HashMap<String, Object>) params;
                } else {
                    map = new HashMap<>(params);
                }
                // A path equal to LingganGaController.PATH_YZJ, ignoring case, goes to
                // postBiMyyzjBgdj. Every other path is sent to GaController.onEvent with the
                // application context.
                if (LingganGaController.PATH_YZJ.equalsIgnoreCase(path)) {
                    LingganGaController.Companion.getInstance().postBiMyyzjBgdj(map);
                } else {
                    GaController.getInstance(AppContextHolder.getContext()).onEvent(path, map);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(this.getClass().getSimpleName(), e);
        }
    }

    /**
     * 处理FH属性更新
     */
    public void handleEBwebPropertyUpdate(String data) {
        try {
            // Both values are forwarded as raw strings, null when absent, inside an FhWebviewEvent
            // on the default EventBus. The subscriber decides how to apply them.
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String is_show_title_bar = jsonObject.getString("is_show_title_bar");
            String status_bar_white_color = jsonObject.getString("status_bar_white_color");
            FhWebviewEvent event = new FhWebviewEvent();
            event.is_show_title_bar = is_show_title_bar;
            event.status_bar_white_color = status_bar_white_color;
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            LogUtils.logException(this.getClass().getSimpleName(), e);
        }
    }


    //打开App购物
    public void openMiniProgram(String jsonParam) {
        try {
            if (TextUtil.isEmpty(jsonParam)) {
                return;
            }

            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(jsonParam);
            String gaRoute = jsonObject.getString("ga_route");
            String link = jsonObject.getString("url");

            String newUri = ProtocolUriManager.getInstance().buildMofifyUri(jsonParam).begin().changeUri("oblatia:///open").end();
            ProtocolUriManager.getInstance().parserUri(newUri);
            // Outbound analytics records a failure with reason "未安装APP" when AppUriUtils finds no
            // intent for the url. Otherwise it posts a plain success for the ga_route.
            if (AppUriUtils.Companion.getIntentOutside(link) == null) {
                new OutboundUtil().postInfo(gaRoute, "fail_jump_to_tb", "", "未安装APP");
            } else {
                new OutboundUtil().postInfo(gaRoute);
            }
            // For alipays links, the toast about the missing app appears only after the jump was
            // already attempted; it does not block the jump.
            if (link.contains("alipays")) {
                if (!AppUtils.isAppInstalled(AppContextHolder.getContext(), "com.eg.android.AlipayGphone")) {
                    ToastUtils.showToast(AppUtils.getCurActivity(), "暂未安装该软件");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开网页，按需先登录
     */
    public void handleOpenWeb(String productName) {
        try {
            // The link is resolved from "link" or "url". needLogin is read only from the
            // camel-case key here, unlike tradeMallH5, which also checks "needlogin".
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(productName);
            String link = getParamLink(jsonObject);
            String needLogin = jsonObject.getString("needLogin");
            if (!EmptyCheckUtil.isNotEmpty(link)) {
                return;
            }
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null) {
                return;
            }
            /**
             * 判断url中needlogin是否需要登录 或者 调用方是否有needLogin参数
             */
            boolean isNeedloginUrl = link.toLowerCase().contains("isneedlogin=1") || link.toLowerCase().contains("needlogin=1");
            if ("1".equals(needLogin) || isNeedloginUrl) {
                ISyroRaLoginListener loginResult = new ISyroRaLoginListener() {
                    @Override
                    public void onSuccess() {
                        linkJump(activity, link, true);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                };
                // The Quasalia app checks its own Session and opens the login page through
                // IPrivilegeMall only when the user is logged out. Other builds defer to
                // FhLoginController.checkLogin. In every gated case, linkJump runs with auth true
                // only from onSuccess or with an existing Quasalia session.
                if (AppUtils.isQuasaliaApp()) {
                    if (!Session.getInstance().isLogin()) {
                        ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToLoginActivity(activity, loginResult);
                    } else {
                        linkJump(activity, link, true);
                    }
                } else {
                    FhLoginController.getInstance().checkLogin(activity, loginResult);
                }
            } else {
                linkJump(activity, link, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * linkJump
     *
     * @param activity
     * @param link
     * @param auth
     */
    private void linkJump(Activity activity, String link, boolean auth) {
        // The jump happens only inside dealLink's callback, using the url it hands back rather
        // than the original link.
        LinkManager.getInstance().dealLink(link, "", (url) -> {
            jumpToUrl(auth, activity, url);
        });
    }

    /**
     * 跳转网页，需要授权时给自家链接带上登录信息
     */
    private void jumpToUrl(boolean auth, Activity activity, String url) {
        // Only when auth is true and isFanUrl accepts the host are the access_info and
        // access_token query values replaced with the current URL-encoded credentials. Credentials
        // are therefore written only into links whose host passes that check.
        if (auth && isFanUrl(url)) {
            url = StringUtils.replaceTokenReg(StringUtils.replaceTokenReg(url, "access_info",
                    SyroRaController.getInstance().getURLEncodeAccessInfo()), "access_token",
                    SyroRaController.getInstance().getUrlEncodeAccessToken());
        }
        // Quasalia opens the browser through IPrivilegeMall. Other builds use IActivityJump from
        // QuavolixDilutions, passing an empty string and null as the extra arguments.
        if (AppUtils.isQuasaliaApp()) {
            fhLinkJump(activity, url);
            return;
        }
        QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, "", null);
    }

    private void fhLinkJump(Activity activity, String url) {
        ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToBrowerActivity(activity, url);
    }

    /**
     * Compares the host case-insensitively with Locale.ROOT against the exact domain or any
     * subdomain of it. Because the suffix test includes the leading dot, a host that only ends in
     * the same letters without a dot boundary does not match. Empty urls and urls whose host
     * cannot be parsed return false.
     */
    private boolean isFanUrl(String url) {
        if (!EmptyCheckUtil.isNotEmpty(url)) {
            return false;
        }
        String host = getHost(url);
        if (!EmptyCheckUtil.isNotEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        if (lowerHost.equals("app-host.example") || lowerHost.endsWith(".app-host.example")) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string for malformed URLs and for schemes java.net.URL has no handler for,
     * such as custom app schemes. isFanUrl therefore treats those as foreign.
     */
    public String getHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * 处理显示是否添加提醒
     */
    public void handleCalendarQuery(String action, Object callback) {
        try {
            // Query, insert and delete all delegate to CalendarOperationUtil.handleCalendar. They
            // differ only in the bridge path and the operation constant, and the callback object
            // is passed through untouched.
            CalendarOperationUtil.Companion.getInstance().handleCalendar(action, callback, "/fh/calendar/query", CalendarOperationUtil.QUERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理设置提醒事件
     */
    public void handleCalendarInsert(String action, Object callback) {
        try {
            CalendarOperationUtil.Companion.getInstance().handleCalendar(action, callback, "/fh/calendar/insert", CalendarOperationUtil.INSERT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理删除提醒事件
     */
    public void handleCalendarDelete(String action, Object callback) {
        try {
            CalendarOperationUtil.Companion.getInstance().handleCalendar(action, callback, "/fh/calendar/delete", CalendarOperationUtil.DELETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示搜索推荐弹窗
     */
    public void handleGuessSearchDialog() {
        // The current activity and the value 1000 go straight to GuessSearchManager.search. There
        // is no try block, so any exception reaches the protocol caller.
        GuessSearchManager.getInstance().search(AppUtils.getCurActivity(), 1000);
    }

    /**
     * 展示授权弹窗
     */
    public void handleAuthDialog(String data) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            // A null payload still opens the dialog, with a null redirect.
            String redirectUrl = jsonObject == null ? null : jsonObject.getString("redirect_url");
            GuessSearchManager.getInstance().getGuessPopupHelper().showPddAuthDialog(redirectUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新搜索结果
     */
    public void handleHandleSearchResultRefresh() {
        try {
            // Posts a bare FhRefreshSearchTransitSearchEvent; the subscribers decide what to
            // reload.
            EventBus.getDefault().post(new FhRefreshSearchTransitSearchEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有网络时跳转协议，无网络时提示toast
     */
    public void handleNetworkEnableNoEnableShowToast(String toast, String uri) {
        // Online, the uri is opened through QuavolixDilutions.openUri, not ProtocolUriManager.
        // Offline, the uri is ignored and a toast is shown only if its text is non-empty.
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            if (StringUtil.isNotEmpty(uri)) {
                QuavolixDilutions.getInstance().openUri(Uri.parse(uri));
            }
        } else if (StringUtil.isNotEmpty(toast)) {
            ToastUtils.showToast(AppContextHolder.getContext(), toast);
        }
    }

    public void handleShowToast(String data) {
        try {
            // A null payload throws here and is only printed. Quasalia builds use the ToastUtil
            // singleton, other builds ToastUtils with the application context, and empty text
            // shows nothing.
            String text = DilutionsJsonUtil.parseJsonObject(data).getString("text");
            if (EmptyCheckUtil.isNotEmpty(text)) {
                if (AppUtils.isQuasaliaApp()) {
                    ToastUtil.getInstance().showShort(text);
                } else {
                    ToastUtils.showToast(AppContextHolder.getContext(), text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报用户访问的商城后跳转
     */
    public void handleUserTraceMall(String data) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String mallId = jsonObject.getString("mallId");
            String mallCode = jsonObject.getString("mallCode");
            String redirectUrl = jsonObject.getString("redirect_url");
            // Quasalia needs both mallId and mallCode, while Sheep online needs only mallCode.
            // When a required value is empty the method returns before the redirect. Builds that
            // are neither still follow the redirect without any reporting.
            if (AppUtils.isQuasaliaApp()) {
                if (TextUtils.isEmpty(mallId) || TextUtils.isEmpty(mallCode)) {
                    return;
                }
                ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).submitUserTraceMall(mallId, mallCode);
            } else if (AppUtils.isSheepOnlineApp()) {
                if (TextUtils.isEmpty(mallCode)) {
                    return;
                }
                SyroRaHttpManager.getInstance().postUserTraceMall(mallCode);
            }
            ProtocolUriManager.getInstance().parserUri(redirectUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员状态变化
     */
    public void handleVipChange(String data) {
        // The payload is not read. Fresh VIP data is requested, and VipStatusChangedEvent is
        // posted right after the request call returns.
        UserVipCommonController.Companion.getInstance().requestVipData();
        EventBus.getDefault().post(new VipStatusChangedEvent());
    }

    public void tradeMallH5(String data) {

        try {
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null) {
                return;
            }

            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            // Every payload field is copied into linkParams, and url_param is added with the
            // resolved link. When jsonParamConvertMap reuses the inner map, this put also writes
            // into the parsed object.
            HashMap<String, Object> linkParams = jsonParamConvertMap(jsonObject);
            String link = getParamLink(jsonObject);
            linkParams.put("url_param", link);

            /**
             * 判断url中needlogin是否需要登录 或者 调用方是否有needLogin参数
             */
            String needLogin = jsonObject.getString("needLogin");
            if (!EmptyCheckUtil.isNotEmpty(needLogin)) {
                needLogin = jsonObject.getString("needlogin");
            }
            boolean isNeedloginUrl = link != null && (link.toLowerCase().contains("isneedlogin=1") || link.toLowerCase().contains("needlogin=1"));
            if ("1".equals(needLogin) || isNeedloginUrl) {
                ISyroRaLoginListener loginResult = new ISyroRaLoginListener() {
                    @Override
                    public void onSuccess() {
                        convertLinkJump(activity, linkParams);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                };
                // The login gating mirrors handleOpenWeb. The difference is that success leads to
                // convertLinkJump, which can pick a platform conversion instead of a plain link.
                if (AppUtils.isQuasaliaApp()) {
                    if (!Session.getInstance().isLogin()) {
                        ProtocolInterpreter.getDefault().create(IPrivilegeMall.class).switchToLoginActivity(activity, loginResult);
                    } else {
                        convertLinkJump(activity, linkParams);
                    }
                } else {
                    FhLoginController.getInstance().checkLogin(activity, loginResult);
                }
            } else {
                convertLinkJump(activity, linkParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商城跳转：依次尝试打开App、deepLink、H5、redirectUrl
     */
    public void tradeMallWeb(String data) {
        // Tries the targets in order and stops at the first one that succeeds or is taken:
        // launching packageName/className, a deep link into that installed package, h5Url through
        // LinkManager, and then redirectUrl. Only when all are absent or fail does it toast that
        // the app is missing, and then only if packageName is set and not installed.
        try {
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (activity == null) {
                return;
            }
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            Integer mallIdValue = null;
            String h5Url;
            String packageName;
            String className;
            String redirectUrl;
            String gaRoute;
            String deepLink;
            if (jsonObject != null) {
                deepLink = jsonObject.getString("deepLink");
                h5Url = jsonObject.getString("h5Url");
                packageName = jsonObject.getString("packageName");
                className = jsonObject.getString("className");
                redirectUrl = jsonObject.getString("redirectUrl");
                gaRoute = jsonObject.getString("ga_route");
                mallIdValue = jsonObject.getInteger("mall_id");
            } else {
                deepLink = null;
                h5Url = null;
                packageName = null;
                className = null;
                redirectUrl = null;
                gaRoute = null;
            }
            boolean jumped = false;
            // mall_id defaults to 0 when it is absent or the payload is null. It is used only by
            // jumpWithSaleInfo.
            int mallId = mallIdValue != null ? mallIdValue.intValue() : 0;
            if (!TextUtil.isEmpty(className) && !TextUtil.isEmpty(packageName) && AppUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {
                // Outbound analytics is posted here only after a successful launch. On the
                // deep-link path, gaRoute is handed to deepLinkJump instead.
                jumped = AppUtils.startAppMainActivity(activity, packageName, className);
                if (jumped) {
                    new OutboundUtil().postInfo(gaRoute);
                    return;
                }
            }
            if (!TextUtil.isEmpty(deepLink) && !TextUtil.isEmpty(packageName) && AppUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {
                jumped = AppUriUtils.Companion.deepLinkJump(activity, deepLink, gaRoute);
                if (jumped) {
                    return;
                }
            }
            // jumped is always false by this point, because each earlier success returns. This
            // branch returns whenever h5Url is set, so redirectUrl is never used when an h5Url
            // exists. Analytics is posted only when gaRoute is non-empty.
            if (!jumped && !TextUtil.isEmpty(h5Url)) {
                LinkManager.getInstance().dealLink(h5Url, "", url -> jumpWithSaleInfo(mallId, url));
                if (EmptyCheckUtil.isNotEmpty(gaRoute)) {
                    new OutboundUtil().postInfo(gaRoute);
                }
                return;
            }
            if (!TextUtil.isEmpty(redirectUrl)) {
                ProtocolUriManager.getInstance().parserUri(redirectUrl);
                return;
            }
            if (!TextUtil.isEmpty(packageName) && !AppUtils.isAppInstalled(AppContextHolder.getContext(), packageName)) {
                ToastUtil.getInstance().showShort("暂未安装该软件");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The browser is opened with the url passed into this method, not with the string the callback
     * receives. Opening happens only when extraFanMostInfoJumpUrl invokes the callback.
     */
    private void jumpWithSaleInfo(int mallId, String url) {
        BottomSaleInfoController.Companion.getInstance().extraFanMostInfoJumpUrl(url, mallId, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, "", null);
                return null;
            }
        });
    }

    /**
     * jsonParamConvertMap
     */
    private HashMap<String, Object> jsonParamConvertMap(JSONObject jsonObject) {
        // Reuses fastjson's inner map when it is a HashMap, so later writes land in the parsed
        // object; any other map type is copied. A null object gives an empty map. The method
        // returns null only if copying throws.
        HashMap<String, Object> linkParams = null;
        try {
            if (jsonObject != null) {
                Map<String, Object> innerMap = jsonObject.getInnerMap();
                if (innerMap instanceof HashMap) {
                    linkParams = (HashMap<String, Object>) innerMap;
                } else {
                    linkParams = new HashMap<>(innerMap);
                }
            } else {
                linkParams = new HashMap<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkParams;
    }

    /**
     * 转链跳转
     *
     * @param activity
     * @param mapParams
     */
    private void convertLinkJump(Activity activity, HashMap<String, Object> mapParams) {
        try {
            // A positive platform value sends every param to ConvertJumpHelper.convertAndOpen; for
            // example platform "2" triggers conversion. A zero, negative, missing or unparsable
            // value falls back to linkJump with url_param and auth false, so no credentials are
            // added.
            int platform = getIntFromMap(mapParams, "platform");
            String url_param = (String) mapParams.get("url_param");
            if (url_param == null) {
                url_param = "";
            }
            if (platform > 0) {
                ConvertJumpHelper.getInstance().convertAndOpen(activity, mapParams);
                return;
            }
            linkJump(activity, url_param, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过key获取 value
     *
     * @param mapParams
     * @param key
     * @return
     */
    private int getIntFromMap(Map<String, Object> mapParams, String key) {
        int platform = 0;
        try {
            // TypeUtils.castToInt accepts numbers and numeric strings, so "3" gives 3. A missing
            // key yields null, whose unboxing throws and is caught. A non-numeric string also
            // throws. Both cases leave 0.
            platform = TypeUtils.castToInt(mapParams.get(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platform;
    }

    /**
     * 展现新人福利购买弹窗
     */
    public void handleShowAlert(String data) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            if (jsonObject == null) {
                return;
            }

            // Uses the same top activity as the other handlers. A null payload or no visible page
            // ends the call before the dialog is built.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                return;
            }

            NewUserWelfareBuyActionEntity entity = getNewUserWelfareDialogData(jsonObject);
            NewUserWelfareBuyActionDialog dialog = new NewUserWelfareBuyActionDialog(activity, entity);
            // The dialog is constructed first and shown only while ActivityUtil reports the
            // activity alive and the dialog is not already showing.
            if (ActivityUtil.isActivityAlive(activity) && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Activity
     *
     * @return
     */
    private Activity getCurrentActivity() {
        return PageWatcher.getInstance().getPageTracker().getTopActivity();
    }


    /**
     * H5传递json转换为Entity
     *
     * @param jsonObject
     * @return
     */
    private NewUserWelfareBuyActionEntity getNewUserWelfareDialogData(JSONObject jsonObject) {
        // Missing keys become null fields. Null entries in buttonList are skipped, so the buttons
        // keep payload order minus those gaps. An absent or empty buttonList still yields an
        // empty, non-null list.
        NewUserWelfareBuyActionEntity entity = new NewUserWelfareBuyActionEntity();

        List<NewUserWelfareBuyActionEntity.ButtonItem> buttonItemList = new ArrayList<>();
        entity.setText(jsonObject.getString("text"));
        entity.setMessage(jsonObject.getString("message"));
        entity.setNeedClose(jsonObject.getBoolean("needClose"));
        entity.setGaRoute(jsonObject.getString("ga_route"));

        JSONArray buttonList = jsonObject.getJSONArray("buttonList");
        if (buttonList != null && !buttonList.isEmpty()) {
            int buttonSize = buttonList.size();
            for (int i = 0; i < buttonSize; i++) {
                JSONObject childJson = buttonList.getJSONObject(i);
                if (childJson != null) {
                    NewUserWelfareBuyActionEntity.ButtonItem buttonItem = new NewUserWelfareBuyActionEntity.ButtonItem();
                    buttonItem.setText(childJson.getString("text"));
                    buttonItem.setTextColor(childJson.getString("textColor"));
                    buttonItem.setUrl(childJson.getString("url"));
                    buttonItem.setPosition(childJson.getString("position"));
                    buttonItem.setLabel(childJson.getString("label"));
                    buttonItemList.add(buttonItem);
                }
            }

        }
        entity.setButtonList(buttonItemList);

        return entity;
    }

    /**
     * 打开网页并关闭当前页面
     */
    public void handleWebRemoveSelf(String url, SharePageInfo sharePageInfo,
                                    String navBarStyle, int hideNavBarBottomLine, PageLoadStatistics pageLoadStatistics,
                                    int finishIfClickBack, int autoPlay, int isDownloadApk, int isImmersive,
                                    int isNoShowSlide, String dilutionUri,
                                    int isThirdUrl, String statusBarColor, int statusBarAlpha,
                                    int screenOrientation,
                                    int isHideBottomNavigationBar, int gestureFinish, AdPageLoadStatistics adPageLoadStatistics,
                                    HashMap<String, Integer> webViewShowType, int isEmbedJsCode, String specialJsEmbedUrl,
                                    int hideDownloadUi) {
        LogUtils.i("ProtocolWebViewImp", "handleWebRemoveSelf:" + url);
        // 处理数据
        Context context = AppContextHolder.getContext();
        // Nothing happens when the url is empty or there is no application context. A url without
        // an http prefix gets one from fixUrl before any page is closed or opened.
        if (context != null && !TextUtils.isEmpty(url)) {
            url = fixUrl(url);
            //配置开关，为true时立即关闭当前页面，否则延迟关闭
            boolean disaleWebRemoveSelfOpt = ConfigHelper.getBoolean(AppContextHolder.getContext(), "disaleWebRemoveSelfOpt");
            //当前FrameLayout【FrameLayout.Context是否为activity】
            Activity currenActivity = null;
            // The page to close is the top activity when its simple class name is "ReactActivity",
            // ignoring case. Otherwise it is the activity that owns ProtocolUIManager's top web
            // view, if that view's context is an Activity. When the switch is true, the old page
            // is finished before the new one starts.
            Activity currenTopActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (currenTopActivity != null && currenTopActivity.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
                if (disaleWebRemoveSelfOpt) {
                    currenTopActivity.finish();
                }
                currenActivity = currenTopActivity;
            } else {
                FrameLayout topFrameLayout = ProtocolUIManager.getInstance().getTopWebView();
                if (topFrameLayout != null && topFrameLayout.getContext() instanceof Activity) {
                    currenActivity = (Activity) topFrameLayout.getContext();
                    if (disaleWebRemoveSelfOpt) {
                        currenActivity.finish();
                    }
                }
            }

            // The title bar is hidden only when navBarStyle is exactly "hide"; null or any other
            // style shows it.
            boolean showTitleBar = !(navBarStyle != null && navBarStyle.equals("hide"));

            // The same extras object is stored in WebViewController and also passed in the
            // builder, so both hold the dilution URI.
            WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra();
            webViewParamsExtra.setDilutionUri(dilutionUri);
            WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);
            // Most int flags mean on only when 1. autoPlay and isNoShowSlide are inverted, so 1
            // turns them off. isThirdUrl maps to true for 1 or 3 and marks the no-new-style
            // variant for 2; for example 3 gives isThirdUrl true with isNoUseNewWebviewStyle
            // false, while 2 gives the reverse.
            FhCWebViewActivity.enterActivity(context, WebViewParams.newBuilder()
                    .withUrl(url)
                    .withUseWebTitle(true).withDilutionUri(dilutionUri)
                    .withShowTitleBar(showTitleBar)
                    .withNavBarStyle(navBarStyle)
                    .withHideNavBarBottomLine(hideNavBarBottomLine).withPageLoadStatistics(pageLoadStatistics)
                    .withIsAutoPlay(autoPlay != 1)
                    .withIsDownloadApk(isDownloadApk == 1)
                    .withShowLeftCool(isNoShowSlide != 1)
                    .withFinishIfClickBack(finishIfClickBack == 1)
                    .withSharePageInfo(sharePageInfo)
                    .withWebViewParamsExtra(webViewParamsExtra)
                    .withOrientation(screenOrientation)
                    .withIsImmersive(isImmersive == 1)
                    .withIsThirdUrl(isThirdUrl == 1 || isThirdUrl == 3)
                    .withIsThirdUrlInt(isThirdUrl)
                    .withIsNoUseNewWebviewStyle(isThirdUrl == 2)
                    .withStatusBarAlpha(statusBarAlpha)
                    .withStatusBarColor(statusBarColor)
                    .withStatusBarInfo(webViewShowType)
                    .withIsHideBottomNavigationBar(isHideBottomNavigationBar == 1)
                    .withGestureFinish(gestureFinish == 1)
                    .withAdPageLoadStatistics(adPageLoadStatistics)
                    .withEmbedJsCode(isEmbedJsCode)
                    .withSpecialJsEmbedurl(specialJsEmbedUrl)
                    .withHideDownloadUi(hideDownloadUi == 1)
                    .build());
            // With the switch off, the old page is finished one second after the launch, posted on
            // the main looper. The captured activity is null when neither source supplied one, and
            // then nothing is finished.
            if (!disaleWebRemoveSelfOpt) {
                final Activity finalCurrenActivity = currenActivity;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(finalCurrenActivity != null)
                              finalCurrenActivity.finish();//延迟一秒后关闭自己
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        }
    }

    private String fixUrl(String url) {
        if (url != null && !url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * description: 展现弹窗
     */
    public void showRebatePopups(String data) {
        try {
            JSONObject jsonObject = DilutionsJsonUtil.parseJsonObject(data);
            String popups_info = jsonObject.getString("popups_info");
            String redirectUrl = jsonObject.getString("redirect_url");
            String shopNick = jsonObject.getString("shop_nick");
            String reservePriceString = jsonObject.getString("reserve_price_str");
            String rebateAmountString = jsonObject.getString("rebate_amount_str");
            String platformType = jsonObject.getString("platform_type");
            PopupInfo popupInfo = null;
            // popups_info is used only when it is valid JSON that maps to a MallEntity. Otherwise
            // popupInfo stays null, and toShowPop fetches the mall info from the shop nick, price
            // strings and platform type.
            boolean isPopupsJson = JsonUtil.isValidJson(popups_info);
            if (isPopupsJson) {
                MallEntity entity = JsonUtil.fromJson(popups_info, MallEntity.class);
                if (entity != null) {
                    popupInfo = MallPopUpsManager.toPopupInfo(entity);
                }
            }

            PopupInfo finalPopupInfo = popupInfo;
            // The show step runs through RetryRunner with the same Sheep-login condition as
            // handleAlipayAuth. The popup is therefore tied to whether a login screen is on top.
            new RetryRunner()
                    .retry(
                            () -> showPopupWhenReady(redirectUrl, shopNick, reservePriceString, rebateAmountString, platformType, finalPopupInfo),
                            () -> checkSheepLogin()
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Unit as null so it fits the retry lambda. With no current activity, no popup is
     * requested.
     */
    private Unit showPopupWhenReady(String redirectUrl, String shopNick, String reservePriceString, String rebateAmountString, String platformType, PopupInfo finalPopupInfo) {
        Activity activity = AppUtils.getCurActivity();
        if (null == activity) {
            return null;
        }

        toShowPop(redirectUrl, shopNick, reservePriceString, rebateAmountString, platformType, finalPopupInfo, activity);
        return null;
    }

    /**
     * Delegates to isSheepLoginActivity.
     */
    private Boolean checkSheepLogin() {
        return isSheepLoginActivity();
    }


    /**
     * description: 展示弹窗信息，没有时先请求
     */
    private void toShowPop(String redirectUrl, String shopNick, String reservePriceString, String rebateAmountString, String platformType, PopupInfo finalPopupInfo, Activity activity) {
        // Without a parsed popup, the mall info is requested first, and the popup is shown from
        // the request's callback. Otherwise it is shown at once.
        if (finalPopupInfo == null) {
            MallPopUpsManager.getInstance().requestMallInfo(shopNick, reservePriceString, rebateAmountString, platformType, (popupInfo -> {
                showPopWindowForUrl(activity, redirectUrl, popupInfo);
            }));
        } else {
            showPopWindow(activity, finalPopupInfo, redirectUrl);
        }
    }

    /**
     * description: 展示pop页面
     */
    private void showPopWindowForUrl(Activity activity, String redirectUrl, PopupInfo popupInfo) {
        showPopWindow(activity, popupInfo, redirectUrl);
    }

    /**
     * description:  展示pop页面
     */
    private void showPopWindow(Activity activity, PopupInfo popupInfo, String redirectUrl) {
        // The redirect is dispatched whenever the popup callback fires, whatever isShow is, so it
        // follows even when the popup was not shown. The value 1 is passed through to showPopup as
        // given.
        MallPopUpsManager.getInstance().showPopup(activity, popupInfo, 1,
                (ReturnPopupCallBack) (isShow, popupWindow) -> {
                    ProtocolUriManager.getInstance().parserUri(redirectUrl);
                });
    }

    /**
     * description: 应用市场跳转
     */
    public void startAppMarket(String data) {
        try {
            Uri uri = Uri.parse("market://details?id=" + AppContextHolder.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast(AppContextHolder.getContext(), "您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * description: 处理小缓存
     */
    public void handleWebCacheData(String params) {
        try {
            JSONObject jsb = DilutionsJsonUtil.parseJsonObject(params);
            // A null payload throws here, and an empty key returns before any task is queued. In
            // both cases H5 gets no reply.
            final String key = jsb.getString("key");
            if (TextUtil.isEmpty(key)) {
                return;
            }
            final String data = jsb.getString("data");
            // type selects the operation: 1 upserts key with data, 2 deletes key, and 3 reads the
            // record. A missing type throws on unboxing, so nothing is queued and no reply is
            // sent.
            final int type = jsb.getInteger("type");

            // The database work runs in onExcute through ThreadUtil, and the reply is built in
            // onFinish from whatever that step returned.
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    if (type == 1) {
                        WebSmallData webData = new WebSmallData();
                        webData.setKey(key);
                        webData.setData(data);
                        return WebSmallDataDTOController.addOrUpdate(webData);
                    } else if (type == 2) {
                        return WebSmallDataDTOController.delete(key);
                    } else if (type == 3) {
                        WebSmallData data = WebSmallDataDTOController.queryById(key);
                        return data;
                    }
                    return null;
                }

                @Override
                public void onFinish(Object result) {
                    FhWebCallbackData webCallbackData = new FhWebCallbackData();

                    // status starts true and is cleared for a null result, a non-Boolean result on
                    // write or delete, a non-WebSmallData result on read, and any unknown type.
                    // For example, type 2 returning Boolean.FALSE gives status false with no data.
                    // Only a successful read fills data with the record's JSON.
                    boolean status = true;
                    if (result != null) {
                        if (type == 1 || type == 2) {
                            if (result instanceof Boolean) {
                                Boolean res = (Boolean) result;
                                status = res;
                            } else {
                                status = false;
                            }
                        } else if (type == 3) {
                            if (result instanceof WebSmallData) {
                                String resultJson = JsonUtil.toJson(result);
                                webCallbackData.data = resultJson;
                            } else {
                                status = false;
                            }
                        } else {
                            status = false;
                        }
                    } else {
                        status = false;
                    }
                    webCallbackData.status = status;

                    String webCallStr = JsonUtil.toJson(webCallbackData);
                    // The reply goes to the top web view on the fixed path "/fh/cache/data" rather
                    // than to a per-call callback. Every cache request therefore answers on the
                    // same path.
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "/fh/cache/data", webCallStr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

/*
 * Coordinates subscriptions and membership rights: a lazily created SubscribeFetcher makes the
 * network calls, and a lazily created SubscribeStore parses responses and holds cached rights and
 * preferences. This singleton runs that work through ThreadUtil tasks and reports results on
 * callbacks. A purchase may first cancel an existing auto-renew order and poll until the renewal
 * is gone, then request a new order and open SubscribeTranscultActivity with the payment uri it
 * returns. When openSubscribe finishes refreshing rights, it notifies every registered status
 * listener, including one installed by the constructor that forwards the change to cached web
 * views. Experiment membership is computed from three experiment aliases and cached in fields,
 * with a per-user forced flag as a fallback, and the no-ad toast is rationed with per-user
 * preference counters.
 */
package com.oblatia.framework.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtestcache.AbTestCache;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.subscribe.callback.BuyResultCallback;
import com.oblatia.framework.ui.subscribe.callback.BuyStatusCallback;
import com.oblatia.framework.ui.subscribe.callback.SubscribeCallback;
import com.oblatia.framework.ui.subscribe.callback.SubscribePayStatusCallback;
import com.oblatia.framework.ui.subscribe.callback.SubscribeStatusCallback;
import com.oblatia.framework.ui.subscribe.event.SubscribeUtil;
import com.oblatia.framework.ui.subscribe.model.BuyInfo;
import com.oblatia.framework.ui.subscribe.model.BuyResult;
import com.oblatia.framework.ui.subscribe.model.FlagWithMessage;
import com.oblatia.framework.ui.subscribe.model.MyRight;
import com.oblatia.framework.ui.subscribe.model.PayStatus;
import com.oblatia.framework.ui.subscribe.model.RightItem;
import com.oblatia.framework.ui.subscribe.model.SimpleResult;
import com.oblatia.framework.ui.subscribe.model.SubscribeDetail;
import com.oblatia.framework.ui.subscribe.model.SubscribeStatus;
import com.oblatia.framework.ui.subscribe.util.SubscribeTraceController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.CalendarUtil;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SubscribeManager implements ISubscribeSDK {
    /**
     * The shared instance, created on the first getInstance call, so every caller shares the same
     * callback lists and experiment cache.
     */
    private static SubscribeManager instance;
    /**
     * Built on first use by getApiHelper with the application context; code here reaches it only
     * through that getter.
     */
    private SubscribeFetcher apiHelper;
    /**
     * Built on first use by getDataSource; it holds cached rights, expire and renew times, and the
     * preference store used for flags and toast counters.
     */
    private SubscribeStore dataSource;
    /**
     * Listeners for rights changes. addStatusCallback refuses null and duplicates, and the
     * constructor registers the web-view listener first, so that listener always runs before any
     * added later.
     */
    private List<SubscribeStatusCallback> statusCallbacks = new ArrayList<>();
    /**
     * Listeners notified by notifyPayStatus, in registration order.
     */
    private List<SubscribePayStatusCallback> payStatusCallbacks = new ArrayList<>();
    /**
     * Cached result of the last experiment check. isVipAvailable reads it through
     * checkAbTestHit(false), which recomputes it only on the first call or when asked to.
     */
    private boolean inAbTest = false;
    /**
     * For example, exp_id 12 and group_id 3 give "12-3". It is empty when no experiment hit and
     * the forced flag was not applied.
     */
    private String abTestExpId = "";//实验的id-组别id
    /**
     * Set in a finally block, so it becomes true even if an experiment lookup threw; after that,
     * non-recalculating checks reuse the cached fields.
     */
    private boolean abTestChecked = false;
    /**
     * Key prefix; the real user id is appended, so each account keeps its own forced flag.
     */
    private final String forceFixAbKey = "force_fix_ab";
    private static final String TAG = "SubscribeSDK";

    /**
     * Returns the shared manager, creating it while holding the class lock. The first creation
     * also runs the constructor's listener registration.
     */
    public static SubscribeManager getInstance() {
        synchronized (SubscribeManager.class) {
            if (instance == null) {
                synchronized (SubscribeManager.class) {
                    if (instance == null) {
                        instance = new SubscribeManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Registers the web-view rights listener at construction, so it is in place before any refresh
     * can notify listeners.
     */
    public SubscribeManager() {
        initRightsListener();
    }

    /**
     * Lazily creates the network helper on first use and keeps it for later calls.
     */
    private SubscribeFetcher getApiHelper() {
        if (apiHelper == null) {
            apiHelper = new SubscribeFetcher(AppContextHolder.getContext());
        }
        return apiHelper;
    }

    /**
     * Lazily creates the store on first use. Every cached-state getter below goes through it.
     */
    private SubscribeStore getDataSource() {
        if (dataSource == null) {
            dataSource = new SubscribeStore(AppContextHolder.getContext());
        }
        return dataSource;
    }

    private boolean isLoggedIn() {
        return true;
    }

    /**
     * Calls each status listener in registration order. An exception from one listener is printed
     * and does not stop the rest from being called.
     */
    private void notifyRightsChanged(SubscribeStatus status) {
        for (SubscribeStatusCallback statusCallback : statusCallbacks) {
            try {
                statusCallback.onSubscribeStatus(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听订阅结果
     */
    private void initRightsListener() {
        // Listener that tells every cached web view about a rights change by dispatching the
        // "onRightsChange" JS event with an empty payload. A failure on one view is caught inside
        // the loop, so the remaining views still get the event.
        addStatusCallback(new SubscribeStatusCallback() {
            @Override
            public void onSubscribeStatus(SubscribeStatus subscribeStatus) {
                try {
                    LogUtils.s(TAG, "==>监听权益变化发给H5");
                    List<CustomWebView> cacheList = ProtocolUIManager.getInstance()
                            .getCacheWebView();
                    for (int ii = 0; ii < cacheList.size(); ii++) {
                        try {
                            OblaTiaJSBridgeUtil.getInstance().dispatchListener(cacheList.get(ii), "onRightsChange", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a pay status to each registered listener, with the same per-listener exception
     * isolation as the rights notification.
     */
    public void notifyPayStatus(PayStatus payStatus) {
        for (SubscribePayStatusCallback statusCallback : payStatusCallbacks) {
            try {
                statusCallback.onPayStatus(payStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores null and already-registered callbacks, so one listener is never called twice for the
     * same event.
     */
    public void addPayStatusCallback(SubscribePayStatusCallback callback) {
        if (callback != null && !payStatusCallbacks.contains(callback)) {
            payStatusCallbacks.add(callback);
        }
    }

    /**
     * Removes the callback only when it is present; null is ignored.
     */
    public void removePayStatusCallback(SubscribePayStatusCallback callback) {
        if (callback != null && payStatusCallbacks.contains(callback)) {
            payStatusCallbacks.remove(callback);
        }
    }

    public void addStatusCallback(SubscribeStatusCallback callback) {
        if (callback != null && !statusCallbacks.contains(callback)) {
            statusCallbacks.add(callback);
        }
    }

    public void removeStatusCallback(SubscribeStatusCallback callback) {
        if (callback != null && statusCallbacks.contains(callback)) {
            statusCallbacks.remove(callback);
        }
    }


    /**
     * Decides whether the user is in the membership experiment. When recalculate is false and a
     * check has already run, the three aliases are not read again and the cached flag is used.
     * Otherwise each experiment is evaluated and the cached flag and id are replaced. If nothing
     * hit but the user carries the forced flag, the result is still a hit, with a fixed id chosen
     * by whether the build is production.
     */
    public boolean checkAbTestHit(boolean recalculate) {
        try{
            if (recalculate || !abTestChecked) {
                FlagWithMessage vipTestResult = getVipAbTestResult();
                FlagWithMessage pregTestResult = getPregnancyAbTestResult();
                FlagWithMessage babyTestResult = getBabyAbTestResult();

                if (vipTestResult.flag || pregTestResult.flag || babyTestResult.flag) {
                    inAbTest = true;
                    // The id is taken by priority: general experiment first, then pregnancy, then
                    // baby. If the general and baby experiments both hit, for example, the general
                    // id is kept.
                    if (vipTestResult.flag) {
                        abTestExpId = vipTestResult.message;
                    } else if (pregTestResult.flag) {
                        abTestExpId = pregTestResult.message;
                    } else if (babyTestResult.flag) {
                        abTestExpId = babyTestResult.message;
                    }
                } else {
                    inAbTest = false;
                    abTestExpId = "";
                }
            }

            // The forced flag is checked on every call, including cached ones. After
            // markForceFixAb, the next call returns true even with recalculate false and
            // abTestChecked already set.
            if (!inAbTest && isForceFixAb()) {
                inAbTest = true;
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduction()) {
                    //正式用正式实验号
                    abTestExpId = "1744-5518";
                } else {
                    //测试用测试实验号
                    abTestExpId = "1407-7342";
                }
            }
        }catch (Exception e){
            // If a lookup throws, the assignments above are skipped, so inAbTest keeps its
            // previous value (false on the very first call), and only the forced-flag step may
            // still have run.
            e.printStackTrace();
        }finally {
            abTestChecked = true;
        }
        return inAbTest;

    }

    public String getAbTestExpId() {
        return abTestExpId;
    }

    /**
     * Persists the forced flag under the prefix plus the real user id; nothing in this class
     * resets it to false.
     */
    public void markForceFixAb() {
        getDataSource().getPrefs().putBoolean(forceFixAbKey + FrameworkDocker.getInstance().getRealUserId(), true);
    }

    /**
     * Reads the same per-user key and defaults to false for users who were never marked.
     */
    public boolean isForceFixAb() {
        return getDataSource().getPrefs().getBoolean(forceFixAbKey + FrameworkDocker.getInstance().getRealUserId(), false);
    }

    /**
     * Reads the cached VIP state from the store, with no network call.
     */
    public boolean isLocalVipCached() {
        return getDataSource().isVip();
    }

    /**
     * Here availability means experiment membership, not local rights. It uses the cached result
     * after the first check.
     */
    public boolean isVipAvailable() {
        return checkAbTestHit(false);
    }

    /**
     * Reads the store's cached subscription flag; openSubscribe uses this together with the VIP
     * cache to decide whether to force the experiment.
     */
    public boolean isLocalRightsValid() {
        return getDataSource().isSubscribed();
    }

    public long getLocalTime() {
        return getDataSource().getExpireTime();
    }

    /**
     * 会员实验
     */
    private FlagWithMessage getVipAbTestResult() {
        // Reads the "viptest" alias. A hit needs a vars entry "is_show" that converts to 1. A
        // missing alias, null vars or a missing key counts as a miss with an empty id.
        String experimentsId = "";
        boolean hit = false;
        ABTestBean.ABTestAlias aliasWhat = AbTestCache.getAlias(AppContextHolder.getContext(), "viptest");
        if (aliasWhat == null) {
            //没命中实验
            LogUtils.s(TAG, "没命中实验");
        } else {
            HashMap map = aliasWhat.getVars();
            if (map != null && map.containsKey("is_show")) {
                Object obj = map.get("is_show");
                int is_show = 0;
                // The value can arrive as a Double, an Integer or a String. A Double is truncated,
                // so 1.9 hits and 0.99 misses. A String goes through StringUtils.getInt. Any other
                // type leaves 0, which is a miss.
                if (obj instanceof Double) {
                    is_show = ((Double) obj).intValue();
                } else {
                    if (obj instanceof Integer) {
                        is_show = (int) obj;
                    } else {
                        if (obj instanceof String) {
                            is_show = StringUtils.getInt((String) obj);
                        }
                    }
                }
                if (is_show == 1) {
                    LogUtils.m(TAG, "命中实验");
                    // On a hit, the message is exp_id and group_id joined by a hyphen.
                    // checkAbTestHit stores that string as abTestExpId.
                    experimentsId = aliasWhat.exp_id + "-" + aliasWhat.group_id;
                    hit = true;
                } else {
                    LogUtils.m(TAG, "没命中实验3");
                }
            } else {
                LogUtils.m(TAG, "没命中实验2");
            }
        }
        return new FlagWithMessage(hit, experimentsId);
    }

    /**
     * 备孕实验
     */
    private FlagWithMessage getPregnancyAbTestResult() {
        // Applies the same is_show rule as the general experiment, but to the "viptest_pregnancy"
        // alias. It ranks second in checkAbTestHit's priority.
        String experimentsId = "";
        boolean hit = false;
        ABTestBean.ABTestAlias aliasWhat = AbTestCache.getAlias(AppContextHolder.getContext(), "viptest_pregnancy");
        if (aliasWhat == null) {
            //没命中实验
            LogUtils.s(TAG, "没命中实验");
        } else {
            HashMap map = aliasWhat.getVars();
            if (map != null && map.containsKey("is_show")) {
                Object obj = map.get("is_show");
                int is_show = 0;
                if (obj instanceof Double) {
                    is_show = ((Double) obj).intValue();
                } else {
                    if (obj instanceof Integer) {
                        is_show = (int) obj;
                    } else {
                        if (obj instanceof String) {
                            is_show = StringUtils.getInt((String) obj);
                        }
                    }
                }
                if (is_show == 1) {
                    LogUtils.m(TAG, "命中实验");
                    experimentsId = aliasWhat.exp_id + "-" + aliasWhat.group_id;
                    hit = true;
                } else {
                    LogUtils.m(TAG, "没命中实验3");
                }
            } else {
                LogUtils.m(TAG, "没命中实验2");
            }
        }
        return new FlagWithMessage(hit, experimentsId);
    }

    /**
     * 宝宝实验
     */
    private FlagWithMessage getBabyAbTestResult() {
        // Applies the same is_show rule to the "viptest_baby" alias. Its id is used only when
        // neither of the other two experiments hit.
        String experimentsId = "";
        boolean hit = false;
        ABTestBean.ABTestAlias aliasWhat = AbTestCache.getAlias(AppContextHolder.getContext(), "viptest_baby");
        if (aliasWhat == null) {
            //没命中实验
            LogUtils.s(TAG, "没命中实验");
        } else {
            HashMap map = aliasWhat.getVars();
            if (map != null && map.containsKey("is_show")) {
                Object obj = map.get("is_show");
                int is_show = 0;
                if (obj instanceof Double) {
                    is_show = ((Double) obj).intValue();
                } else {
                    if (obj instanceof Integer) {
                        is_show = (int) obj;
                    } else {
                        if (obj instanceof String) {
                            is_show = StringUtils.getInt((String) obj);
                        }
                    }
                }
                if (is_show == 1) {
                    LogUtils.m(TAG, "命中实验");
                    experimentsId = aliasWhat.exp_id + "-" + aliasWhat.group_id;
                    hit = true;
                } else {
                    LogUtils.m(TAG, "没命中实验3");
                }
            } else {
                LogUtils.m(TAG, "没命中实验2");
            }
        }
        return new FlagWithMessage(hit, experimentsId);
    }

    @Deprecated
    @Override
    public void checkSubscribe(Context context, SubscribeCallback callback) {
    }

    /**
     * Starts a purchase. Each early failure (no network, the login guard, a null detail, title or
     * description) passes null to the callback and returns without starting a task. Otherwise it
     * either places a new order directly, or first cancels the current auto-renew order and then
     * places one. A successful order passes its uri, detail, result and callback to
     * SubscribeTranscultActivity, and on that path the callback is not invoked here.
     */
    @Override
    public void buySubscribe(Context context, final SubscribeDetail detail, final BuyResultCallback callback) {
        LogUtils.s(TAG, "==>handleBuy");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "网络不见了，请检查网络");
            if (callback != null) {
                callback.onBuyResult(null);
            }
            return;
        }
        if (!isLoggedIn()) {
            LogUtils.m(TAG, "==>handleBuy Fail ! no login");
            if (callback != null) {
                callback.onBuyResult(null);
            }
            return;
        }
        if (detail == null || detail.title == null || detail.description == null) {
            LogUtils.m(TAG, "==>handleBuy Fail ! params is null");
            if (callback != null) {
                callback.onBuyResult(null);
            }
            return;
        }
        // The top activity is captured before the task starts, so both onFinish paths can dismiss
        // the progress dialog shown on it, whatever context was passed in.
        final Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        // A progress dialog is shown only for auto-renew purchases. durationDays 5 and 4 select
        // the two connecting messages, and any other value shows an empty message. Cancelling the
        // dialog does not stop the task.
        if (detail.autoRenew) {
            String msg = "";
            if (detail.durationDays == 5) {
                msg = "正在连接支付宝...";
            } else if (detail.durationDays == 4) {
                msg = "正在连接微信...";
            }
            ProgressDialogManager.showProgress(activity, msg, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }

        // startTime equal to 1 selects the changed-order path: the existing auto-renew contract is
        // cancelled before the new order is requested.
        boolean isChangedOrder = false;
        if (detail.startTime == 1) {
            isChangedOrder = true;
        }
        LogUtils.s(TAG, "handleBuy isChangedOrder:" + isChangedOrder);

        if (!isChangedOrder) {
            ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    // Runs as the task body: fetch the order, then parse it. A null parse result
                    // is the failure signal that onFinish checks.
                    HttpResponse response = getApiHelper().fetchBuy(detail.title, detail.description, detail.durationDays, detail.imageUrl, detail.buttonText, detail.jumpUrl, detail.productKey);
                    return getDataSource().parseBuyResult(response);
                }

                @Override
                public void onFinish(Object data) {
                    if (data != null) {
                        BuyResult buyResult = (BuyResult) data;
                        // A result counts as failed when its uri is empty or its code is non-zero.
                        // Only a positive code with a message is reported as an order failure, and
                        // the callback receives the BuyResult itself, so the caller can read code
                        // and message.
                        if (StringUtils.isEmpty(buyResult.uri) || buyResult.code != 0) {
                            LogUtils.m(TAG, "==>handleBuy fail , uri is null!!");
                            if (buyResult.code > 0 && !StringUtils.isNull(buyResult.message)) {
                                SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_LOADING, "rights-order-fails", buyResult.code, buyResult.message);
                            }
                            if (callback != null) {
                                callback.onBuyResult(buyResult);
                            }
                        } else {
                            LogUtils.s(TAG, "下发支付uri是：" + buyResult.uri);
                            SubscribeTranscultActivity.enterActivity(AppContextHolder.getContext(),buyResult.uri,detail,buyResult,callback);
                            // On success the dialog stays up for another 1000 ms after the
                            // activity is started. The return below skips the immediate dismiss at
                            // the end of onFinish.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogManager.dismissDialog(activity);
                                }
                            }, 1000);
                            // Success is traced through the same reportBuyError channel, with
                            // ERROR_OTHER, the tag rights-order-success and code -1.
                            SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_OTHER, "rights-order-success", -1, "");
                            return;
                        }
                    } else {
                        LogUtils.m(TAG, "==>handleBuy fail!!");
                        if (callback != null) {
                            callback.onBuyResult(null);
                        }
                        SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_LOADING, "rights-order-fails", -1, "");
                    }
                    // Reached on every failure path of the direct order, and hides the dialog at
                    // once.
                    ProgressDialogManager.dismissDialog(activity);
                }
            });
        } else {
            ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    // Cancels the order identified by detail.endTime. Only if the cancel call
                    // reports success does polling begin, to confirm the renewal is really gone.
                    HttpResponse response = getApiHelper().cancelAutoOrder(detail.endTime);
                    SimpleResult data = getDataSource().parseCancelAutoOrderResult(response);

                    if (data != null && data.success) {
                        //轮询续费信息，确认已解约
                        boolean cancelSuccess = false;
                        try {
                            // The poll count comes from the config center, and zero or negative
                            // falls back to 15. Each round sleeps one second before querying, so
                            // the default waits about 15 seconds at most.
                            int queryCount = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "subs_dev_config", "queryrenewinfocount");
                            if (queryCount <= 0) {
                                queryCount = 15;
                            }
                            for (int cc = 0; cc < queryCount; cc++) {
                                Thread.sleep(1000);
                                HttpResponse renewInfoResponse = getApiHelper().fetchRenewInfo();
                                // A missing or unsuccessful response just moves to the next round;
                                // it does not end polling.
                                if (renewInfoResponse == null || !renewInfoResponse.isSuccess()) {
                                    LogUtils.m(TAG, "查询renewinfo失败");
                                    continue;
                                }
                                try {
                                    String api_result = renewInfoResponse.getResult();
                                    LogUtils.s(TAG, "查询renewinfo api_result:" + api_result);
                                    //解析
                                    JSONObject jsonObject = new JSONObject(api_result);
                                    int code = jsonObject.optInt("code");
                                    String message = jsonObject.optString("message");
                                    JSONObject dataObj = jsonObject.optJSONObject("data");
                                    // Cancellation is confirmed when code is 0 and data is absent
                                    // or has no renew_at. A code of 0 with renew_at present, or
                                    // any non-zero code, keeps polling.
                                    if (code == 0) {
                                        if (dataObj == null || !dataObj.has("renew_at")) {
                                            LogUtils.s(TAG, "查询renewinfo 解约成功");
                                            cancelSuccess = true;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A body that fails to parse as JSON is treated as a confirmed
                                    // cancellation and ends the loop.
                                    e.printStackTrace();
                                    LogUtils.s(TAG, "查询renewinfo 移除，但解约成功");
                                    cancelSuccess = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // An interrupted sleep or a config read failure lands here and leaves
                            // cancelSuccess false, which leads to the retry toast and a null
                            // result.
                            e.printStackTrace();
                        }

                        // The new order is fetched only after cancellation is confirmed. If
                        // polling ran out, the toast is shown and null is returned without
                        // tracing; tracing happens only when the cancel call itself failed.
                        if (cancelSuccess) {
                            HttpResponse rightsResponse = getApiHelper().fetchBuy(detail.title, detail.description, detail.durationDays, detail.imageUrl, detail.buttonText, detail.jumpUrl, detail.productKey);
                            return getDataSource().parseBuyResult(rightsResponse);
                        } else {
                            ToastUtils.showToast(AppContextHolder.getContext(), "网络异常，请稍后重试");
                            return null;
                        }
                    }

                    // Reached when the cancel call returned null or unsuccess. The server code and
                    // message are traced when a result exists, otherwise -1 and an empty message.
                    LogUtils.m(TAG, "自动解约失败");
                    SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_LOADING, "rights-cancel-auto", data != null ? data.code : -1, data != null ? data.message : "");
                    return null;
                }

                @Override
                public void onFinish(Object data) {
                    // On this path the dialog is dismissed first, whatever the outcome.
                    ProgressDialogManager.dismissDialog(activity);
                    if (data != null) {
                        BuyResult buyResult = (BuyResult) data;
                        // Only an empty uri counts as failure here. The result code is not checked
                        // when a uri is present, unlike the direct-order path.
                        if (StringUtils.isEmpty(buyResult.uri)) {
                            LogUtils.m(TAG, "==>handleBuy fail , uri is null!!");
                            if (buyResult.code <= 0 || StringUtils.isNull(buyResult.message)) {
                                if (callback != null) {
                                    callback.onBuyResult(null);
                                }
                            }
                        } else {
                            LogUtils.s(TAG, "下发支付uri是：" + buyResult.uri);
                            SubscribeTranscultActivity.enterActivity(AppContextHolder.getContext(), buyResult.uri, detail,buyResult,callback);
                        }
                    } else {
                        LogUtils.m(TAG, "==>handleBuy fail!!");
                        if (callback != null) {
                            callback.onBuyResult(null);
                        }
                    }
                }
            });
        }

    }

    public long getLastBuyTime() {
        return getDataSource().getRenewTime();
    }

    public long getLastRenewTime() {
        return getDataSource().getCurrentTime();
    }

    public MyRight getVipInfo() {
        return getDataSource().getRights();
    }

    /**
     * Looks up a single right by name in the store's cached rights; returns null when there is no
     * match.
     */
    public RightItem getRightsItem(String rightsName) {
        if (!isLoggedIn()) {
            return null;
        }
        return getDataSource().findRightsItem(rightsName);
    }

    /**
     * True only when the store finds a matching cached item; it makes no network call.
     */
    public boolean hasRightsItem(String rightsName) {
        if (!isLoggedIn()) {
            return false;
        }
        if (getDataSource().findRightsItem(rightsName) == null) {
            return false;
        }
        return true;
    }

    /**
     * Cancels an auto-renew order by id, with no confirmation polling. The callback gets a new
     * SubscribeResult only when success is set, and null for a failed call or an unparsable
     * response, so callers test for null rather than reading fields.
     */
    public void handleCancelAutoOrder(Context context, final long orderId, final SubscribeCallback callback) {
        LogUtils.s(TAG, "==>handleCancleAutoOrder");
        if (!isLoggedIn()) {
            LogUtils.m(TAG, "==>handleCancleAutoOrder Fail ! no login");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                HttpResponse response = getApiHelper().cancelAutoOrder(orderId);
                return getDataSource().parseCancelAutoOrderResult(response);
            }

            @Override
            public void onFinish(Object data) {
                if (data == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } else {
                    SimpleResult result = (SimpleResult) data;
                    if (callback != null) {
                        SubscribeResult sResult = null;
                        if (result.success) {
                            sResult = new SubscribeResult();
                        }
                        callback.onResult(sResult);
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the status of a placed order, using the BuyResult and the detail's
     * button text; detail must be non-null because the task reads it. The parsed BuyInfo, or null,
     * goes to the callback, and the outcome is traced as verify success or failure.
     */
    public void handleCheckBuyStatus(Context context, final BuyResult buyResult, final SubscribeDetail detail, final BuyStatusCallback callback) {
        LogUtils.s(TAG, "==>handleCheckBuyStatus");
        if (!isLoggedIn()) {
            LogUtils.m(TAG, "==>handleCheckBuyStatus Fail ! no login");
            if (callback != null) {
                callback.onBuyStatus(null);
            }
            return;
        }
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                HttpResponse buyResponse = getApiHelper().fetchBuyStatus(buyResult, detail.buttonText);
                return getDataSource().parseCheckBuyStatusResult(buyResponse);
            }

            @Override
            public void onFinish(Object data) {
                if (data != null) {
                    BuyInfo buyInfo = (BuyInfo) data;
                    if (callback != null) {
                        callback.onBuyStatus(buyInfo);
                    }
                    SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_OTHER, "rights-verify-success", -1, "");
                } else {
                    if (callback != null) {
                        callback.onBuyStatus(null);
                    }
                    SubscribeTraceController.Companion.getInstanceLazy().reportBuyError(detail, ErrorType.ERROR_LOADING, "rights-verify-fails", -1, "");
                }
            }
        });
    }

    /**
     * Refreshes rights from the server. The task snapshots the cached rights, fetches and parses
     * new ones into the store, rereads them, and compares the two. If either snapshot is null the
     * result counts as changed, so a first load with no cache reports true. Otherwise differsFrom
     * decides.
     */
    @Override
    public void openSubscribe(Context context, final SubscribeCallback callback) {
        LogUtils.s(TAG, "==>handleGetMyRights");
        if (!isLoggedIn()) {
            LogUtils.m(TAG, "==>handleGetMyRights Fail ! no login");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                MyRight old = getVipInfo();
                HttpResponse response = getApiHelper().fetchMyRights();
                getDataSource().parseMyRightsResult(response);
                MyRight newRight = getVipInfo();

                if (old == null || newRight == null) {
                    return true;
                } else {
                    // The new rights model is traced under rights-get-items whenever both
                    // snapshots exist, whether or not they differ.
                    SubscribeTraceController.Companion.getInstanceLazy().reportModelError(newRight, ErrorType.ERROR_OTHER, "rights-get-items");
                    return old.differsFrom(newRight);
                }
            }

            @Override
            public void onFinish(Object data) {
                // If the user holds rights locally but is not in the experiment, the forced flag
                // is stored and a SubscribeUtil event is posted. Because the forced check runs
                // even on cached calls, the next checkAbTestHit returns true with the fixed id.
                if ((isLocalRightsValid() || isLocalVipCached()) && !isVipAvailable()) {
                    //本地有会员权益但未命中实验，标记强制使用固定实验
                    getInstance().markForceFixAb();
                    EventBus.getDefault().post(new SubscribeUtil());
                }
                // onExcute returns a Boolean on each of its paths. Listeners receive this change
                // flag in status.subscribed.
                boolean isChanged = (boolean) data;
                SubscribeResult result = new SubscribeResult();
                result.isChanged = isChanged;
                if (callback != null) {
                    callback.onResult(result);
                }
                SubscribeStatus status = new SubscribeStatus();
                status.subscribed = isChanged;
                notifyRightsChanged(status);
            }
        });
    }

    /**
     * Decides whether the VIP no-ad toast may show. When isHasUpdate is true it also records the
     * showing; otherwise it only queries. The config switch must equal 1. Config values of zero
     * fall back to a 14-day period, 3 total showings and a 7-day cycle. Within the period after
     * membership starts, the toast may show at most once a day and up to the total; after the
     * period, at most once per cycle.
     */
    public boolean canShowVipNoAdToast(boolean isHasUpdate) {
        try {
            LogUtils.s(TAG, "==>canShowVipNoAdToast");
            int switch_blockadtoast = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "vip_toast_blockad", "switch_blockadtoast");
            if (switch_blockadtoast != 1) {
                LogUtils.s(TAG, "---->配置开关没开，返回false");
                return false;
            }

            int openvip_period = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "vip_toast_blockad", "openvip_period");
            if (openvip_period == 0) {
                openvip_period = 14;
            }
            int openvip_maxday = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "vip_toast_blockad", "openvip_maxday");
            if (openvip_maxday == 0) {
                openvip_maxday = 3;
            }

            int oldopen_cycleday = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "vip_toast_blockad", "oldopen_cycleday");
            if (oldopen_cycleday == 0) {
                oldopen_cycleday = 7;
            }
            // A null rights model or a zero start time returns false before any counter is read.
            MyRight right = getVipInfo();
            if (right == null) {
                LogUtils.s(TAG, "---->没有会员信息，返回false");
                return false;
            }
            long startTime = right.startTime;
            if (startTime == 0) {
                LogUtils.s(TAG, "---->没有会员开始信息，返回false");
                return false;
            }
            Calendar today = (Calendar) Calendar.getInstance().clone();
            Calendar startTimeCalendar = (Calendar) Calendar.getInstance().clone();
            // The rights start time is in seconds and is multiplied by 1000 for Calendar.
            startTimeCalendar.setTimeInMillis(startTime * 1000);
            // For example, a start 10 days ago with period 14 takes this branch. With total 2 and
            // max 3 the toast may show if today's flag is unset. With isHasUpdate, today is marked
            // and total becomes 3, so later days return false.
            if (CalendarUtil.daysBetween(startTimeCalendar, today) < openvip_period) {
                LogUtils.s(TAG, "---->小于14天");
                int total = getDataSource().getPrefs().getInt("Before14DaysTotalCount_" + FrameworkDocker.getInstance().getUserId(), 0);
                if (total >= openvip_maxday) {
                    LogUtils.s(TAG, "---->小于14天，次数超过3次，返回false");
                    return false;
                } else {
                    // The daily key embeds the yyyy-MM-dd date and the user id, so it is fresh
                    // each calendar day. The total key has no date and keeps accumulating.
                    String todayFormat = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
                    boolean todayCan = !getDataSource().getPrefs().getBoolean("Before14DaysTotalCount_" + todayFormat + "_" + FrameworkDocker.getInstance().getUserId(), false);
                    if (todayCan) {
                        LogUtils.s(TAG, "---->小于14天，当天内未弹过，可以展示，返回true");
                        if (isHasUpdate) {
                            getDataSource().getPrefs().putBoolean("Before14DaysTotalCount_" + todayFormat + "_" + FrameworkDocker.getInstance().getUserId(), true);
                            getDataSource().getPrefs().putInt("Before14DaysTotalCount_" + FrameworkDocker.getInstance().getUserId(), total + 1);
                        }
                    } else {
                        LogUtils.s(TAG, "---->小于14天，当天内已弹过，可以展示，返回false");
                    }
                    return todayCan;
                }
            } else {
                //大于14天
                LogUtils.s(TAG, "---->大于14天");
                // After the period, the last-shown time is stored in milliseconds, and 0 means the
                // toast was never shown in this phase.
                long lastShowTime = getDataSource().getPrefs().getLong("After14DaysShowTime_" + FrameworkDocker.getInstance().getUserId(), 0);
                if (lastShowTime == 0) {
                    LogUtils.s(TAG, "---->大于14天,没弹过窗，可以展示，返回true");
                    if (isHasUpdate) {
                        getDataSource().getPrefs().putLong("After14DaysShowTime_" + FrameworkDocker.getInstance().getUserId(), System.currentTimeMillis());
                    }
                    return true;
                } else {
                    Calendar lastShowCalendar = (Calendar) Calendar.getInstance().clone();
                    lastShowCalendar.setTimeInMillis(lastShowTime);
                    int diffDays = CalendarUtil.daysBetween(lastShowCalendar, today);
                    // For example, with a 7-day cycle, a showing 5 days ago returns false, while
                    // one 7 days ago returns true and refreshes the timestamp when isHasUpdate is
                    // set.
                    if (diffDays < oldopen_cycleday) {
                        LogUtils.s(TAG, "---->大于14天,7天内弹过，不可以展示，返回false");
                        return false;
                    } else {
                        LogUtils.s(TAG, "---->大于14天,7天内没弹过，可以展示,返回true");
                        if (isHasUpdate) {
                            long nowTime = System.currentTimeMillis();
                            getDataSource().getPrefs().putLong("After14DaysShowTime_" + FrameworkDocker.getInstance().getUserId(), nowTime);
                            //日志
                            if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduction()) {
                                Calendar lastShowCalendar2 = (Calendar) Calendar.getInstance().clone();
                                lastShowCalendar2.setTimeInMillis(nowTime);
                                LogUtils.s(TAG, "---->大于14天，设置显示日期为：" + new SimpleDateFormat("yyyy-MM-dd").format(lastShowCalendar2.getTime()));
                            }
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from config or preference reads ends here and returns false.
        return false;
    }

    /**
     * Records a showing without checking the switch or the limits. It writes the same keys that
     * canShowVipNoAdToast(true) writes, so calling both for one showing counts it twice.
     */
    public void showVipNoAdToast() {
        try {
            LogUtils.s(TAG, "==>setShowVipNoAdToast");
            MyRight right = getVipInfo();
            if (right == null) {
                LogUtils.s(TAG, "---->没有会员信息");
                return;
            }
            long startTime = right.startTime;
            if (startTime == 0) {
                LogUtils.s(TAG, "---->没有会员开始信息");
                return;
            }
            // Only the period setting is read here, with the same zero-to-14 fallback, so the
            // branch matches the one canShowVipNoAdToast chose.
            int openvip_period = ConfigCenterSDK.getInstance().getInt(AppContextHolder.getContext(), "quavolix_app_setting", "vip_toast_blockad", "openvip_period");
            if (openvip_period == 0) {
                openvip_period = 14;
            }
            Calendar today = (Calendar) Calendar.getInstance().clone();
            Calendar startTimeCalendar = (Calendar) Calendar.getInstance().clone();
            startTimeCalendar.setTimeInMillis(startTime * 1000);
            if (CalendarUtil.daysBetween(startTimeCalendar, today) < openvip_period) {
                // Increments the running total and sets today's flag, which together block the
                // rest of today and count toward the maximum.
                int total = getDataSource().getPrefs().getInt("Before14DaysTotalCount_" + FrameworkDocker.getInstance().getUserId(), 0) + 1;
                getDataSource().getPrefs().putInt("Before14DaysTotalCount_" + FrameworkDocker.getInstance().getUserId(), total);
                String todayFormat = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
                getDataSource().getPrefs().putBoolean("Before14DaysTotalCount_" + todayFormat + "_" + FrameworkDocker.getInstance().getUserId(), true);
                LogUtils.s(TAG, "---->小于14天，设置展示次数：" + total + " 显示日期为：" + todayFormat);
            } else {
                LogUtils.s(TAG, "---->大于14天，设置标志");
                long nowTime = System.currentTimeMillis();
                // Restarts the cycle from now; canShowVipNoAdToast measures the cycle from this
                // timestamp.
                getDataSource().getPrefs().putLong("After14DaysShowTime_" + FrameworkDocker.getInstance().getUserId(), nowTime);
                //日志
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduction()) {
                    Calendar lastShowCalendar2 = (Calendar) Calendar.getInstance().clone();
                    lastShowCalendar2.setTimeInMillis(nowTime);
                    LogUtils.s(TAG, "---->大于14天，设置显示日期为：" + new SimpleDateFormat("yyyy-MM-dd").format(lastShowCalendar2.getTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Exposes native features to React Native JavaScript as methods that mostly answer through a
 * Promise, and each takes a viewId that the base class resolves to a ReactView or a
 * VelmefenReactActivity. Title-bar and view changes are posted through uiThread, HTTP calls run as
 * NetworkTasks through VelmefenReactManager, and action URIs go through RequestDispatcher, with
 * replies coming back through callbacks. Cache methods map a label and key onto CacheManager file
 * caches under the app's files directory. File and zip helpers wrap java.io.File and ZipUtil,
 * sensor calls lazily create and delegate to accelerometer and gyro modules, and downloads report
 * through "downloadfile" events instead of a promise.
 */
package com.quavolix.android.react.module;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.MeetyouReactBridge;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.convert.RequestParamConverter;
import com.quavolix.android.react.json.JsonConverter;
import com.quavolix.android.react.manager.VelmefenReactManager;
import com.quavolix.android.react.sensors.AccelerometerSensorModule;
import com.quavolix.android.react.sensors.GyroSensorModule;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.quavolix.android.react.view.ReactView;
import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.app.common.callback.ResultCallback;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.dilutions.util.ModuleRequestBuilder;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.UserManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.HttpRequestExecutor;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.GaTracker;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.common.BridgeCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.url.UrlUtil;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.util.IntentUtils;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.volley.util.UrlBuilder;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;
import com.oblatia.sdk.wrapper.task.NetworkTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.zeroturnaround.zip.ZipUtil;

@ReactModule(name = VelmefenReactNativeModule.TAG)
public class VelmefenReactNativeModule extends BaseVelmefenReactNativeModule {
    /**
     * Serves as the log tag, as the ReactModule annotation name and as the value getName returns,
     * so changing it changes the module name JavaScript uses to reach every method here.
     */
    public static final String TAG = "VelmefenReactNativeModule";

    /**
     * Key under which the file, zip and install methods report success as a boolean. Those methods
     * resolve the promise on failure too, so callers must read this flag rather than wait for a
     * rejection.
     */
    private static final String REQUEST_BODY_KEY_RESULT = "result";
    private static final String REQUEST_BODY_KEY_STRING = "string";
    private static final String REQUEST_BODY_KEY_CODE = "code";

    /**
     * Sensor helpers start null and are created by whichever sensor method JavaScript calls first,
     * then reused, so settings such as the update interval persist across calls on this module
     * instance.
     */
    private AccelerometerSensorModule mAccelerometerSensorModule;
    private GyroSensorModule mGyroSensorModule;
    /**
     * Created once per module instance and shared by every request; it supplies the protocol
     * template, request execution, result conversion and the reject codes used when a request
     * fails.
     */
    private VelmefenReactManager mVelmefenReactManager;


    /**
     * The context for the manager comes from ReactDebugManager rather than from the reactContext
     * argument.
     */
    public VelmefenReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mVelmefenReactManager = new VelmefenReactManager(ReactDebugManager.getInstance().getContext());
        // This is a static setter on ReadableNativeMap, so it applies to every ReadableNativeMap
        // in the process, not only to maps this module reads.
        ReadableNativeMap.setUseNativeAccessor(true);
    }

    @Override
    public String getName() {
        return TAG;
    }


    @ReactMethod
    public void onRenderFinish(final String viewId) {
        Logger.log(TAG, "onRenderFinish");
        uiThread(new Runnable() {
            @Override
            public void run() {
                // The view is looked up inside the runnable rather than captured, so a view that
                // is gone by the time the UI thread runs the task is skipped.
                if (getReactView(viewId) != null)
                    getReactView(viewId).onRenderFinish(getVelmefenActivity(viewId).getClass().getName());
            }
        });
    }


    @ReactMethod
    public void onRenderStart(final String viewId) {
        Logger.log(TAG, "onRenderStart");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getReactView(viewId) != null)
                    getReactView(viewId).onRenderStart(getVelmefenActivity(viewId).getClass().getName());
            }
        });
    }

    @ReactMethod
    public void setTitle(final String viewId, final String title) {
        Logger.log(TAG, "setTitle");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity(viewId) != null) {
                    getVelmefenActivity(viewId).setTitleBarTitle(title);
                }
            }
        });
    }

    /**
     * 请求
     *
     * @param viewId  视图id
     * @param url     地址
     * @param method  请求类型
     * @param header  头部
     * @param data    body 数据
     * @param promise 回调
     */
    @ReactMethod
    public void request(final String viewId, final String url, final String method, final ReadableMap header, final ReadableMap data, final Promise promise) {
        // Everything after this log line runs off the calling thread inside a NetworkTask; the
        // promise is settled from that task.
        Logger.log(TAG, "request");
        // The task name is "rn_request_" followed by the current time in milliseconds, so a call
        // at millisecond 123 submits a task named "rn_request_123".
        String rn_request_ = StringUtils.concat("rn_request_", System.currentTimeMillis());
        submitNetworkTask(rn_request_, new NetworkTask() {
            @Override
            public void run() {
                Logger.log(TAG, "request is in run()");
                // The URL is normalized and then processed by UrlUtil; the query appending and the
                // domain check below both work on this processed form held in unquote.
                String urlStr = UrlUtil.normalizeUrl(url);
                String unquote = UrlUtil.processUrl(urlStr);
                // Numeric request type from the method string; the value 0 also triggers appending
                // data to the URL further down.
                int requestType = RequestParamConverter.toRequestMethod(method);
                Map<String, String> headerMap = RequestParamConverter.toStringMap(header);
                Map<String, Object> dataMap = RequestParamConverter.toObjectMap(data);
                Logger.log(TAG, "request is in convertend()");
                HttpRequest request = null;
                String contentType = null;
                // Scans header keys, turning null values into empty strings, and stops at the
                // first key exactly equal to "content-type" (case-sensitive). Putting a value for
                // an existing key is not a structural change, so the iterator stays valid.
                if (headerMap != null && headerMap.size() > 0) {
                    for (Iterator<String> iterator = headerMap.keySet().iterator(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        if (headerMap.get(key) == null) {
                            headerMap.put(key, "");
                        }
                        if (!StringUtils.isEqual(key, "content-type")) {
                            continue;
                        }
                        contentType = headerMap.get(key);
                        break;
                    }
                }
                // Picks the body type. A content type containing "form", such as
                // "application/x-www-form-urlencoded", gives a FormRequestBody. Any other or
                // absent content type gives a JsonRequestBody. When data is null or empty, request
                // stays null and no body is built.
                if (StringUtils.contains(contentType, "form")) {
                    if (dataMap != null && dataMap.size() > 0) {
                        request = new FormRequestBody(dataMap);
                    }
                } else if (dataMap != null && dataMap.size() > 0) {
                    request = new JsonRequestBody(dataMap);
                }

                // The converter may return null for a missing header map; a map is needed here so
                // the marker header can still be added.
                if (headerMap == null) {
                    headerMap = new HashMap<>();
                }

                // Every request sent from JavaScript carries rn_request=true alongside the
                // caller's headers.
                headerMap.put("rn_request", "true");

                Logger.log(TAG, "put map is in end()");

                // Headers are added to a clone rather than to the object getHttpBizProtocol
                // returns, and the clone is what the request is built and executed with.
                CommonHttpProtocol tmpBizProtocol = ((CommonHttpProtocol) mVelmefenReactManager.getHttpBizProtocol()).clone();
                if (headerMap != null && headerMap.size() > 0) {
                    tmpBizProtocol.generate().putAll(headerMap);
                }

                HttpRequest httpRequest = HttpRequestExecutor.buildRequest(request, tmpBizProtocol);

                // The protocol returned here, not tmpBizProtocol, is what requestWithoutParse
                // receives below.
                HttpBizProtocol bizProtocol = mVelmefenReactManager.executeRequest(httpRequest, tmpBizProtocol, requestType);
                try {
                    // 请求类型为 0 时把 data 作为参数拼接到 url 上
                    if (RequestParamConverter.toRequestMethod(method) == 0) {
                        // Data values are converted to strings and appended as UTF-8 encoded query
                        // parameters. If this throws, the error is logged and the request goes
                        // ahead with the URL as it was.
                        unquote = UrlBuilder.appendParams(unquote, RequestParamConverter.toStringMap(data), "utf-8");
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                try {
                    Logger.log(TAG, "request is in requestwithoutparse()");
                    // The raw HttpResult comes back unparsed, and the branch below chooses how to
                    // turn it into a JavaScript value.
                    HttpResult result = VelmefenReactManager.requestWithoutParse(getHttpHelper(), unquote, requestType,
                            bizProtocol, httpRequest);
                    Logger.log(TAG, "request is in end requestwithoutparse()");
                    // A non-null result that reports success resolves the promise; everything else
                    // rejects it.
                    if (result != null && result.isSuccess()) {

                        Logger.log(TAG, "domain start");
                        boolean quavolixDomain = UrlMatcher.getInstance().isQuavolixDomain(unquote);
                        Logger.log(TAG, "domain end");
                        // Only URLs that UrlMatcher accepts and that contain "/v2/" resolve
                        // through toJsonMap. A "/v2/" path on an unmatched host, or a matched host
                        // without "/v2/", resolves through the generic toWritableMap conversion.
                        if (quavolixDomain && unquote.contains("/v2/")) {
                            Logger.log(TAG, "request is in end isQuavolixDomain");
                            promise.resolve(mVelmefenReactManager.toJsonMap(result));
                            Logger.log(TAG, "request is in end formatV2Result()");
                        } else {
                            Logger.log(TAG, "WritableNativeMap transform is start");
                            WritableNativeMap resultMap = VelmefenReactManager.toWritableMap(result);
                            Logger.log(TAG, "WritableNativeMap transform is end");
                            promise.resolve(resultMap);
                        }
                    } else {
                        // A failed result rejects with its HTTP status as the code, so status 500
                        // gives code "500". A null result rejects with the manager's pendingCode.
                        if (result != null) {
                            promise.reject(String.valueOf(result.getStatusCode()), "网络请求错误", (Throwable) null);
                        } else {
                            promise.reject(mVelmefenReactManager.pendingCode, "网络请求错误", (Throwable) null);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    promise.reject(mVelmefenReactManager.failedCode, e.getMessage(), e);
                }
                Logger.log(TAG, "request is in end()");
            }
        });
    }


    @ReactMethod
    public void showToast(final String viewId, final String msg) {
        Logger.log(TAG, "showToast");
        ToastUtils.show(getCurrentActivity(), msg);
    }

    @ReactMethod
    public void hasLogin(final String viewId, final Promise promise) {
        Logger.log(TAG, "hasLogin");
        promiseSuccess(promise, UserManager.getInstance().getRealUserId() > 0);
    }


    @ReactMethod
    public void runAction(final String viewId, final String url, final ReadableMap params, final ReadableMap header, final Promise promise) {
        Logger.log(TAG, "runAction");
        String newUrl = url;
        // Drops a single leading slash, so "/userInfo/get" becomes "userInfo/get" before the URI
        // is built.
        if (StringUtils.startsWith(newUrl, "/")) {
            newUrl = newUrl.substring(1, newUrl.length());
        }
        HashMap<String, Object> tomap = null;
        Logger.log(TAG, "tomap start");
        // The cast assumes params is a ReadableNativeMap. Null params serialize as an empty JSON
        // object, "{}".
        if (params != null)
            tomap = ((ReadableNativeMap) params).toHashMap();
        Logger.log(TAG, "tomap end");

        // Copied into a final local because the anonymous runnable below must capture it.
        final String final_url = newUrl;
        String data = JSON.toJSONString(tomap == null ? new HashMap() : tomap);
        Logger.log(TAG, "end data");
        uiThread(new Runnable() {
            @Override
            public void run() {
                // Paths containing "userInfo/get" or "appInfo/get" pass a ResultCallback inside
                // the dispatch map under "callback". Every other path registers a BridgeCallback
                // for the viewId with OblaTiaJSBridgeUtil and passes only the view.
                if (final_url != null && (final_url.contains("userInfo/get") || final_url.contains("appInfo/get"))) {
                    try {
                        Logger.log(TAG, "start data");
                        ReactView reactView = getReactView(viewId);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("view", reactView);
                        map.put("callback", new ResultCallback() {
                            @Override
                            public void onResult(Object ret) {
                                try {
                                    // In this branch a null or non-String reply is ignored, and a
                                    // parse error is only logged, so in either case the promise is
                                    // never settled.
                                    if (ret != null && ret instanceof String) {

                                        String temp = (String) ret;
                                        // A reply starting with "[" becomes a JavaScript array,
                                        // and anything else is parsed as an object. For example
                                        // "[1,2]" yields an array and "{\"a\":1}" a map; leading
                                        // whitespace sends an array string down the object branch.
                                        if (temp.startsWith("[")) {
                                            promiseSuccess(promise, JsonConverter.convertArray(JSON.parseArray(temp)));
                                        } else {
                                            promiseSuccess(promise, JsonConverter.convertObject(JSON.parseObject(temp)));
                                        }
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }

                            }
                        });
                        // The URI is built from "oblatia", the stripped path and the JSON data
                        // string, then parsed and turned back into a string for dispatch.
                        String url = ModuleRequestBuilder.buildUri("oblatia", final_url, data);
                        Uri uri = Uri.parse(url);
                        RequestDispatcher.getInstance().dispatch(uri.toString(), null, map);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        // Failures while building or dispatching the URI reject the promise with
                        // the caught exception.
                        promiseFail(promise, e);
                    }
                } else {
                    // Unlike the ResultCallback branch, a non-String reply here throws a
                    // ClassCastException, which is caught and rejects the promise; a null reply is
                    // still ignored.
                    BridgeCallback callBack = new BridgeCallback() {
                        @Override
                        public void onCallback(Object ret) {
                            if (ret != null) {
                                try {
                                    String temp = (String) ret;
                                    if (temp.startsWith("[")) {
                                        promiseSuccess(promise, JsonConverter.convertArray(JSON.parseArray(temp)));
                                    } else {
                                        promiseSuccess(promise, JsonConverter.convertObject(JSON.parseObject(temp)));
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                    promiseFail(promise, e);
                                }
                            }
                        }
                    };
                    try {
                        // The callback is registered before dispatch so it is already in place if
                        // the handler replies during the dispatch call.
                        OblaTiaJSBridgeUtil.getInstance().registerCallBack(viewId, callBack);
                        Logger.log(TAG, "start data");
                        ReactView reactView = getReactView(viewId);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("view", reactView);
                        String url = ModuleRequestBuilder.buildUri("oblatia", final_url, data);
                        Uri uri = Uri.parse(url);
                        RequestDispatcher.getInstance().dispatch(uri.toString(), null, map);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        promiseFail(promise, e);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void runStringURI(final String viewId, final String url, final Promise promise) {
        Logger.log(TAG, "runStringURI");
        uiThread(new Runnable() {
            @Override
            public void run() {
                BridgeCallback callBack = new BridgeCallback() {
                    @Override
                    public void onCallback(Object ret) {
                        if (ret != null) {
                            try {
                                String temp = (String) ret;
                                if (temp.startsWith("[")) {
                                    promiseSuccess(promise, JsonConverter.convertArray(JSON.parseArray(temp)));
                                } else {
                                    promiseSuccess(promise, JsonConverter.convertObject(JSON.parseObject(temp)));
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                                promiseFail(promise, e);
                            }
                        }
                    }
                };
                try {
                    // The callback is registered per viewId before dispatch so the handler can
                    // reply through it.
                    OblaTiaJSBridgeUtil.getInstance().registerCallBack(viewId, callBack);
                    ReactView reactView = getReactView(viewId);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("view", reactView);
                    RequestDispatcher.getInstance().dispatch(url, null, map);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    promiseFail(promise, e);
                }
            }
        });
    }

    @ReactMethod
    public void setRightButtonText(final String viewId, final String text) {
        Logger.log(TAG, "setRightButtonText");
        if (getVelmefenActivity(viewId) != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity(viewId) != null) {
                        getVelmefenActivity(viewId).setRightBtnText(text);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setRightButtonImageUrl(final String viewId, final String imageUrl) {
        Logger.log(TAG, "setRightButtonImageUrl");
        uiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    VelmefenReactActivity reactActivity = getVelmefenActivity(viewId);
                    if (reactActivity != null) {
                        reactActivity.setRightBtnImageUrl(imageUrl);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @ReactMethod
    public void setRightButtonEnable(final String viewId, final boolean enable) {
        Logger.log(TAG, "setRightBtnEnable");
        uiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getVelmefenActivity(viewId) != null) {
                        getVelmefenActivity(viewId).setRightBtnTextEnable(enable);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }

    @ReactMethod
    public void setRightButtonOnClickListener(final String viewId, final String listenerName) {
        Logger.log(TAG, "setRightBtn");
        if (getVelmefenActivity(viewId) != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity(viewId) != null) {
                        getVelmefenActivity(viewId).setRightBtnOnClickListener(listenerName);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setRightButtonTextColor(final String viewId, final int color) {
        Logger.log(TAG, "setRightButtonTextColor");
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity(viewId) == null) {
                    return;
                }
                if (MeetyouReactBridge.getBridge().getListener() != null) {
                    getVelmefenActivity(viewId).setRightBtnTextColor(MeetyouReactBridge.getBridge().getListener().getInt("color", color));
                } else {
                    getVelmefenActivity(viewId).setRightBtnTextColor(color);
                }
            }
        });
    }

    @ReactMethod
    public void requestLayout(final String viewId) {
        uiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Assertions.assertNotNull(getReactView(viewId).getReactView().getReactContext()).getNativeModule(UIManagerModule.class).onBatchComplete();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @ReactMethod
    public void onUmengEvent(final String viewId, final String eventName, final ReadableMap eventData) {
        StatisticsAgent.onEvent(getContext(), eventName, VelmefenReactManager.convertToStringMap(eventData));
    }

    @ReactMethod
    public void onGaEvent(final String viewId, String event, final ReadableMap eventData) {
        // Unlike onUmengEvent, the data is passed as a HashMap from toHashMap, so values keep
        // their types. Null data is passed as null.
        GaTracker.getInstance(getContext()).onEvent(event, eventData == null ? null : ((ReadableNativeMap) eventData).toHashMap());
    }

    @ReactMethod
    public void onMultiUmengEvent(final String viewId, final ReadableArray eventAry) {
        try {
            for (int i = 0; i < eventAry.size(); i++) {
                ReadableArray readableArray = eventAry.getArray(i);
                String eventName = readableArray.getString(0);
                ReadableMap eventData = null;
                if (readableArray.size() > 1) {
                    eventData = readableArray.getMap(1);
                }
                StatisticsAgent.onEvent(getContext(), eventName, VelmefenReactManager.convertToStringMap(eventData));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @ReactMethod
    public void onMultiGaEvent(final String viewId, final ReadableArray eventAry) {
        try {
            for (int i = 0; i < eventAry.size(); i++) {
                ReadableArray readableArray = eventAry.getArray(i);
                String eventName = readableArray.getString(0);
                ReadableMap eventData = null;
                if (readableArray.size() > 1) {
                    eventData = readableArray.getMap(1);
                }
                GaTracker.getInstance(getContext()).onEvent(eventName, eventData == null ? null : ((ReadableNativeMap) eventData).toHashMap());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @ReactMethod
    public void setLoadingState(final String viewId, final int state) {
        Logger.log(TAG, "setLoadingState");
        uiThread(new Runnable() {
            @Override
            public void run() {
                ReactView reactView = getReactView(viewId);
                if (reactView != null) {
                    // 把 JS 传入的状态映射为 ReactView 的加载状态码
                    switch (state) {
                        case 0:
                            reactView.setLoadingStatus(0);
                            break;
                        case 1:
                            reactView.setLoadingStatus(30300001);
                            break;
                        case 2:
                            reactView.setLoadingStatus(111101);
                            break;
                        case 3:
                            reactView.setLoadingStatus(50500001);
                            break;
                        case 4:
                            reactView.setLoadingStatus(20200001);
                            break;
                        case 5:
                            reactView.setLoadingStatus(40400001);
                            break;
                        // Any value outside 0 to 5, such as 9 or -1, gets the same code as state
                        // 4, so a later getLoadingState reports 4 for it.
                        default:
                            reactView.setLoadingStatus(20200001);
                    }
                }
            }
        });
    }

    @ReactMethod
    public void getLoadingState(final String viewId, final Promise promise) {
        Logger.log(TAG, "getLoadingState");
        ReactView reactView = getReactView(viewId);
        if (reactView != null) {
            // Status codes outside the table leave state at -1. For example, after
            // setLoadingState(7) this returns 4 and not 7.
            int state = -1;
            // 把 ReactView 的加载状态码映射回 JS 的状态
            switch (reactView.getLoadingStatus()) {
                case 0:
                    state = 0;
                    break;
                case 30300001:
                    state = 1;
                    break;
                case 111101:
                    state = 2;
                    break;
                case 50500001:
                    state = 3;
                    break;
                case 20200001:
                    state = 4;
                    break;
                case 40400001:
                    state = 5;
                    break;
            }
            promise.resolve(VelmefenReactManager.buildIntResult(200, "", state));
        } else {
            promiseFail(promise);
        }

    }

    /**
     * Each key gets its own cache object in the directory files/label, named "_" plus the
     * converted key. Every item method therefore opens, changes and saves one cache per key.
     */
    private AbstractQuavolixCache getCache(String label, String key) {
        return CacheManager.getInstance().getCache(ReactDebugManager.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + label, "_" + RequestParamConverter.toCacheKey(key), false);
    }

    /**
     * clearCache deletes every CacheManager entry whose map key starts with this string, which is
     * the files path, a separator, the label and "_".
     */
    private String getCachePre(String label) {
        return ReactDebugManager.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + label + "_";
    }

    /**
     * The label's directory under the files dir, which clearCache removes as a whole.
     */
    private String getCache(String label) {
        return ReactDebugManager.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + label;
    }

    @ReactMethod
    public void clearCache(final String viewId, final String label, final Promise promise) {
        try {
            CacheManager cacheManager = CacheManager.getInstance();
            HashMap<String, QuavolixFileCache> map = cacheManager.getCacheMap();
            Set<String> keys = map.keySet();
            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (key.startsWith(getCachePre(label))) {
                    QuavolixFileCache fileCache = map.get(key);
                    fileCache.delete();
                }
            }
            FileUtils.deleteDir(getCache(label));
            promiseSuccess(promise);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }


    @ReactMethod
    public void getCacheItem(final String viewId, final String label, final String key, final String defaultValue, final Promise promise) {
        try {
            AbstractQuavolixCache sb = this.getCache(label, key);
            promiseSuccess(promise, sb.getString(key, defaultValue));
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }

    @ReactMethod
    public void setCacheItem(final String viewId, final String label, final String key, final String value, final Promise promise) {
        try {
            AbstractQuavolixCache sb = this.getCache(label, key);
            sb.put(key, value);
            sb.save();
            promiseSuccess(promise);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }

    @ReactMethod
    public void removeCacheItem(final String viewId, final String label, final String key, final Promise promise) {
        try {
            AbstractQuavolixCache sb = this.getCache(label, key);
            sb.remove(key);
            sb.save();
            promiseSuccess(promise);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }

    @ReactMethod
    public void multiCacheRemove(final String viewId, final String label, final ReadableArray keys, final Promise promise) {
        try {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.getString(i);
                AbstractQuavolixCache sb = this.getCache(label, key);
                sb.remove(key);
                sb.save();
            }

            promiseSuccess(promise);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }

    @ReactMethod
    public void multiCacheSet(final String viewId, final String label, final ReadableArray data, final Promise promise) {
        try {
            for (int i = 0; i < data.size(); i++) {
                ReadableArray array = data.getArray(i);
                String key = array.getString(0);
                String value = array.getString(1);
                AbstractQuavolixCache sb = this.getCache(label, key);
                sb.put(key, value);
                sb.save();
            }

            promiseSuccess(promise);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }

    @ReactMethod
    public void multiCacheGet(final String viewId, final String label, final ReadableArray keys, final Promise promise) {
        try {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.getString(i);
                AbstractQuavolixCache sb = this.getCache(label, key);
                // A null default lets a missing key show up as a JavaScript null, keeping it apart
                // from a stored empty string.
                String val = sb.getString(key, null);
                WritableNativeArray nativeArray = new WritableNativeArray();
                nativeArray.pushString(key);
                if (val == null) {
                    nativeArray.pushNull();
                } else {
                    nativeArray.pushString(val);
                }
                array.pushArray(nativeArray);
            }
            promiseSuccess(promise, array);
        } catch (Exception e) {
            promiseFail(promise, e);
        }
    }


    @ReactMethod
    public void interceptBackPress(final String viewId, final boolean intercept) {
        if (getVelmefenActivity(viewId) != null) {
            getVelmefenActivity(viewId).interceptNativeBack(intercept);
        }
    }

    @ReactMethod
    public void setAccelerometerUpdateInterval(final String viewId, int updateInterval, final Promise promise) {
        if (mAccelerometerSensorModule == null) {
            mAccelerometerSensorModule = new AccelerometerSensorModule(getReactApplicationContext());
        }
        mAccelerometerSensorModule.setAccelerometerUpdateInterval(updateInterval, promise);
    }

    @ReactMethod
    public void getAccelerometerUpdateInterval(final String viewId, final Promise promise) {
        if (mAccelerometerSensorModule == null) {
            mAccelerometerSensorModule = new AccelerometerSensorModule(getReactApplicationContext());
        }
        mAccelerometerSensorModule.getAccelerometerUpdateInterval(promise);
    }

    @ReactMethod
    public void stopAccelerometerUpdates(final String viewId) {
        if (mAccelerometerSensorModule == null) {
            mAccelerometerSensorModule = new AccelerometerSensorModule(getReactApplicationContext());
        }
        mAccelerometerSensorModule.stopAccelerometerUpdates();
    }


    @ReactMethod
    public void isAccelerometerRunning(final String viewId, final Promise promise) {
        if (mAccelerometerSensorModule == null) {
            mAccelerometerSensorModule = new AccelerometerSensorModule(getReactApplicationContext());
        }
        mAccelerometerSensorModule.isRunning(promise);
    }

    @ReactMethod
    public void startAccelerometerUpdates(final String viewId, final Promise promise) {
        if (mAccelerometerSensorModule == null) {
            mAccelerometerSensorModule = new AccelerometerSensorModule(getReactApplicationContext());
        }
        mAccelerometerSensorModule.startAccelerometerUpdates(promise);
    }


    @ReactMethod
    public void setGyroUpdateInterval(final String viewId, final int updateInterval, final Promise promise) {
        if (mGyroSensorModule == null) {
            mGyroSensorModule = new GyroSensorModule(getReactApplicationContext());
        }
        mGyroSensorModule.setGyroUpdateInterval(updateInterval, promise);
    }

    @ReactMethod
    public void getGyroUpdateInterval(final String viewId, final Promise promise) {
        if (mGyroSensorModule == null) {
            mGyroSensorModule = new GyroSensorModule(getReactApplicationContext());
        }
        mGyroSensorModule.getGyroUpdateInterval(promise);
    }

    @ReactMethod
    public void stopGyroUpdates(final String viewId) {
        if (mGyroSensorModule == null) {
            mGyroSensorModule = new GyroSensorModule(getReactApplicationContext());
        }
        mGyroSensorModule.stopGyroUpdates();
    }


    @ReactMethod
    public void isGyroRunning(final String viewId, final Promise promise) {
        if (mGyroSensorModule == null) {
            mGyroSensorModule = new GyroSensorModule(getReactApplicationContext());
        }
        mGyroSensorModule.isRunning(promise);
    }

    @ReactMethod
    public void startGyroUpdates(final String viewId, final Promise promise) {
        if (mGyroSensorModule == null) {
            mGyroSensorModule = new GyroSensorModule(getReactApplicationContext());
        }
        mGyroSensorModule.startGyroUpdates(promise);
    }


    @ReactMethod
    public void unpack(final String viewId, String source, String destination, final Promise promise) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("unpackSource", source);
        map.putString("unpackDestination", destination);
        try {
            // Extracts the zip file at source into the destination directory.
            ZipUtil.unpack(new File(source), new File(destination));
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }


    @ReactMethod
    public void pack(final String viewId, String source, String destination, final Promise promise) {

        WritableNativeMap map = new WritableNativeMap();
        map.putString("packSource", source);
        map.putString("packDestination", destination);
        try {
            // Compresses source into a zip file at destination; failure is reported only through
            // the "result" flag.
            ZipUtil.pack(new File(source), new File(destination));
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }


    @ReactMethod
    public void getFile(final String viewId, String filepath, final Promise promise) {

        WritableNativeMap map = new WritableNativeMap();
        map.putString("filepath", filepath);
        boolean isExist = false;
        boolean isDirectory = false;
        long size = 0;
        long lastModify = 0;

        try {
            File file = new File(filepath);
            isExist = file.exists();
            isDirectory = file.isDirectory();
            // A missing file reports length 0 and lastModified 0, so isExist is the field that
            // tells absence apart.
            size = file.length();
            lastModify = file.lastModified();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        map.putBoolean("isExist", isExist);
        map.putBoolean("isDirectory", isDirectory);
        // Long values go out as doubles because the map stores no long; millisecond timestamps and
        // sizes below 2^53 stay exact.
        map.putDouble("size", size);
        map.putDouble("lastModify", lastModify);
        promiseSuccess(promise, map);
    }


    @ReactMethod
    public void getFileList(final String viewId, String filepath, final Promise promise) {

        WritableNativeMap map = new WritableNativeMap();
        map.putString("filepath", filepath);
        boolean isExist = false;
        boolean isDirectory = false;
        long size = 0;
        long lastModify = 0;

        WritableNativeArray array = new WritableNativeArray();

        try {
            File file = new File(filepath);
            isExist = file.exists();
            isDirectory = file.isDirectory();
            size = file.length();
            lastModify = file.lastModified();
            if (isDirectory) {
                // list() can return null for a directory it cannot read; the loop then throws, the
                // exception is logged, and an empty list is returned.
                String[] fileArry = file.list();
                for (String s : fileArry) {
                    array.pushString(s);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        map.putBoolean("isExist", isExist);
        map.putBoolean("isDirectory", isDirectory);
        map.putDouble("size", size);
        map.putDouble("lastModify", lastModify);
        map.putArray("fileList", array);
        promiseSuccess(promise, map);
    }

    @ReactMethod
    public void deleteFile(final String viewId, String filepath, final Promise promise) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("filepath", filepath);
        try {
            File file = new File(filepath);
            if (file.isDirectory()) {
                FileUtils.deleteDir(filepath);
            } else {
                // The boolean from delete() is not checked, so "result" is true unless an
                // exception is thrown.
                file.delete();
            }
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }

    @ReactMethod
    public void newFile(final String viewId, String filepath, final Promise promise) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("filepath", filepath);
        try {
            File file = new File(filepath);
            file.createNewFile();
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }

    @ReactMethod
    public void mkdir(final String viewId, String filepath, final Promise promise) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("filepath", filepath);
        try {
            File file = new File(filepath);
            file.mkdirs();
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }


    /**
     * 获取缓存目录
     */
    @ReactMethod
    public void getCacheDir(final String viewId, final Promise promise) {
        // On failure the key is present with a null value and the promise still resolves.
        WritableNativeMap map = new WritableNativeMap();
        try {
            String cacheDir = AppContextHolder.getAppContext().getCacheDir().getAbsolutePath();
            map.putString("cacheDir", cacheDir);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putNull("cacheDir");
            promiseSuccess(promise, map);
        }
    }

    @ReactMethod
    public void getSkinColors(final String viewId, final Promise promise) {
        Map<String, String> skinColors = SkinManager.getInstance().getSkinColorMap();
        String skinColorsStr = "{}";
        if (skinColors != null) {
            skinColorsStr = JSON.toJSONString(skinColors);
        }
        WritableNativeMap map = new WritableNativeMap();
        map.putString("skinColors", skinColorsStr);
        map.putString("viewId", viewId);
        promiseSuccess(promise, map);
    }

    /**
     * 安装APK
     */
    @ReactMethod
    public void installApk(final String viewId, String filepath, final Promise promise) {
        // "result" true means only that startActivity did not throw, not that installation
        // happened.
        WritableNativeMap map = new WritableNativeMap();
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            IntentUtils.setDataAndType(AppContextHolder.getContext(), installIntent, "application/vnd.android.package-archive", new File(filepath), true);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a context
            // taken from AppContextHolder rather than from the current activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(installIntent);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, true);
            promiseSuccess(promise, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            map.putBoolean(REQUEST_BODY_KEY_RESULT, false);
            promiseSuccess(promise, map);
        }
    }


    /**
     *  下载文件到指定路径(支持进度回传)
     * @param viewId
     * @param url
     * @param destination
     * @param reportProgress 是否上报进度
     */
    @ReactMethod
    public void downloadFile(final String viewId, String url, String destination, final boolean reportProgress) {
        // Returns nothing to the caller: all outcomes arrive as "downloadfile" events carrying
        // url, destination and viewId, so listeners must filter on those fields.
        final BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setListener(new FileDownloadListener() {
            // Pending, paused and warn events are left empty and send nothing to JavaScript.
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                WritableNativeMap m = new WritableNativeMap();
                m.putString("type", "downloadFile");
                m.putString("url", url);
                m.putString("destination", destination);
                m.putString("status", "fail");
                m.putString("viewId", viewId);
                ReactDebugManager.getInstance().sendEvent(getReactApplicationContext(), "downloadfile", m);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // When reportProgress is false, no "downloading" events are sent, and JavaScript
                // sees only the final "finish" or "fail" event.
                if (reportProgress) {
                    WritableNativeMap m = new WritableNativeMap();
                    m.putString("type", "downloadFile");
                    m.putString("url", url);
                    m.putString("destination", destination);
                    m.putInt("soFarBytes", soFarBytes);
                    m.putInt("totalBytes", totalBytes);
                    m.putString("status", "downloading");
                    m.putString("viewId", viewId);
                    ReactDebugManager.getInstance().sendEvent(getReactApplicationContext(), "downloadfile", m);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // 完成整个下载过程
                WritableNativeMap m = new WritableNativeMap();
                m.putString("type", "downloadFile");
                m.putString("url", url);
                m.putString("destination", destination);
                m.putString("status", "finish");
                m.putString("viewId", viewId);
                ReactDebugManager.getInstance().sendEvent(getReactApplicationContext(), "downloadfile", m);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

        });
        // The listener and the target path are both set before start, so the task begins with its
        // destination and callbacks in place.
        task.setPath(destination);
        task.start();
    }
}

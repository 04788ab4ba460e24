/*
 * Bridges React Native JavaScript calls to native page, network, login and navigation features,
 * with each call answered through a Promise or applied to the hosting activity and ReactView.
 * Calls that touch the activity or view are posted with uiThread. request runs on a submitted
 * NetworkTask and goes through the shared mVelmefenReactManager for protocol, execution, result
 * conversion and failure codes. executeHttpRequest builds its own HttpManager request and resolves
 * the raw status code and body. runAction registers a result callback before dispatching a module
 * request, and the callback later settles the Promise.
 */
package com.quavolix.android.react.module;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.convert.ParamConverter;
import com.quavolix.android.react.json.JsonConverter;
import com.quavolix.android.react.manager.VelmefenReactManager;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.dilutions.uri.ModuleRequestBuilder;
import com.oblatia.framework.http.HttpRequestExecutor;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.url.UrlUtil;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.user.UserManager;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.NetworkTask;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registered under TAG, and getName returns the same constant, so JavaScript sees one module name.
 */
@ReactModule(name = VelmefenReactModule.TAG)
public class VelmefenReactModule extends BaseVelmefenReactModule {
    /**
     * Module name exposed to JavaScript, also used as the log tag.
     */
    static final String TAG = "OblatiaRNBridge";
    /**
     * Key in the params map whose String value becomes the raw request body in the non-form branch
     * of executeHttpRequest.
     */
    private static final String REQUEST_BODY_KEY_STRING = "string";
    /**
     * Key under which executeHttpRequest resolves the HTTP status code.
     */
    private static final String REQUEST_BODY_KEY_CODE = "code";
    /**
     * Key under which executeHttpRequest resolves the response body text.
     */
    private static final String REQUEST_BODY_KEY_RESULT = "result";
    /**
     * Supplies the base HTTP protocol, request execution, result-to-map conversion and the
     * pendingCode and failedCode rejection codes used by request and runAction.
     */
    private VelmefenReactManager mVelmefenReactManager;

    /**
     * hashCode goes to the base class, and runAction registers its result callback under
     * mHashCode.
     */
    public VelmefenReactModule(int hashCode, ReactApplicationContext reactContext) {
        super(hashCode, reactContext);
        // The manager is built from the ReactDebugManager context, not from reactContext.
        mVelmefenReactManager = new VelmefenReactManager(ReactDebugManager.getInstance().getContext());
    }


    @ReactMethod
    public void onRenderFinish() {
        Logger.log(TAG, "onRenderFinish");
        // Posted to the UI thread because the view callback works on the view; the null check
        // covers a view that is gone by then.
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getReactView() != null) {
                    getReactView().onRenderFinish(getVelmefenActivity().getClass().getName());
                }
            }
        });
    }

    @ReactMethod
    public void onRenderStart() {
        Logger.log(TAG, "onRenderStart");
        // Same pattern as onRenderFinish, reporting the activity class name to the view.
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getReactView() != null) {
                    getReactView().onRenderStart(getVelmefenActivity().getClass().getName());
                }
            }
        });
    }

    /**
     * 设置标题
     */
    @ReactMethod
    @Deprecated
    public void setTitle(final String title) {
        Logger.log(TAG, "setTitle");
        // The activity is checked inside the runnable because it may be gone when the post runs.
        uiThread(new Runnable() {
            @Override
            public void run() {
                if (getVelmefenActivity() != null) {
                    getVelmefenActivity().setTitleBarTitle(title);
                }
            }
        });
    }

    @ReactMethod
    @Deprecated
    public void setRightBtn(final String text, final String iconUrl, final String jsAction) {
        Logger.log(TAG, "setRightBtn");
        // The outer check avoids posting when there is no activity, and the inner one repeats it
        // because the activity can disappear before the runnable executes.
        if (getVelmefenActivity() != null) {
            uiThread(new Runnable() {
                @Override
                public void run() {
                    if (getVelmefenActivity() != null) {
                        getVelmefenActivity().setRightBtn(text, iconUrl, jsAction);
                    }
                }
            });
        }

    }


    /**
     * Resolves with a map converted from the parsed HttpResult, or rejects with the status code,
     * pendingCode or failedCode; the work runs inside a NetworkTask, not on the calling thread.
     */
    @ReactMethod
    public void request(final String url, final String method, ReadableMap headers, final ReadableMap params, final Promise promise) {
        Logger.log(TAG, "request");
        // The task name carries the current milliseconds, e.g. "rn_request_" followed by the
        // timestamp.
        submitNetworkTask(StringUtils.concat("rn_request_", System.currentTimeMillis()), new NetworkTask() {
            @Override
            public void run() {
                Logger.log(TAG, "request is in run()");
                // The URL is normalized first and then processed, and the processed form is used
                // for both the domain check and the request.
                String urlTemp = UrlUtil.normalizeUrl(url);
                urlTemp = UrlUtil.processUrl(urlTemp);
                int requestType = ParamConverter.toRequestType(method);
                Map<String, String> headersMap = ParamConverter.toStringMap(headers);
                Map<String, Object> paramsMap = ParamConverter.toObjectMap(params);
                Logger.log(TAG, "request is in convertend()");
                // 取出content-type，决定请求体的格式
                String mimeType = null;
                // Null header values are replaced with an empty string as the loop goes, and it
                // stops at the first key matching content-type case-insensitively, keeping that
                // value as the body format.
                if (headersMap != null && headersMap.size() > 0) {
                    Set<String> headerKeys = headersMap.keySet();
                    for (String key : headerKeys) {
                        if (headersMap.get(key) == null) {
                            headersMap.put(key, "");
                        }
                        if (StringUtils.equalsIgnoreCase(key, "content-type")) {
                            mimeType = headersMap.get(key);
                            break;
                        }
                    }
                }


                HttpRequest request = null;
                // A content type containing "form", such as "application/x-www-form-urlencoded",
                // selects a form body and any other value a JSON body; with no params request
                // stays null and no body is sent.
                if (StringUtils.contains(mimeType, "form")) {
                    if (paramsMap != null && paramsMap.size() > 0) {
                        request = new FormRequestBody(paramsMap);
                    }
                } else {
                    if (paramsMap != null && paramsMap.size() > 0) {
                        JsonRequestBody jsonRequestBody = new JsonRequestBody(paramsMap);
                        request = jsonRequestBody;
                    }
                }


                // A map is made when there were no headers so the "rn_request" marker header is
                // always added.
                if (headersMap == null) {
                    headersMap = new HashMap<>();
                }
                headersMap.put("rn_request", "true");
                Logger.log(TAG, "put map is in end()");
                HttpBizProtocol tempProtocol = mVelmefenReactManager.getHttpBizProtocol();
                // The cast requires the manager's protocol to be a CommonHttpProtocol; per-call
                // headers are put into the object returned by clone(), not into the protocol the
                // manager returned.
                CommonHttpProtocol protocol = ((CommonHttpProtocol) tempProtocol).clone();
                if (headersMap != null && headersMap.size() > 0) {
                    protocol.generate().putAll(headersMap);
                }

                // The body is wrapped with the protocol, and the protocol returned by
                // executeRequest is the one passed to requestWithoutParse.
                HttpRequest httpRequest = HttpRequestExecutor.wrapRequest(request, protocol);
                HttpBizProtocol executedProtocol = mVelmefenReactManager.executeRequest(httpRequest, protocol, requestType);
                try {
                    Logger.log(TAG, "request is in requestwithoutparse()");
                    HttpResult httpResult = VelmefenReactManager.requestWithoutParse(getHttpHelper(), urlTemp, requestType, executedProtocol, httpRequest);
                    Logger.log(TAG, "request is in end requestwithoutparse()");
                    // Only a non-null, successful result is resolved; a URL on an own domain whose
                    // path contains "/v2/" goes through toJsonMap, any other, e.g. a "/v1/" URL,
                    // through toWritableMap.
                    if (httpResult != null && httpResult.isSuccess()) {
                        Logger.log(TAG, "domain start");
                        boolean isOwnDomain = UrlMatcher.getInstance().isOwnDomain(urlTemp);
                        Logger.log(TAG, "domain end");
                        if (isOwnDomain && urlTemp.contains("/v2/")) {
                            Logger.log(TAG, "request is in end isOwnDomain");
                            WritableMap writableMap = mVelmefenReactManager.toJsonMap(httpResult);
                            promise.resolve(writableMap);
                            Logger.log(TAG, "request is in end formatV2Result()");
                        } else {
                            Logger.log(TAG, "WritableNativeMap transform is start");
                            WritableNativeMap toMap = VelmefenReactManager.toWritableMap(httpResult);
                            Logger.log(TAG, "WritableNativeMap transform is end");
                            promise.resolve(toMap);
                        }
                    } else {
                        // A failed result rejects with its status code as text, e.g. 500 gives
                        // code "500"; a null result rejects with pendingCode. The message means
                        // "network request error".
                        if (httpResult != null) {
                            promise.reject(String.valueOf(httpResult.getStatusCode()), "网络请求错误", (Throwable) null);
                        } else {
                            promise.reject(mVelmefenReactManager.pendingCode, "网络请求错误", (Throwable) null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(mVelmefenReactManager.failedCode, e.getMessage(), e);
                }
                Logger.log(TAG, "request is in end()");
            }
        });
    }

    /**
     * Shown directly on the calling thread with the current activity.
     */
    @ReactMethod
    @Deprecated
    public void showToast(final String text) {
        Logger.log(TAG, "showToast");
        ToastUtils.show(getCurrentActivity(), text);
    }

    @ReactMethod
    public void hasLogin(final Promise promise) {
        Logger.log(TAG, "showToast");
        // Logged in means a real user id above zero; zero or a negative id resolves false.
        boolean result = UserManager.getInstance().getRealUserId() > 0 ? true : false;
        promiseSuccess(promise, result);
    }


    /**
     * 执行http请求，返回状态码和结果
     */
    @ReactMethod
    public void executeHttpRequest(String url, String method, ReadableMap headers, ReadableMap params, Promise promise) {
        // Runs synchronously on the calling thread and resolves any HTTP status with its body;
        // only exceptions or an unsupported form value reject.
        try {
            String urlTemp = UrlUtil.normalizeUrl(url);

            URI uri = URI.create(urlTemp);
            String baseUrl = uri.getScheme() + "://" + uri.getHost();
            // getPort returns -1 when the URL has no explicit port, so only an explicit port is
            // appended.
            if (uri.getPort() != -1) {
                baseUrl += ":" + uri.getPort();
            }
            String path = null;
            if (StringUtils.isEmpty(uri.getPath())) {
                path = null;
            } else {
                path = uri.getPath();
            }
            if (!StringUtils.isEmpty(uri.getQuery())) {
                if (path == null) {
                    path = "" + "?" + uri.getQuery();
                } else {
                    path += "?" + uri.getQuery();
                }
            }
            // The leading slash is dropped so the path is relative to baseUrl.
            if (StringUtils.startsWith(path, "/")) {
                path = path.substring(1, path.length());
            }

            RequestBuilder builder = HttpManager.createWithConverter(baseUrl, null)
                    .newRequest()
                    .method(method)
                    .path(path);

            // Header values are cast to String when added, so a non-string header value throws and
            // ends in promiseFail; unlike request, every header is added and the loop does not
            // stop at content-type.
            Map<String, Object> headersMap = ParamConverter.toObjectMap(headers);
            Map<String, Object> paramsMap = ParamConverter.toObjectMap(params);

            String mimeType = null;
            if (headersMap != null && headersMap.size() > 0) {
                Set<Map.Entry<String, Object>> headerSets = headersMap.entrySet();
                for (Map.Entry<String, Object> entry : headerSets) {
                    if (entry.getValue() == null) {
                        builder.addHeader(entry.getKey(), "");
                    } else {
                        builder.addHeader(entry.getKey(), (String) entry.getValue());
                    }
                    if (StringUtils.equalsIgnoreCase(entry.getKey(), "content-type")) {
                        mimeType = (String) entry.getValue();
                    }
                }
            }
            // Form params become typed fields by exact boxed class; a null value adds a null
            // field, and any other type, e.g. a nested map or array, fails the promise and returns
            // before sending.
            if (StringUtils.contains(mimeType, "form")) {
                if (paramsMap != null && paramsMap.size() > 0) {
                    Set<Map.Entry<String, Object>> paramsSets = paramsMap.entrySet();
                    for (Map.Entry<String, Object> entry : paramsSets) {
                        Object value = entry.getValue();
                        if (value == null) {
                            builder.addField(entry.getKey(), null);
                        } else {
                            if (value.getClass() == Integer.class) {
                                builder.addField(entry.getKey(), (int) value);
                            } else if (value.getClass() == Long.class) {
                                builder.addField(entry.getKey(), (long) value);
                            } else if (value.getClass() == Float.class) {
                                builder.addField(entry.getKey(), (float) value);
                            } else if (value.getClass() == Boolean.class) {
                                builder.addField(entry.getKey(), (boolean) value);
                            } else if (value.getClass() == String.class) {
                                builder.addField(entry.getKey(), (String) value);
                            } else if (value.getClass() == Double.class) {
                                builder.addField(entry.getKey(), (double) value);
                            } else {
                                Logger.log(TAG, "不识别的参数");
                                promiseFail(promise);
                                return;
                            }
                        }
                    }
                }
            } else {
                // Outside form mode only the String under the "string" key is sent as the raw
                // body, e.g. {string: "{\"a\":1}"} sends that JSON text; other keys are ignored.
                if (paramsMap != null && paramsMap.size() > 0) {
                    builder.body((String) paramsMap.get(REQUEST_BODY_KEY_STRING));
                }
            }
            // Blocks until the response arrives, then packs it for JavaScript.
            HttpResponse response = builder
                    .build()
                    .execute();

            // Non-2xx statuses still resolve, e.g. a 404 resolves {code: 404, result: body}.
            WritableNativeMap map = new WritableNativeMap();
            map.putInt(REQUEST_BODY_KEY_CODE, response.getStatusCode());
            map.putString(REQUEST_BODY_KEY_RESULT, response.body());
            promiseSuccess(promise, map);
        } catch (Exception e) {
            e.printStackTrace();
            promiseFail(promise);
        }
    }


    @ReactMethod
    @Deprecated
    public void runAction(String uri, ReadableMap params, ReadableMap callback, final Promise promise) {
        Logger.log(TAG, "runAction");
        // Both the activity and the view are needed, since the activity is passed to the
        // dispatched request and results come back through the registered callback.
        if (getVelmefenActivity() == null || getReactView() == null) {
            promise.reject(mVelmefenReactManager.failedCode, "", (Throwable) null);
            return;
        }
        // A leading slash is stripped from the action path before it is built into the request
        // URL.
        if (StringUtils.startsWith(uri, "/")) {
            uri = uri.substring(1, uri.length());
        }
        Map<String, Object> paramsMap = null;
        Logger.log(TAG, "tomap start");
        if (params != null) {
            // params must be a ReadableNativeMap for toHashMap; null params serialize as "{}".
            paramsMap = ((ReadableNativeMap) params).toHashMap();
        }
        Logger.log(TAG, "tomap end");
        String datas = JSON.toJSONString(paramsMap == null ? new HashMap<String, Object>() : paramsMap);
        Logger.log(TAG, "end data");
        final String actionPath = uri;
        // Callback registration and dispatch both happen on the UI thread.
        uiThread(new Runnable() {
            @Override
            public void run() {
                final ResultCallback mResultCallback = new ResultCallback() {
                    @Override
                    public void onResult(Object object) {
                        // The result must be a String: text starting with "[" is parsed as a JSON
                        // array, anything else as an object; a non-String or unparsable result
                        // fails the promise, and a null result leaves it unsettled.
                        if (object != null) {
                            try {
                                if (((String) object).startsWith("[")) {
                                    promiseSuccess(promise, JsonConverter.convertArray(JSON.parseArray((String) object)));
                                } else {
                                    promiseSuccess(promise, JsonConverter.convertObject(JSON.parseObject((String) object)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                promiseFail(promise, e);
                            }

                        }
                    }
                };
                try {
                    // Registered under mHashCode before dispatch so the callback exists when the
                    // action answers.
                    OblaTiaJSBridgeUtil.getInstance().registerCallBack(mHashCode, mResultCallback);
                    Logger.log(TAG, "start data");
                    HashMap<String, Object> tParams = new HashMap<>();
                    tParams.put("activity", getVelmefenActivity());
                    // The module request URL carries the action path and the JSON params, and the
                    // activity travels in the extra params map.
                    String sUrl = ModuleRequestBuilder.build("oblatia", actionPath, datas);
                    Uri mUri = Uri.parse(sUrl);
                    RequestDispatcher.getInstance().dispatch(mUri.toString(), (HashMap) null, tParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    promiseFail(promise, e);
                }
            }
        });
    }


    /**
     * 设置页面加载状态
     */
    @ReactMethod
    @Deprecated
    public void setLoadingState(final int state) {
        Logger.log(TAG, "setLoadingState");
        uiThread(new Runnable() {
            @Override
            public void run() {
                ReactView reactView = getReactView();
                if (reactView != null) {
                    // JavaScript states 0 to 5 map to view status values; an unknown state is
                    // treated like state 4.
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
                        default:
                            reactView.setLoadingStatus(20200001);
                            break;
                    }
                }
            }
        });
    }


    /**
     * 把页面加载状态转换为RN端的状态值返回
     */
    @ReactMethod
    @Deprecated
    public void getLoadingState(Promise promise) {
        Logger.log(TAG, "getLoadingState");
        ReactView reactView = getReactView();
        if (reactView != null) {
            int result = 0;
            // Reverses the mapping in setLoadingState, e.g. status 111101 gives 2, and an unlisted
            // status gives -1; setLoadingState(9) stores the same value as 4, so a later read
            // returns 4.
            switch (reactView.getLoadingStatus()) {
                case 0:
                    result = 0;
                    break;
                case 111101:
                    result = 2;
                    break;
                case 20200001:
                    result = 4;
                    break;
                case 30300001:
                    result = 1;
                    break;
                case 40400001:
                    result = 5;
                    break;
                case 50500001:
                    result = 3;
                    break;
                default:
                    result = -1;
                    break;
            }
            // The state is wrapped with code 200 and an empty message; without a view the promise
            // fails instead.
            promise.resolve(VelmefenReactManager.buildIntResult(200, "", result));
        } else {
            promiseFail(promise);
        }
    }

    /**
     * Must match the name in the ReactModule annotation, so it returns the same constant.
     */
    @Override
    public String getName() {
        return TAG;
    }


}

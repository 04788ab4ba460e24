/*
 * Runs the SDK's HTTP calls off the main thread and hands their outcomes to a delivery object
 * bound to the main looper. Most asynchronous methods wrap their work in a TaskRunnable and pass
 * it to submitTask, which drops it when ads are disabled. Inside, the synchronous startRequest and
 * startOldRequest variants pick an HttpRequest type from requestType, call request with a JSON
 * parser built from the TypeReference, and turn any exception into an empty HttpResult. callOkHttp
 * instead builds a fresh OkHttpClient through createClientBuilder, which can attach APM hooks, and
 * parses the body with Gson. initialize() must run before any asynchronous method, because it is
 * the only place mDelivery is set.
 */
package com.quavolix.crsdk.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.quavolix.crsdk.AdSDK;
import com.quavolix.crsdk.manager.CRThirdManager;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.AdLogUtils;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.aspect.OkHttpAspect;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.okhttp.ApmLoggingInterceptor;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocketFactory;
import com.oblatia.common.apm.okhttp.internal.XSocketFactory;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.QueryRequest;
import com.oblatia.sdk.common.http.StringParamRequest;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.wrapper.task.TaskRunnable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NetManager extends FrameworkManager {
    private Context mContext;
    /**
     * Posts results to callbacks on the main thread; null until initialize() runs.
     */
    private QuavoLixDelivery mDelivery;
    private static NetManager mNetManager;
    /**
     * Serves both as the log tag and as the key under which tasks are submitted to TaskManager.
     */
    public static final String TAG = "ad_sdk_net";
    private HttpProtocolHelper httpProtocolHelper;
    /**
     * Filled once by the static initializer and reused by every callOkHttp call to create that
     * call's join point.
     */
    private static JoinPoint.StaticPart builderConstructorCall = null;

    static {
        // Runs at class load, so builderConstructorCall is ready before any callOkHttp call.
        initJoinPoints();
    }

    // Static join point for the OkHttpClient.Builder constructor call in callOkHttp
    private static void initJoinPoints() {
        Factory factory = new Factory("NetManager.java", NetManager.class);
        builderConstructorCall = factory.makeSJP("constructor-call",
                factory.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 387);
    }

    /**
     * Lazily creates the single instance; synchronized so two threads racing on the first call
     * cannot each build one.
     */
    public static synchronized NetManager Instance() {
        if (mNetManager == null) {
            mNetManager = new NetManager();
        }
        return mNetManager;
    }

    private NetManager() {
        // Keeps the application context rather than whatever context the holder returns, so the
        // singleton holds no shorter-lived context.
        mContext = AppContextHolder.getContext().getApplicationContext();
        httpProtocolHelper = new HttpProtocolHelper(mContext);
    }

    public void initialize() {
        mDelivery = new QuavoLixExecutorDelivery(new Handler(
                Looper.getMainLooper()));
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // Builds a fresh protocol object from the helper on every call rather than caching one.
        return httpProtocolHelper.fillProtocol(mContext);
    }

    public <T> void startRequest(final API api, final int requestType, final Map<String, String> params, final TypeReference<Response<T>> typeReference,
                                 final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                HttpResult httpResult = startRequest(api, requestType, getHttpHelper(), params, typeReference);
                // The raw Response from the parsed result goes straight to the callback, so
                // whatever code the server sent is what the caller sees.
                mDelivery.postResponse(netCallBack, (Response) httpResult.getResult());
            }
        });
    }

    public <T> void startOldRequest(final API api, final int requestType, final HashMap<String, String> params, final TypeReference<T> typeReference,
                                    final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                HttpResult<T> httpResult = startOldRequest(api, requestType, getHttpHelper(), null, params, typeReference);
                response.data = httpResult.getResult();
                // code is set to 0 only on success; otherwise it keeps the value a new Response
                // starts with, which callers treat as the failure signal.
                if (httpResult != null && httpResult.isSuccess()) {
                    response.code = 0;
                }
                mDelivery.postResponse(netCallBack, response);
            }
        });
    }

    public <T> void startOldJsonRequest(final API api, final int requestType, final String json, final TypeReference<T> typeReference,
                                        final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                HttpResult<T> httpResult = startOldJsonRequest(api, requestType, getHttpHelper(), json, typeReference);
                response.data = httpResult.getResult();
                if (httpResult != null && httpResult.isSuccess()) {
                    response.code = 0;
                }
                mDelivery.postResponse(netCallBack, response);
            }
        });
    }

    private <T> void startRequest(final API api, final Map<String, String> params, final TypeReference<Response<T>> typeReference,
                                  final NetCallBack<T> netCallBack) {
        // Defaults requestType to 0, so parameters go out as a query request.
        startRequest(api, 0, params, typeReference, netCallBack);
    }

    private static void submitTask(TaskRunnable runnable) {
        // When ads are disabled the runnable is never submitted, so its callback is never invoked
        // at all, not even with a failure.
        if (AdSDK.Instance().isDisableAd()) {
            AdLogUtils.e(TAG, "enable.....................ad");
            return;
        } else {
            try {
                // If submission throws, the exception is swallowed and the task simply does not
                // run.
                TaskManager.getInstance().submit(TAG, runnable);
            } catch (Exception e) {
            }
        }
    }

    public <T> HttpResult<Response<T>> startRequest(API api, final int requestType, HttpConfig httpConfig, Map<String, String> params, final TypeReference<Response<T>> typeReference) {
        HttpResult<Response<T>> httpResult;
        try {
            HttpRequest httpRequest;
            // requestType 0 sends params as a query; every other value, including 2, sends them as
            // a JSON body in this variant.
            if (requestType == 0) {
                httpRequest = new QueryRequest(params);
            } else {
                httpRequest = new JsonRequestBody(params);
            }
            httpResult = request(httpConfig, api.getUrl(), api.getMethod(), httpRequest, new AdJsonParser<Response<T>>(typeReference
                    .getType()));
        } catch (Exception e) {
            // Any exception in building or sending the request becomes an empty HttpResult, so
            // callers get a result object instead of a throw.
            httpResult = new HttpResult<>();
        }
        return httpResult;
    }

    public <T> HttpResult<T> startOldRequest(API api, final int requestType, HttpConfig httpConfig, String json, HashMap<String, String> params, final TypeReference<T> typeReference) {
        HttpResult<T> httpResult;
        try {
            HttpRequest httpRequest;
            // A null params map is replaced by an empty one, so each request type still receives a
            // map. For example, startOldJsonRequest with requestType 2 yields
            // StringParamRequest(json, empty map), while requestType 1 yields
            // JsonRequestBody(empty map) and the json string is not sent.
            if (params == null) {
                if (requestType == 0) {
                    httpRequest = new QueryRequest(new HashMap<String, String>());
                } else if (requestType == 2) {
                    httpRequest = new StringParamRequest(json, new HashMap<String, String>());
                } else {
                    httpRequest = new JsonRequestBody(new HashMap());
                }
            } else {
                if (requestType == 0) {
                    httpRequest = new QueryRequest(params);
                } else if (requestType == 2) {
                    httpRequest = new StringParamRequest(json, params);
                } else {
                    httpRequest = new JsonRequestBody(params);
                }
            }
            httpResult = request(httpConfig, api.getUrl(), api.getMethod(), httpRequest, new AdJsonParser<T>(typeReference.getType()));
        } catch (Exception e) {
            httpResult = new HttpResult<>();
        }
        return httpResult;
    }

    public <T> HttpResult<T> startOldJsonRequest(API api, final int requestType, HttpConfig httpConfig, String json, final TypeReference<T>
            typeReference) {
        // Passes null params so that startOldRequest substitutes an empty map; the json string is
        // used only when requestType is 2.
        return startOldRequest(api, requestType, httpConfig, json, null, typeReference);
    }

    /**
     * Sends a prebuilt HttpRequest, and the result data is copied into the Response without a JSON
     * parser.
     */
    public <T> void startWithoutParse(final API api, final HttpRequest requestParams, final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                try {
                    Response<T> response = new Response<>();
                    HttpResult<T> httpResult = requestWithoutParse(getHttpHelper(), api.getUrl(), api
                            .getMethod(), requestParams);
                    response.data = httpResult.getResult();
                    if (httpResult != null && httpResult.isSuccess()) {
                        response.code = 0;
                    }
                    // Any exception in this block is swallowed, in which case the callback is not
                    // posted.
                    mDelivery.postResponse(netCallBack, response);
                } catch (Exception ex) {
                }
            }
        });
    }

    public <T> void postADPingFailed(final CRModel crModel, final String url, final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                try {
                    // The request is built and sent by CRThirdManager using this manager's HTTP
                    // config; only the success flag is copied into the Response, so data stays
                    // unset.
                    HttpResult<T> httpResult = CRThirdManager.Instance().postADPingFailed(getHttpHelper(), crModel, url);
                    if (httpResult != null && httpResult.isSuccess()) {
                        response.code = 0;
                    }
                    mDelivery.postResponse(netCallBack, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public <T> void postADGXBStatics(final CRModel crModel, final ACTION action, final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                try {
                    // As with the ping-failure call, only success or failure reaches the callback,
                    // not any returned payload.
                    HttpResult<T> httpResult = CRThirdManager.Instance().postADGXBStatics(getHttpHelper(), crModel, action);
                    if (httpResult != null && httpResult.isSuccess()) {
                        response.code = 0;
                    }
                    mDelivery.postResponse(netCallBack, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public <T> void requestThirdWithoutParse(final String url, final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                try {
                    // Fetches the URL through CRThirdManager with request type 0 and no
                    // parameters, reporting only success or failure.
                    HttpResult<T> httpResult = CRThirdManager.Instance().requestWithoutParse(getHttpHelper(), url, 0, null);
                    if (httpResult != null && httpResult.isSuccess()) {
                        response.code = 0;
                    }
                    mDelivery.postResponse(netCallBack, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public <T> void requestWithoutParse(final String url, final NetCallBack<T> netCallBack) {
        submitTask(new TaskRunnable() {
            @Override
            public void run() {
                Response<T> response = new Response<>();
                try {
                    // Same as requestThirdWithoutParse but goes through this manager's own
                    // requestWithoutParse.
                    HttpResult<T> httpResult = requestWithoutParse(getHttpHelper(), url, 0, null);
                    if (httpResult != null && httpResult.isSuccess()) {
                        response.code = 0;
                    }
                    mDelivery.postResponse(netCallBack, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When callback is non-null it replaces the built-in one, and netCallBack and typeReference
     * are then unused.
     */
    public <T> void callOkHttp(Request.Builder builder, final NetCallBack<T> netCallBack, final TypeReference<Response<T>> typeReference,
                               Callback callback) {
        Request request = builder.build();
        // A new join point is made per call, so createClientBuilder sees this manager as the
        // caller each time.
        JoinPoint joinPoint = Factory.makeJP(builderConstructorCall, this, null);
        // A new OkHttpClient is built for every call, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = ((OkHttpClient.Builder) createClientBuilder(this, joinPoint, OkHttpAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint)).build();
        client.newCall(request).enqueue(callback != null ? callback : new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts an empty Response, which keeps its initial code, so the
                // caller receives it as a non-success.
                mDelivery.postResponse(netCallBack, new Response<T>());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response == null) {
                    if (netCallBack != null) {
                        // This branch calls onFailure directly on the OkHttp callback thread
                        // instead of going through mDelivery.
                        netCallBack.onFailure(-1, "");
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body == null) {
                        // A response without a body ends here with no callback.
                        return;
                    }
                    try {
                        // The whole body is read into a string and parsed with Gson into the type
                        // from typeReference; a parse error is swallowed and nothing is delivered.
                        Response<T> retresponse = new Gson().fromJson(body.string(), typeReference.getType());
                        if (netCallBack != null) {
                            mDelivery.postResponse(netCallBack, retresponse);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    // Around advice for the OkHttpClient.Builder construction; adds the APM hooks when enabled
    private static Object createClientBuilder(NetManager manager, JoinPoint thisJoinPoint, OkHttpAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The call is first offered to PatchProxy; only when it reports isSupported false does the
        // local builder code below run.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, OkHttpAspect.patch$Redirect, false, 7147, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (!patchResult.isSupported) {
            Object result = null;
            try {
                OkHttpClient.Builder builder = (OkHttpClient.Builder) new OkHttpClient.Builder();
                // result is assigned before configuration, so a throw later still returns the
                // builder. For example, if SSLContext.getDefault() fails, the interceptor, DNS and
                // socket factory are already set and only the SSL factory keeps its default.
                result = builder;
                // The APM hooks are added only on API level 23 (M) or higher and only while
                // ApmAgent.switchOn is true; otherwise a plain builder is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ApmAgent.switchOn) {
                    builder.addNetworkInterceptor(new ApmLoggingInterceptor(XLogging.Level.BODY)).dns(new XDns(Dns.SYSTEM)).socketFactory(new XSocketFactory(SocketFactory.getDefault())).sslSocketFactory(new XSSLSocketFactory(SSLContext.getDefault().getSocketFactory()));
                }
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
            return result;
        } else {
            // When PatchProxy handles the call, its result is returned as the builder; callOkHttp
            // casts it to OkHttpClient.Builder.
            return (Object) patchResult.result;
        }
    }

}

/*
 * Central data helper for the eco module: it caches Gson-serialized objects in SharedPreferences
 * and runs HTTP calls described by a LoadDataSource on AsyncTaskRunner. Each load method builds a
 * URL from the source's method plus identity parameters from WebViewController, sends it through
 * CommonManager with this class's HttpConfig, then in onFinish reads a JSON envelope of status,
 * code, msg and data and reports to the callback with loadSyccess or loadFail. The three load
 * methods differ only in how the data field becomes a value: raw string, an object of the
 * callback's class, or a list.
 */
package com.oblatia.ecobase.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatia.app.common.identify.UserIdentifyManager;
import com.oblatia.app.common.imanager.CommonManager;
import com.oblatia.ecobase.entitys.BaseDataDo;
import com.oblatia.ecobase.entitys.BaseListDo;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    /**
     * Prefix of every cache file. Each key gets its own SharedPreferences file named prefix plus
     * key, e.g. key "check" uses file "eco-check".
     */
    private static String PRE_FILE_NAME = "eco-";
    private Context context;
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Gson instance shared by the cache methods and by the load methods when decoding the data
     * field.
     */
    Gson gson = new Gson();

    /**
     * Holder class whose static field creates one DataManager the first time Instance is
     * initialized.
     */
    private static class Instance {
        public static DataManager instance = new DataManager();
    }

    /**
     * Fields initialize in textual order, so this getContext() call runs while context is still
     * null and stores the AppContextHolder context in it. Later load methods pass that stored
     * context to AsyncTaskRunner.
     */
    private CommonManager mSeeyouManager = new CommonManager(getContext());

    private HttpConfig httpHelper = new HttpConfig();

    /**
     * Recreates the HttpConfig if the field was cleared, so the request methods never get null
     * from here.
     */
    public HttpConfig getHttpHelper() {
        if (httpHelper == null) {
            httpHelper = new HttpConfig();
        }
        return httpHelper;
    }

    /**
     * Falls back to AppContextHolder once; the result is kept, so later calls return the same
     * context.
     */
    public Context getContext() {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        return context;
    }

    /**
     * 保存到缓存
     */

    public boolean saveCache(@NonNull Context context, @NonNull Serializable data, @NonNull String key) {
        // An empty key returns false without writing. Otherwise the object is turned into JSON and
        // stored under the same key inside that key's own file.
        if (!TextUtils.isEmpty(key)) {
            // 存入数据
            SharedPreferences.Editor sharedata = context.getSharedPreferences(PRE_FILE_NAME + key, Context.MODE_PRIVATE).edit();
            try {
                sharedata.putString(key, gson.toJson(data));
                // commit writes synchronously on the calling thread. Any exception from Gson or
                // the editor is printed and the method returns false.
                sharedata.commit();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       return false;
    }

    /**
     * 获取缓存
     */
    @Nullable
    public <T> T getCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> tClass) {
        // Reads the JSON that saveCache stored for the same key. Returns null for an empty key or
        // when nothing is stored, because the empty-string default is then read back.
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            SharedPreferences sharedata = context.getSharedPreferences(PRE_FILE_NAME + key, Context.MODE_PRIVATE);
            String result = sharedata.getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            return gson.fromJson(result, tClass);
        }
    }

    /**
     * 获取列表缓存
     */
    @Nullable
    public <T> List<T> getListCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> tClass) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            SharedPreferences sharedata = context.getSharedPreferences(PRE_FILE_NAME + key, Context.MODE_PRIVATE);
            String result = sharedata.getString(key, "");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // TypeToken.getParameterized builds the type List of tClass at runtime, so Gson
            // creates elements of tClass. For example, a List of CheckDataModel saved with
            // saveCache reads back with tClass CheckDataModel.
            return gson.fromJson(result, TypeToken.getParameterized(List.class, tClass).getType());
        }
    }

    /**
     * Runs the request through AsyncTaskRunner and hands the response's data field to loadSyccess
     * as its raw string, unparsed. source must not be null.
     */
    public void loadData(final LoadDataSource source, final LoadCallBack callBack) {
        if (source == null) {
            throw new NullPointerException("source not is null");
        }
        AsyncTaskRunner.execute(context, false, "", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                // isPost chooses the path: POST sends the params map as a JSON body, GET joins it
                // into a query string with getParams.
                return source.isPost() ? httpPostForEco(getContext(), source.getMethod(), "", source.getParamsMap()) : httpGetForEco(getContext(), source.getMethod(), getParams(source.getParamsMap()));
            }

            @Override
            public void onFinish(Object result) {
                // onFinish receives what onExcute returned. Anything other than an HttpResult,
                // including null, is reported as code -1.
                if (result != null && result instanceof HttpResult) {
                    HttpResult httpResult = (HttpResult) result;
                    if (httpResult.isSuccess()) {
                        Object object = httpResult.getResult();
                        BaseDataDo resultDo = new BaseDataDo();
                        try {
                            // The body must be a JSON object. org.json opt getters fill absent
                            // keys with false, 0 and empty strings, so a body without status ends
                            // in loadFail with code 0 and an empty message.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            resultDo.status = jsonObject.optBoolean("status");
                            resultDo.code = jsonObject.optInt("code");
                            resultDo.msg = jsonObject.optString("msg");
                            // optString returns the data value as text, so an object or array in
                            // data is passed on as its JSON string.
                            resultDo.data = jsonObject.optString("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.loadFail(-1, "请求失败");
                            return;
                        }
                        if (callBack != null) {
                            if (resultDo == null) {
                                callBack.loadFail(-1, "请求失败");
                            } else {
                                // status alone decides success. code and msg are only passed on
                                // along the failure path.
                                if (resultDo.status) {
                                    callBack.loadSyccess((Serializable) resultDo.data);
                                } else {
                                    callBack.loadFail(resultDo.code, resultDo.msg);
                                }
                            }
                        }
                    } else {
                        if (callBack != null) {
                            // HTTP-level failures forward HttpResult's own error code and message.
                            callBack.loadFail(httpResult.getErrorCode(), httpResult.getErrorMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.loadFail(-1, "请求失败");
                    }


                }
            }
        });
    }

    /**
     * Same flow as loadData, but the data text is decoded with Gson into callBack.getDataClass().
     * It is delivered together with the source's method string.
     */
    public <T extends Serializable> void ReloadData(final LoadDataSource source, final ReLoadCallBack<T> callBack) {
        if (source == null) {
            throw new NullPointerException("source not is null");
        }
        AsyncTaskRunner.execute(context, false, "", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                return source.isPost() ? httpPostForEco(getContext(), source.getMethod(), "", source.getParamsMap()) : httpGetForEco(getContext(), source.getMethod(), getParams(source.getParamsMap()));
            }

            @Override
            public void onFinish(Object result) {
                if (result != null && result instanceof HttpResult) {
                    HttpResult httpResult = (HttpResult) result;
                    if (httpResult.isSuccess()) {
                        Object object = httpResult.getResult();
                        BaseDataDo resultDo = new BaseDataDo();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            resultDo.status = jsonObject.optBoolean("status");
                            resultDo.code = jsonObject.optInt("code");
                            resultDo.msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");
                            // An empty or absent data value skips decoding, so resultDo.data keeps
                            // whatever a new BaseDataDo holds.
                            if (!TextUtils.isEmpty(data)) {
                                // A Gson parse error is caught below and reported as code -1, the
                                // same as a malformed envelope.
                                resultDo.data = gson.fromJson(data, callBack.getDataClass());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.loadFail(-1, "请求失败");
                            return;
                        }
                        if (callBack != null) {
                            if (resultDo == null) {
                                callBack.loadFail(-1, "请求失败");
                            } else {
                                if (resultDo.status) {
                                    // The cast relies on data having been decoded into the
                                    // callback's own class above.
                                    callBack.loadSyccess(source.getMethod(), (T) resultDo.data);
                                } else {
                                    callBack.loadFail(resultDo.code, resultDo.msg);
                                }
                            }
                        } else {
                            callBack.loadFail(-1, "请求失败");
                        }
                    } else {
                        if (callBack != null) {
                            callBack.loadFail(httpResult.getErrorCode(), httpResult.getErrorMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.loadFail(-1, "请求失败");
                    }
                }
            }
        });
    }

    /**
     * List variant of ReloadData: data is decoded as a JSON array and delivered as a List together
     * with the source's method string.
     */
    public <T extends Serializable> void loadListData(final LoadDataSource source, final LoadListCallBack<T> callBack) {
        if (source == null) {
            throw new NullPointerException("source not is null");
        }
        AsyncTaskRunner.execute(context, false, "", new AsyncTaskRunner.TaskCallback() {

            @Override
            public Object onExcute() {
                return source.isPost() ? httpPostForEco(getContext(), source.getMethod(), "", source.getParamsMap()) : httpGetForEco(getContext(), source.getMethod(), getParams(source.getParamsMap()));
            }

            @Override
            public void onFinish(Object result) {
                if (result != null && result instanceof HttpResult) {
                    HttpResult httpResult = (HttpResult) result;
                    if (httpResult.isSuccess()) {
                        Object object = httpResult.getResult();
                        BaseListDo<T> resultDo = new BaseListDo<T>();
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            resultDo.status = jsonObject.optBoolean("status");
                            resultDo.code = jsonObject.optInt("code");
                            resultDo.msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                resultDo.data = gson.fromJson(data, new TypeToken<List<T>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.loadFail(-1, "请求失败");
                            return;
                        }
                        if (callBack != null) {
                            if (resultDo == null) {
                                callBack.loadFail(-1, "请求失败");
                            } else {
                                if (resultDo.status) {
                                    callBack.loadSyccess(source.getMethod(), resultDo.data);
                                } else {
                                    callBack.loadFail(resultDo.code, resultDo.msg);
                                }
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.loadFail(httpResult.getErrorCode(), httpResult.getErrorMessage());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.loadFail(-1, "请求失败");
                    }
                }
            }
        });
    }

    /**
     * Builds the GET URL from method, used as the base URL, then the identity parameters
     * WebViewController returns for it, then param. It strips platform and v with filterUrl before
     * sending. Any exception, or a null mSeeyouManager, yields a new HttpResult instead of
     * throwing.
     */
    public HttpResult httpGetForEco(Context context, String method, String param) {
        try {
            StringBuffer loadUrl = new StringBuffer(method);
            loadUrl.append(WebViewController.getInstance().getWebUrlParams(method, UserIdentifyManager.getInstance().getUserIdentify(context)));
            if (!StringUtils.isEmpty(param)) {
                // The join character depends on whether a query already exists: "m?a=1" plus "b=2"
                // gives "m?a=1&b=2", while "m" plus "b=2" gives "m?b=2".
                if (loadUrl.toString().contains("?")) {
                    loadUrl.append("&");
                    loadUrl.append(param);
                } else {
                    loadUrl.append("?");
                    loadUrl.append(param);
                }
            }
            String url = filterUrl(loadUrl.toString());
            Logger.log(EcoRequestClient.class.getSimpleName(), "httpGetForEco  url = " + url);
            if (mSeeyouManager != null) {
                // 0: GET
                return mSeeyouManager.requestWithoutParse(getHttpHelper(), url, 0, null);
            }
        } catch (Exception eEx) {
        }
        return new HttpResult();
    }

    /**
     * Removes the first "&platform=" segment and the first "&v=" segment, each up to the next '&'
     * or the end of the string. Example: "u?x=1&platform=a&v=2&y=3" becomes "u?x=1&v=2&y=3", then
     * "u?x=1&y=3". A parameter directly after '?' has no leading '&' and is kept.
     */
    private String filterUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int pa = url.indexOf("&platform=");
            if (pa != -1) {
                // The search starts one past pa so the '&' that opens this segment is not found
                // again.
                int platform = url.indexOf("&", pa + 1);
                int lastlen = url.length();
                // the parameter may be the last one
                if (platform == -1) {
                    platform = lastlen;
                }
                url = url.substring(0, pa) + url.substring(platform, lastlen);
            }
            int va = url.indexOf("&v=");
            if (va != -1) {
                int v = url.indexOf("&", va + 1);
                int lastlenv = url.length();
                if (v == -1) {
                    v = lastlenv;
                }
                url = url.substring(0, va) + url.substring(v, lastlenv);
            }
        }
        return url;
    }

    /**
     * POST counterpart of httpGetForEco. The URL is built the same way, but params become a JSON
     * body and the URL is sent without filterUrl. Callers here pass an empty param, so only the
     * identity parameters reach the URL. params must not be null, because getParamsJson reads its
     * entries; the resulting exception is caught and an empty HttpResult is returned.
     */
    private HttpResult httpPostForEco(Context context, String method, String param, Map<String, String> params) {
        try {
            StringBuffer loadUrl = new StringBuffer(method);
            loadUrl.append(WebViewController.getInstance().getWebUrlParams(method, UserIdentifyManager.getInstance().getUserIdentify(context)));
            if (!StringUtils.isEmpty(param)) {
                if (loadUrl.toString().contains("?")) {
                    loadUrl.append("&");
                    loadUrl.append(param);
                } else {
                    loadUrl.append("?");
                    loadUrl.append(param);
                }
            }
            JsonRequestBody requestBody = new JsonRequestBody(getParamsJson(params), null);
            String url = loadUrl.toString();
            if (mSeeyouManager != null) {
                // 1: POST
                return mSeeyouManager.requestWithoutParse(getHttpHelper(), url, 1, requestBody);
            }
        } catch (Exception eEx) {
        }
        return new HttpResult();
    }

    /**
     * Builds an OkHttp Request for a source. POST sends the params as a form body, and GET appends
     * them to the URL as a query.
     */
    private Request getRequest(LoadDataSource source) {
        Request.Builder builder = new Request.Builder();
        // The identity parameters come from loadUrl here, and no filterUrl is applied to this URL.
        String url = source.getMethod() + loadUrl(source.getMethod());
        if (source.isPost()) {
            builder.url(url);
            RequestBody body = getRequestBody(source.getParamsMap());
            builder.post(body);
        } else {
            if (url.contains("?")) {
                url = url + getParams(source.getParamsMap());
            } else {
                url = url + "?" + getParams(source.getParamsMap());
            }
            builder.url(url);
        }
        return builder.build();
    }

    /**
     * A null map gives an empty form body rather than failing.
     */
    private RequestBody getRequestBody(Map<String, String> params) {

        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order, with keys and values
     * appended as given. For example, {a=1, b=2} gives "a=1&b=2", and a null or empty map gives
     * "". The caller adds the leading '?' or '&'.
     */
    public String getParams(Map<String, String> params) {
        String paramsStr = "";
        if (params != null) {
            boolean init = true;
            for (Map.Entry entity : params.entrySet()) {
                if (init) {
                    init = false;
                } else {
                    paramsStr = paramsStr + "&";
                }
                // String concatenation turns a null value into the text "null".
                paramsStr = paramsStr + (String) entity.getKey() + "=" + (String) entity.getValue();
            }
        }
        return paramsStr;
    }

    /**
     * Each entry becomes a string property of one JSON object. A JSONException on one entry is
     * printed and the remaining entries are still added. params must not be null.
     */
    private String getParamsJson(Map<String, String> params) {
        Set<Map.Entry<String, String>> entries = params.entrySet();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : entries) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns only the identity query part for a module name, read with the current
     * AppContextHolder context rather than the stored field.
     */
    public String loadUrl(String modulenName) {
        Context context = AppContextHolder.getContext();
        return WebViewController.getInstance().getWebUrlParams(modulenName, UserIdentifyManager.getInstance().getUserIdentify(context));
    }
}

/*
 * Lets JS run in-app routing URIs and receive their result through a promise. Both methods reject
 * at once unless both the activity and this module's React view exist. On the UI thread they
 * register a JsCallback under mHashCode and dispatch the URI with the activity in the extras map.
 * The callback parses a result starting with "[" as a JSON array and anything else as a JSON
 * object, and resolves the promise with the converted value. runStringURI takes a ready-made URI,
 * while runURI assembles one from a host, a path and JSON-encoded parameters.
 */
package com.quavolix.android.react.module;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavolix.android.react.json.JsonConverter;
import com.oblatia.dilutions.RequestDispatcher;
import com.oblatia.dilutions.builder.ModuleRequestBuilder;
import com.oblatia.framework.ui.common.JsCallback;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

@ReactModule(name = AMYURIParserModule.REACT_CLASS)
public class AMYURIParserModule extends BaseVelmefenReactModule {
    protected static final String REACT_CLASS = "AMYURIParserModule";

    public AMYURIParserModule(int id, ReactApplicationContext reactContext) {
        super(id, reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void runStringURI(final String uri, final Promise promise) {
        Logger.info(REACT_CLASS, "runAction");
        // Both the activity and the view matched by mHashCode are required; if either is missing,
        // the promise is rejected before anything is dispatched.
        if (getVelmefenActivity() == null || getReactView() == null) {
            promiseFail(promise);
            return;
        }
        uiThread(new Runnable() {
            @Override
            public void run() {
                JsCallback jsCallback = new JsCallback() {
                    @Override
                    public void onResult(Object result) {
                        // A null result leaves the promise unsettled; a result that is not a
                        // String throws ClassCastException in the cast, which rejects it.
                        if (result != null) {
                            try {
                                if (((String) result).startsWith("[")) {
                                    promiseSuccess(promise, JsonConverter.convert(JSON.parseArray((String) result)));
                                } else {
                                    promiseSuccess(promise, JsonConverter.convert(JSON.parseObject((String) result)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                promiseFail(promise, e);
                            }

                        }
                    }
                };
                try {
                    // Registration comes before dispatch, so a result delivered while dispatch is
                    // still running can already reach this callback.
                    OblaTiaJSBridgeUtil.getInstance().registerCallBack(mHashCode, jsCallback);
                    HashMap<String, Object> map = new HashMap<>();
                    // The dispatched handler receives the hosting activity under the "activity"
                    // key of the extras map.
                    map.put("activity", getVelmefenActivity());
                    RequestDispatcher.getInstance().dispatch(uri, null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    promiseFail(promise, e);
                }
            }
        });
    }

    @ReactMethod
    public void runURI(final String host, String path, ReadableMap param, ReadableMap callback, final Promise promise) {
        Logger.info("AMYURIPARSER", "runAction");
        if (getVelmefenActivity() == null || getReactView() == null) {
            promiseFail(promise);
            return;
        }
        String realPath = path;
        // Drops one leading slash, so "/pay/open" becomes "pay/open", while "pay/open" stays as it
        // is.
        if (StringUtils.startsWith(path, "/")) {
            realPath = path.substring(1, path.length());
        }
        HashMap<String, Object> params = null;
        if (param != null) {
            params = ((ReadableNativeMap) param).toHashMap();
        }
        // Missing params become an empty map, so the JSON sent is "{}" rather than "null".
        if (params == null) {
            params = new HashMap<>();
        }
        // Serializing on the calling thread means the posted runnable only needs final strings,
        // not the bridge map.
        String parameterJSON = JSON.toJSONString(params);
        final String finalPath = realPath;
        uiThread(new Runnable() {
            @Override
            public void run() {
                JsCallback jsCallback = new JsCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            try {
                                if (((String) result).startsWith("[")) {
                                    promiseSuccess(promise, JsonConverter.convert(JSON.parseArray((String) result)));
                                } else {
                                    promiseSuccess(promise, JsonConverter.convert(JSON.parseObject((String) result)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                promiseFail(promise, e);
                            }

                        }
                    }
                };
                try {
                    OblaTiaJSBridgeUtil.getInstance().registerCallBack(mHashCode, jsCallback);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("activity", getVelmefenActivity());
                    // ModuleRequestBuilder assembles the routing URI string from host, path and
                    // the JSON parameters; it is parsed as a Uri and turned back into a string for
                    // the dispatcher.
                    String uriString = ModuleRequestBuilder.build(host, finalPath, parameterJSON);
                    Uri uri = Uri.parse(uriString);
                    RequestDispatcher.getInstance().dispatch(uri.toString(), null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    promiseFail(promise, e);
                }
            }
        });
    }
}

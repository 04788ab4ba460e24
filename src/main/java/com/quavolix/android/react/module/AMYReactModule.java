/*
 * Bridges a JS call to a native HTTP request and resolves the promise with the response status
 * code and body. request normalizes the URL and splits off the query when no relative path is
 * given. It builds a request with the given method and copies every header. Parameters then go out
 * either as typed form parameters, when the content-type header equals "form", or as a raw body
 * taken from the "string" key. The response returns to JS as a map with "code" and "result"
 * entries, and any exception or a parameter of an unsupported type rejects the promise instead.
 */
package com.quavolix.android.react.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.quavolix.android.react.convert.ParamConverter;
import com.oblatia.framework.ui.url.UrlUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

@ReactModule(name = AMYReactModule.TAG)
@Deprecated
public class AMYReactModule extends BaseVelmefenReactModule {
    /**
     * Serves as both the module name exposed to JS and the log tag.
     */
    public static final String TAG = "AMYReactModule";
    /**
     * Key in params whose value is sent as the raw body whenever the content type is not "form".
     */
    private static final String REQUEST_BODY_KEY_STRING = "string";
    /**
     * Keys of the map that resolves the promise: the HTTP status code and the response body.
     */
    private static final String REQUEST_BODY_KEY_CODE = "code";
    private static final String REQUEST_BODY_KEY_RESULT = "result";

    public AMYReactModule(int id, ReactApplicationContext reactContext) {
        super(id, reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * The promise settles only after builder.build().execute() returns, so any waiting happens on
     * the thread the bridge calls this on.
     */
    @ReactMethod
    public void request(String url, String relativeUrl, String mode, ReadableMap headers, ReadableMap params, final Promise promise) {
        try {
            url = UrlUtil.normalizeUrl(url);
            if (StringUtils.isEmpty(relativeUrl)) {
                // split the full url into host and the query part
                int index = url.indexOf("?");
                relativeUrl = url.substring(index, url.length());
                url = url.substring(0, index);
                Logger.debug(TAG, "host is :" + url + ",relativeUrl is " + relativeUrl);
            }
            RequestBuilder builder = HttpManager.create(url).builder().method(mode);
            if (!StringUtils.isEmpty(relativeUrl)) {
                builder.url(relativeUrl);
            }
            Map<String, Object> headMap = ParamConverter.toObjectMap(headers);
            Map<String, Object> paraMap = ParamConverter.toObjectMap(params);

            // Ends up holding the raw value of the last header whose name matches content-type
            // ignoring case, or null when there is none.
            String mode_header = null;
            if (headMap != null && headMap.size() > 0) {
                for (Map.Entry<String, Object> entry : headMap.entrySet()) {
                    if (entry.getValue() == null) {
                        // A null header value is still sent, as an empty string.
                        builder.header(entry.getKey(), "");
                    } else {
                        // The cast requires every non-null header value to be a String; any other
                        // type throws ClassCastException, which rejects the promise.
                        builder.header(entry.getKey(), (String) entry.getValue());
                    }
                    if (StringUtils.isEqualIgnoreCase(entry.getKey(), "content-type")) {
                        mode_header = (String) entry.getValue();
                    }
                }
            }

            // The comparison is exact and case-sensitive, so "Form", a real MIME type or a missing
            // header all take the raw-body branch.
            if (StringUtils.isEqual(mode_header, "form")) {
                if (paraMap != null && paraMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : paraMap.entrySet()) {
                        Object object = entry.getValue();
                        if (object == null) {
                            builder.param(entry.getKey(), (String) null);
                        } else if (object.getClass() == Integer.class) {
                            builder.param(entry.getKey(), (int) object);
                        } else if (object.getClass() == Long.class) {
                            builder.param(entry.getKey(), (long) object);
                        } else if (object.getClass() == Float.class) {
                            builder.param(entry.getKey(), (float) object);
                        } else if (object.getClass() == Boolean.class) {
                            builder.param(entry.getKey(), (boolean) object);
                        } else if (object.getClass() == String.class) {
                            builder.param(entry.getKey(), (String) object);
                        } else if (object.getClass() == Double.class) {
                            builder.param(entry.getKey(), (double) object);
                        } else {
                            // Any other value type, such as a nested map or list, stops the method
                            // before the request is sent and rejects the promise.
                            Logger.info(TAG, "不识别的参数");
                            promiseFail(promise);
                            return;
                        }
                    }
                }
            } else {
                // Only the "string" entry becomes the body and all other keys are ignored; a
                // non-String value there throws ClassCastException, and a missing key passes null
                // to body().
                if (paraMap != null && paraMap.size() > 0)
                    builder.body((String) paraMap.get(REQUEST_BODY_KEY_STRING));
            }
            HttpResponse result = builder.build().execute();
            // The HTTP status is resolved even when it is an error code, so JS must check "code"
            // itself; only exceptions reject.
            WritableNativeMap nativeMap = new WritableNativeMap();
            nativeMap.putInt(REQUEST_BODY_KEY_CODE, result.getCode());
            nativeMap.putString(REQUEST_BODY_KEY_RESULT, result.getBody());
            promiseSuccess(promise, nativeMap);
        } catch (Exception e) {
            e.printStackTrace();
            promiseFail(promise);
        }

    }
}

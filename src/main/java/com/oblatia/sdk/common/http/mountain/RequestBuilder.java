package com.oblatia.sdk.common.http.mountain;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * One request of the mountain layer, as the caller and the interceptors (RequestBuilderExecutor)
 * shape it: method, path under the base url or a full url, headers, query parameters, form fields
 * or a body. build gives the call that sends it.
 */
public class RequestBuilder implements IMountainRequest {
    public static final String CONTENT_TYPE = "application/json; charset=UTF-8";
    public static final String PROTOCOL_CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final HttpUrl baseUrl;
    private final MediaType contentType;
    private final MountainClient.RequestConfig config;
    private String method = "GET";
    private String path = "";
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String body;
    private RequestBody requestBody;
    private boolean jsonBody;
    private boolean encrypt = true;
    private boolean skipCommonHeaders;
    private boolean cache = true;
    private boolean skipResponseBody;
    private Object tag;
    private int retry, timeout;

    public RequestBuilder(HttpUrl baseUrl, MediaType contentType, MountainClient.RequestConfig config) {
        this.baseUrl = baseUrl;
        this.contentType = contentType;
        this.config = config;
    }

    public RequestBuilder setMethod(String method) { this.method = method.toUpperCase(); return this; }
    public RequestBuilder method(String method) { return setMethod(method); }
    /** A POST of this request: the call that sends it. */
    public IQuavolixCall post() { return setMethod("POST").build(); }
    public RequestBuilder setPath(String path) { this.path = path == null ? "" : path; return this; }
    public RequestBuilder path(String path) { return setPath(path); }
    /** A full url, or a path under the base url. */
    public RequestBuilder url(String url) {
        if (url != null && url.contains("://")) this.url = url;
        else setPath(url);
        return this;
    }

    public RequestBuilder setBody(String body) { this.body = body; return this; }
    public RequestBuilder body(String body) { return setBody(body); }
    public RequestBuilder setJsonBody(String body) { jsonBody = true; return setBody(body); }
    RequestBuilder setRequestBody(RequestBody body) { requestBody = body; return this; }
    public String getBody() { return body; }
    public boolean isJsonBody() { return jsonBody || body != null && CONTENT_TYPE.equals(String.valueOf(contentType)); }

    public RequestBuilder addHeader(String key, String value) { headers.put(key, value == null ? "" : value); return this; }
    public RequestBuilder header(String key, String value) { return addHeader(key, value); }
    public RequestBuilder addHeaderValue(String key, String value) { return addHeader(key, value); }
    public RequestBuilder addHeaderValue(String key, int value) { return addIntHeader(key, value); }
    public RequestBuilder addStringHeader(String key, String value) { return addHeader(key, value); }
    public RequestBuilder addIntHeader(String key, int value) { return addHeader(key, String.valueOf(value)); }
    public RequestBuilder addLongHeader(String key, long value) { return addHeader(key, String.valueOf(value)); }
    public RequestBuilder addFloatHeader(String key, float value) { return addHeader(key, String.valueOf(value)); }
    public RequestBuilder addDoubleHeader(String key, double value) { return addHeader(key, String.valueOf(value)); }
    public RequestBuilder addBooleanHeader(String key, boolean value) { return addHeader(key, String.valueOf(value)); }
    public RequestBuilder removeHeader(String key) { headers.remove(key); return this; }
    public boolean hasHeader(String key) { return headers.containsKey(key); }
    public Map<String, String> getHeaders() { return headers; }
    public Headers.Builder headersBuilder() {
        Headers.Builder b = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) b.add(e.getKey(), e.getValue());
        return b;
    }

    public RequestBuilder addParam(String key, Object value) { params.put(key, value); return this; }
    public RequestBuilder param(String key, Object value) { return addParam(key, value); }
    public RequestBuilder addIntParam(String key, int value) { return addParam(key, value); }
    public RequestBuilder addQueryParam(String key, Object value) { return addParam(key, value); }
    public RequestBuilder addQuery(String key, Object value, boolean encode) { return addParam(key, value); }
    public RequestBuilder removeParam(String key) { params.remove(key); return this; }
    public boolean hasParams() { return !params.isEmpty(); }

    public RequestBuilder addField(String key, Object value) { fields.put(key, value); return this; }
    public RequestBuilder addField(String key, Object value, boolean encode) { return addField(key, value); }
    public RequestBuilder addStringField(String key, String value) { return addField(key, value); }
    public RequestBuilder addIntField(String key, int value) { return addField(key, value); }
    public RequestBuilder addLongField(String key, long value) { return addField(key, value); }
    public RequestBuilder addFloatField(String key, float value) { return addField(key, value); }
    public RequestBuilder addDoubleField(String key, double value) { return addField(key, value); }
    public RequestBuilder addBooleanField(String key, boolean value) { return addField(key, value); }

    public RequestBuilder setEncrypt(boolean encrypt) { this.encrypt = encrypt; return this; }
    public boolean isEncrypt() { return encrypt; }
    /** Off, the common headers are left out of this request. */
    public RequestBuilder setEnabled(boolean enabled) { skipCommonHeaders = !enabled; return this; }
    public boolean isSkipCommonHeaders() { return skipCommonHeaders; }
    public RequestBuilder cache(boolean cache) { this.cache = cache; return this; }
    public RequestBuilder skipBody(boolean skip) { skipResponseBody = skip; return this; }
    public boolean skipResponseBody() { return skipResponseBody; }
    public RequestBuilder tag(String tag) { this.tag = tag; return this; }
    public RequestBuilder setRetry(int retry) { this.retry = retry; return this; }
    public RequestBuilder setTimeout(int timeout) { this.timeout = timeout; return this; }

    /** The url with the query parameters. */
    public HttpUrl getUrl() {
        HttpUrl base = url != null ? HttpUrl.parse(url) : baseUrl.resolve(path);
        if (base == null) throw new IllegalArgumentException("Malformed URL: " + (url != null ? url : baseUrl + path));
        HttpUrl.Builder b = base.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return b.build();
    }

    public String getRequestInfo() { return method + " " + getUrl(); }

    public Request.Builder toRequestBuilder() {
        RequestBody rb = requestBody;
        if (rb == null && body != null) rb = RequestBody.create(contentType, body);
        if (rb == null && !fields.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : fields.entrySet()) form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            rb = form.build();
        }
        if (rb == null && HttpMethod.requiresRequestBody(method)) rb = RequestBody.create(contentType, "");
        Request.Builder b = new Request.Builder().url(getUrl()).headers(headersBuilder().build()).method(method, rb);
        if (!cache) b.cacheControl(okhttp3.CacheControl.FORCE_NETWORK);
        if (tag != null) b.tag(tag);
        return b;
    }

    /** The call that sends this request through the client and its interceptors. */
    public IQuavolixCall build() { return new MountainCall(config.callFactory, this, config.executor); }
    public IQuavolixCall toCall() { return build(); }
    public IQuavolixCall call() { return build(); }
}

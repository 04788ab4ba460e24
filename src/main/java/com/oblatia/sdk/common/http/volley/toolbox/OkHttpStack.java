/*
 * Carries out Volley requests with OkHttp. performRequest copies the Volley request's URL, headers
 * and method into an OkHttp request, picks one of three lazily built clients by scheme and cache
 * URL, and routes both call creation and execution through AspectjUtil.handleOkHttp with closures
 * that end in newCall and executeCall. The OkHttp response is then converted into an Apache
 * HttpResponse with status line, entity and headers. Each client is built once per stack from the
 * first request's timeouts and the interceptors passed to the constructor, and is reused
 * afterwards.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.cache.CacheConfig;
import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * OkHttp 3 stack for Volley library
 */
public class OkHttpStack implements HttpStack {
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Built once in the static initializer; performRequest pairs them with this stack, the client
     * and the request to make runtime join points.
     */
    private static JoinPoint.StaticPart newCallPart;
    private static JoinPoint.StaticPart executePart;
    /**
     * Each client stays null until first needed and is then kept for the life of this stack;
     * creation happens under the class lock.
     */
    private OkHttpClient httpsClient;
    private OkHttpClient httpsCacheClient;
    private ClientConfig config;
    private OkHttpClient plainClient;
    /**
     * Added after HeaderInterceptor in every client; may be null or empty.
     */
    private List<Interceptor> interceptors;

    static {
        initJoinPoints();
    }

    /**
     * This constructor leaves interceptors null, so the clients get only HeaderInterceptor.
     */
    public OkHttpStack() {
    }

    /**
     * Writes the request body to the given connection.
     */
    private static void writeBody(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
        // Nothing is written, and no Content-Type is added, when getBody returns null; setDoOutput
        // comes first because HttpURLConnection refuses an output stream otherwise.
        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty(CONTENT_TYPE, request.getBodyContentType());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.close();
        }
    }

    // Static join points for the woven newCall and execute calls
    private static void initJoinPoints() {
        // The signatures describe OkHttpClient.newCall(Request) and Call.execute(), so the advice
        // can tell which call it wraps.
        Factory factory = new Factory("OkHttp3Stack.java", OkHttpStack.class);
        newCallPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "newCall", "okhttp3.OkHttpClient", "okhttp3.Request", "request", "", "okhttp3.Call"), 108);
        executePart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "execute", "okhttp3.Call", "", "", "java.io.IOException", "okhttp3.Response"), 109);
    }

    private static RequestBody buildRequestBody(Request request) throws AuthFailureError {
        byte[] body = request.getBody();
        // No body yields an empty one, as Volley sends a POST without parameters; OkHttp's post, put and patch
        // reject a null body.
        if (body != null) {
            RequestBody requestBody = null;
            if (StringUtils.containsIgnoreCase(request.getBodyContentType(), "json")) {
                requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
            } else {
                requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
            }
            return requestBody;
        }
        // With a null media type this body carries no content type of its own.
        return RequestBody.create(null, new byte[0]);
    }

    private static HttpEntity toHttpEntity(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        entity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown, and the entity takes -1 as unknown too.
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            // type() keeps only the main type, e.g. "application/json; charset=utf-8" gives
            // "application".
            entity.setContentType(body.contentType().type());
        }
        return entity;
    }

    /**
     * Final step of the execute closure: a blocking call that returns once response headers arrive
     * or throws IOException; only call is used.
     */
    static final Response executeCall(OkHttpStack stack, Call call, JoinPoint joinPoint) throws IOException {
        return call.execute();
    }

    /**
     * Maps the negotiated protocol onto the status line's version, e.g. HTTP_2 becomes HTTP/2.0
     * and SPDY_3 becomes SPDY/3.1; any other protocol throws an Error, which performRequest
     * rethrows unchanged.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            default:
                throw new IllegalAccessError("Unkwown protocol");
        }
    }

    private static void applyRequestMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException, AuthFailureError {
        // Of the fixed method codes, only POST (1), PUT (2) and PATCH (7) carry a body, and that
        // body comes from getBody.
        switch (request.getMethod()) {
            case 0: // GET
                builder.get();
                break;
            case 3: // DELETE
                builder.delete();
                break;
            case 1: // POST
                builder.post(buildRequestBody(request));
                break;
            case 2: // PUT
                builder.put(buildRequestBody(request));
                break;
            case 4: // HEAD
                builder.head();
                break;
            case 5: // OPTIONS
                // OPTIONS and TRACE go through method() with a null body, which OkHttp accepts for
                // methods that do not require one.
                builder.method("OPTIONS", null);
                break;
            case 6: // TRACE
                builder.method("TRACE", null);
                break;
            case 7: // PATCH
                builder.patch(buildRequestBody(request));
                break;
            case -1: // GET or POST, decided by the post body
                // Code -1 reads getPostBody instead: with a body it becomes a POST typed by
                // getPostBodyContentType, otherwise the builder keeps its default GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private OkHttpClient getCachedHttpsClient(Request<?> request) {

        // Checked again inside the class lock so concurrent first requests build a single client;
        // the first request's timeout then applies to every later request on this client.
        if (httpsCacheClient == null) {
            synchronized (OkHttpStack.class) {
                if (httpsCacheClient == null) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    try {
                        // Unlike the other two clients, this one adds a cache regardless of
                        // CacheConfig.isEnabled, and a failure to create it is only printed,
                        // leaving the client uncached.
                        b.cache(CacheConfig.createCache());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // HeaderInterceptor runs before the caller's interceptors, because OkHttp runs
                    // application interceptors in the order they are added.
                    b.addInterceptor(new HeaderInterceptor());

                    if (interceptors != null && interceptors.size() > 0) {
                        for (Interceptor interceptor : interceptors) {
                            b.addInterceptor(interceptor);
                        }
                    }
                    // Keeps up to 10 idle connections, each for at most 5 minutes.
                    ConnectionPool connectionPool = new ConnectionPool(10, 5, TimeUnit.MINUTES);
                    b.connectionPool(connectionPool);
                    httpsCacheClient = b.build();
                }

            }
        }
        return httpsCacheClient;
    }

    private OkHttpClient getPlainClient(Request<?> request) {
        // Serves every URL not starting with an HTTPS prefix; it sets no connection pool, so
        // OkHttp's default pool is used.
        if (plainClient == null) {
            synchronized (OkHttpStack.class) {
                if (plainClient == null) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    if (CacheConfig.isEnabled()) {
                        b.cache(CacheConfig.createCache());
                    }
                    try {
                        if (CacheConfig.isEnabled()) {
                            b.cache(CacheConfig.createCache());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    b.addInterceptor(new HeaderInterceptor());

                    if (interceptors != null && interceptors.size() > 0) {
                        for (Interceptor interceptor : interceptors) {
                            b.addInterceptor(interceptor);
                        }
                    }
                    plainClient = b.build();
                }

            }
        }
        return plainClient;
    }

    private OkHttpClient getHttpsClient(Request<?> request) {
        // Serves HTTPS URLs that CacheConfig.matchesCacheUrl rejects; it gets a cache only when
        // CacheConfig.isEnabled.
        if (httpsClient == null) {
            synchronized (OkHttpStack.class) {
                if (httpsClient == null) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder();
                    b.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    b.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
                    try {
                        if (CacheConfig.isEnabled()) {
                            b.cache(CacheConfig.createCache());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    b.addInterceptor(new HeaderInterceptor());
                    if (interceptors != null && interceptors.size() > 0) {
                        for (Interceptor interceptor : interceptors) {
                            b.addInterceptor(interceptor);
                        }
                    }
                    ConnectionPool connectionPool = new ConnectionPool(10, 5, TimeUnit.MINUTES);
                    b.connectionPool(connectionPool);
                    httpsClient = b.build();
                }

            }
        }
        return httpsClient;
    }

    private OkHttpClient selectClient(Request<?> request) {
        OkHttpClient client = null;
        if (isHttps(request.getUrl())) {
            if (CacheConfig.matchesCacheUrl(request.getUrl())) {
                client = getCachedHttpsClient(request);
            } else {
                client = getHttpsClient(request);
            }

        } else {
            client = getPlainClient(request);
        }
        return client;
    }

    private boolean isHttps(String url) {
        return StringUtils.startsWith(url, "https://") || StringUtils.startsWith(url, "HTTPS://");
    }

    /**
     * Final step of the new-call closure; only client and request are used.
     */
    static final Call newCall(OkHttpStack stack, OkHttpClient client, okhttp3.Request request, JoinPoint joinPoint) {
        return client.newCall(request);
    }

    @Cost
    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        try {
            okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
            okHttpRequestBuilder.url(request.getUrl());

            // The request's own header map is modified: null values become empty strings before
            // being added, since OkHttp's addHeader rejects null values.
            Map<String, String> headers = request.getHeaders();
            for (final String name : headers.keySet()) {
                if (headers.get(name) == null) {
                    headers.put(name, "");
                }
                // Calling removeHeader before addHeader leaves one value per name, so an
                // additionalHeaders entry replaces a request header of the same name.
                okHttpRequestBuilder.removeHeader(name);
                okHttpRequestBuilder.addHeader(name, headers.get(name));
            }
            for (final String name : additionalHeaders.keySet()) {
                if (additionalHeaders.get(name) == null) {
                    additionalHeaders.put(name, "");
                }
                okHttpRequestBuilder.removeHeader(name);
                okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
            }

            // An unknown method code throws IllegalStateException here, before any client is
            // built.
            applyRequestMethod(okHttpRequestBuilder, request);
            okhttp3.Request okhttpRequest = okHttpRequestBuilder.build();
            LogUtils.i("OkhttpStack", "url start " + okhttpRequest.url());
            long time = System.currentTimeMillis();
            OkHttpClient client = selectClient(request);
            // newCall and execute run through the AspectJ advice
            JoinPoint newCallPoint = Factory.makeJP(newCallPart, this, client, okhttpRequest);
            AspectjUtil newCallAspect = AspectjUtil.aspectOf();
            Object[] newCallState = {this, client, okhttpRequest, newCallPoint};
            // The state order (stack, client, request, join point) must match what
            // NewCallClosure.run reads, and the value handleOkHttp returns is cast to Call.
            Call okHttpCall = (Call) newCallAspect.handleOkHttp(new NewCallClosure(newCallState).linkClosureAndJoinPoint(4112));
            JoinPoint executePoint = Factory.makeJP(executePart, this, okHttpCall);
            AspectjUtil executeAspect = AspectjUtil.aspectOf();
            Object[] executeState = {this, okHttpCall, executePoint};
            // Same pattern for execute: the state order (stack, call, join point) matches
            // ExecuteCallClosure.run, and the result is cast to Response.
            Response okHttpResponse = (Response) executeAspect.handleOkHttp(new ExecuteCallClosure(executeState).linkClosureAndJoinPoint(4112));
            BasicStatusLine responseStatus = new BasicStatusLine(
                    toProtocolVersion(okHttpResponse.protocol()),
                    okHttpResponse.code(),
                    okHttpResponse.message()
            );
            BasicHttpResponse response = new BasicHttpResponse(responseStatus);
            // The entity wraps the live body stream, so reading and closing it is left to the
            // caller of performRequest.
            response.setEntity(toHttpEntity(okHttpResponse));

            Headers responseHeaders = okHttpResponse.headers();
            for (int i = 0, len = responseHeaders.size(); i < len; i++) {
                final String name = responseHeaders.name(i), value = responseHeaders.value(i);
                // Repeated header names are added one by one, so multi-valued headers keep every
                // value.
                if (name != null) {
                    response.addHeader(new BasicHeader(name, value));
                }
            }

            // The elapsed time covers client selection, call creation and execution up to the
            // response headers, but not reading the body.
            LogUtils.i("OkhttpStack", "url end " + (System.currentTimeMillis() - time) + "," + okhttpRequest.url());
            return response;
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves unchanged: sneakyThrow's generic type lets it be
            // thrown without wrapping, and its return type allows the throw form here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The interceptors list is stored by reference and read only when a client is first built, so
     * later changes to it reach only clients not yet built.
     */
    public OkHttpStack(ClientConfig config, List<Interceptor> interceptors) {
        this.config = config;
        this.interceptors = interceptors;
    }

    @Override
    public boolean supportsRangeRequests() {
        return false;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

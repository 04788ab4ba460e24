/*
 * Base for calls that turn a subclass-built RequestBuilder into an OkHttp call and the raw
 * Response into a MountainResponse. request() creates the underlying call lazily under the object
 * lock and caches either the call or its creation error. executeCall sends an OkHttp call through
 * AspectjUtil.handleOkHttp, parses the result with parseResponse, attaches request info and lets
 * the optional requestExecutor rewrite the outcome. Subclasses supply getRequestBuilder, getCall
 * and getRespnse, the last of which decodes successful bodies.
 */
package com.oblatia.sdk.common.http.mountain;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.LogUtils;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * mountain 网络请求实现
 */
abstract class CommonHttpCall<T> implements IBaseCall<T> {
    protected final String id;
    protected RequestBuilderExecutor<T> requestExecutor;
    @Nullable
    protected Object[] args;
    protected volatile boolean canceled;
    @Nullable
    @GuardedBy("this")
    protected okhttp3.Call rawCall;
    @Nullable
    @GuardedBy("this")
    protected Throwable creationError;
    @GuardedBy("this")
    protected boolean executed;
    public CommonHttpCall() {
        // The id is the class's simple name plus a random double, so ids differ between instances
        // in practice but are not guaranteed unique.
        this.id = getClass().getSimpleName() + Math.random();
    }

    protected abstract RequestBuilder getRequestBuilder() throws IOException;

    protected abstract okhttp3.Call getCall(Request request);


    // okhttp3.Call#execute 调用点的静态连接点
    private static JoinPoint.StaticPart executeJoinPoint;

    /**
     * Builds the description of the OkHttp execute call site once, from the static initializer, so
     * every executeCall reuses it when making its JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory =
                new Factory("CommonHttpCall.java", CommonHttpCall.class);
        executeJoinPoint = factory.makeSJP(
                "method-call",
                factory.makeMethodSig("401",
                        "execute",
                        "okhttp3.Call",
                        "",
                        "",
                        "java.io.IOException",
                        "okhttp3.Response"),
                151);
    }

    static {
        initJoinPoints();
    }


    static final Response executeWithAspect(CommonHttpCall self, okhttp3.Call target, JoinPoint joinPoint) {
        try {
            // Sends the request on the calling thread, and any Throwable, including a checked
            // IOException, leaves unchanged through rethrow.
            return target.execute();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 绕过受检异常检查，原样抛出
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site and the cast is unchecked at runtime,
        // so the original Throwable itself is thrown; the return type only lets callers write
        // throw rethrow(...).
        throw (E) thrown;
    }

    protected okhttp3.Call createRawCall() throws IOException {
        // An IOException from the subclass builder propagates. Anything thrown by beforeExecute,
        // by building or by getCall is printed and leaves call null, which requireNonNull then
        // turns into a NullPointerException.
        RequestBuilder requestBuilder = getRequestBuilder();
        okhttp3.Call call = null;
        try {
            RequestBuilder requestBuilderNew = requestExecutor != null ? requestExecutor.beforeExecute(requestBuilder) : requestBuilder;
            call=  getCall(requestBuilderNew.toRequestBuilder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
        return Objects.requireNonNull(call, "Call.Factory returned null.");
    }


    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set before taking the lock so isCanceled sees it at once; if no OkHttp call
        // exists yet, only this flag records the cancel.
        this.canceled = true;
        okhttp3.Call call;
        synchronized(this) {
            // Only the read is locked, and OkHttp's cancel runs outside the lock.
            call = this.rawCall;
        }

        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // Checks the flag first without the lock; otherwise it asks the OkHttp call, which may
        // have been canceled directly.
        if (this.canceled) {
            return true;
        } else {
            synchronized(this) {
                return this.rawCall != null && this.rawCall.isCanceled();
            }
        }
    }



    @Override
    public Call<T> clone() {
        return null;
    }




    protected MountainResponse<T> parseResponse(Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        // The response handed on carries a body with only type and length that throws when read,
        // while the real body is consumed here.
        rawResponse = rawResponse.newBuilder().body(new ConvertedResponseBody(rawBody.contentType(), rawBody.contentLength())).build();
        int code = rawResponse.code();
        if (code >= 200 && code < 300) {
            // Status 204 and 205 skip getRespnse entirely, while every other 2xx, e.g. 200, goes
            // to it.
            if (code != 204 && code != 205) {
                // Wraps the body so that an IOException hit while getRespnse reads it is
                // remembered.
                CommonHttpCall.ExceptionRecordingBody bufferedBody = new CommonHttpCall.ExceptionRecordingBody(rawBody);

                MountainResponse<T> response;
                try {
                    response = getRespnse(bufferedBody, rawResponse);
                } catch (RuntimeException e) {
                    // If the RuntimeException came from a failed read, the underlying IOException
                    // is thrown instead of it.
                    bufferedBody.throwIfCaught();
                    throw e;
                }

                return response;
            } else {
                rawBody.close();
                // 204/205 没有响应体，转换后的响应体也不可读取
                return MountainResponse.success(null, rawResponse, null);
            }
        } else {
            try {
                // Non-2xx statuses, e.g. 404 or 500, read the whole body into memory and use its
                // text as the error payload, and the raw body is closed either way.
                ResponseBody bufferedBody = MountainUtils.buffer(rawBody);
                return MountainResponse.error(bufferedBody, rawResponse,bufferedBody.string());
            } finally {
                rawBody.close();
            }
        }
    }

    protected abstract MountainResponse<T> getRespnse(CommonHttpCall.ExceptionRecordingBody bufferedBody, Response rawResponse)  throws IOException;

    protected MountainResponse<T>  executeCall(okhttp3.Call call) throws Exception {
        LogUtils.i("mountain executeCall", "start Url:" + call.request().url());

        // The JoinPoint binds this instance and the OkHttp call to the static execute call site;
        // the closure gets the same three values, and handleOkHttp's result is cast to the
        // Response.
        JoinPoint joinPoint = Factory.makeJP(executeJoinPoint, this, call);
        AspectjUtil aspectjUtil  = AspectjUtil.aspectOf();
        OkHttpExecuteClosure closure2 = new OkHttpExecuteClosure(new Object[]{this, call, joinPoint});
        Response rawResponse = (Response) aspectjUtil.handleOkHttp(closure2.linkClosureAndJoinPoint(4112));
        LogUtils.i("mountain executeCall", "end Url:" + call.request().url());

        LogUtils.i("mountain executeCall", "parseResponse start:" + call.request().url());
        MountainResponse<T> response = parseResponse(rawResponse);
        LogUtils.i("mountain executeCall", "parseResponse end:"+ call.request().url());

        try {
            // getRequestBuilder is called again here just to read request info. An exception from
            // it or from afterExecute is printed, and the parsed response is returned as is.
            response.setRequestInfo(getRequestBuilder().getRequestInfo());
            if (requestExecutor != null) {
                return requestExecutor.afterExecute(response);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }

    static final class ExceptionRecordingBody extends ResponseBody {
        private final ResponseBody delegate;
        /**
         * Holds the latest IOException thrown by a read, and stays null while reads succeed.
         */
        IOException exception;

        ExceptionRecordingBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public BufferedSource source() {
            // Each call wraps the delegate's source in a new buffered source whose reads record a
            // failure before rethrowing it.
            return Okio.buffer(new ForwardingSource(delegate.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    try {
                        return super.read(sink, byteCount);
                    } catch (IOException e) {
                        exception = e;
                        throw e;
                    }
                }
            });
        }

        @Override
        public void close() {
            delegate.close();
        }

        void throwIfCaught() throws IOException {
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * Metadata-only body placed on responses from parseResponse, so content type and length stay
     * readable while reading the bytes is refused.
     */
    static final class ConvertedResponseBody extends ResponseBody {
        private final MediaType mediaType;
        private final long length;

        ConvertedResponseBody(MediaType mediaType, long length) {
            this.mediaType = mediaType;
            this.length = length;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public BufferedSource source() {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    @Override
    public synchronized Request request() {
        // Once created, the OkHttp call is reused for every later request() call.
        okhttp3.Call call = this.rawCall;
        if (call != null) {
            return call.request();
        } else if (this.creationError != null) {
            if (this.creationError instanceof IOException) {
                throw new RuntimeException("Unable to create request.", this.creationError);
            } else {
                throw (RuntimeException) this.creationError;
            }
        } else {
            try {
                // Creates and caches the OkHttp call; on failure the error is stored in
                // creationError before being thrown.
                return (this.rawCall = createRawCall()).request();
            } catch (RuntimeException e) {
                this.creationError = e;
                throw e;
            } catch (IOException e) {
                this.creationError = e;
                throw new RuntimeException("Unable to create request.", e);
            }
        }
    }
}

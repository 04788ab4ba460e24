package com.oblatia.sdk.common.http.mountain;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The HTTP response of a mountain call: the raw OkHttp response, the converted body and the body text. */
public final class MountainResponse<T> {
    private final Response raw;
    private final T body;
    private final String bodyString;
    private final ResponseBody errorBody;
    private Object requestInfo;

    private MountainResponse(Response raw, T body, ResponseBody errorBody, String bodyString) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
        this.bodyString = bodyString;
    }

    public static <T> MountainResponse<T> create(T body, Response raw, String bodyString) {
        return new MountainResponse<>(raw, body, null, bodyString);
    }

    public static <T> MountainResponse<T> success(T body, Response raw, String bodyString) {
        return new MountainResponse<>(raw, body, null, bodyString);
    }

    public static <T> MountainResponse<T> error(ResponseBody errorBody, Response raw, String bodyString) {
        return new MountainResponse<>(raw, null, errorBody, bodyString);
    }

    public Response raw() { return raw; }
    public int code() { return raw.code(); }
    public int getStatusCode() { return code(); }
    public String message() { return raw.message(); }
    public boolean isSuccessful() { return raw.isSuccessful(); }
    public T body() { return body; }
    /** The text of an error answer's body; null for a success. */
    public String errorBody() { return errorBody == null ? null : bodyString; }
    public String bodyString() { return bodyString; }
    /** The text of the answer as it came. */
    public String rawBody() { return bodyString; }
    public String getBodyString() { return bodyString; }
    public String getBody() { return bodyString; }
    public String getData() { return bodyString; }
    public Request getRequest() { return raw.request(); }
    public Request request() { return raw.request(); }
    public Object getTag() { return raw.request().tag(); }
    public long getCostTime() { return raw.receivedResponseAtMillis() - raw.sentRequestAtMillis(); }
    public Object getRequestInfo() { return requestInfo; }
    public void setRequestInfo(Object requestInfo) { this.requestInfo = requestInfo; }
}

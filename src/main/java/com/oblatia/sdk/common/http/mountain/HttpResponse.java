package com.oblatia.sdk.common.http.mountain;

import okhttp3.Response;

/**
 * A response as the app reads it: the JSON envelope's code, message and data (filled by the
 * converter, or by MountainCall from the body or the HTTP status) beside the body text and the
 * HTTP response.
 */
public class HttpResponse<T> extends MountainHttpResult<T> {
    private int code;
    private String message;
    private T data;
    public transient String body;
    private transient MountainResponse<?> response;

    public void setResponse(MountainResponse<?> response) { this.response = response; }
    public MountainResponse<?> getResponse() { return response; }
    public Response raw() { return response == null ? null : response.raw(); }

    public void setBodyString(String body) { this.body = body; }
    public String bodyString() { return body; }
    public String body() { return body; }
    public String getBody() { return body; }
    public String getRawBody() { return body; }
    public String getContent() { return body; }
    public String getResult() { return body; }

    public void setCode(int code) { this.code = code; }
    public int getCode() { return code; }
    public int getStatusCode() { return response == null ? code : response.code(); }
    public Status getStatus() { return new Status(getStatusCode()); }
    public void setMessage(String message) { this.message = message; }
    public String getMessage() { return message; }
    public String message() { return message; }
    public String getErrorMessage() { return message; }
    public void setData(T data) { this.data = data; }
    public T getData() { return data; }

    /** The HTTP exchange succeeded (2xx); without one, a converted envelope counts. */
    public boolean isSuccess() { return response != null ? response.isSuccessful() : body != null || data != null; }
    public boolean isSuccessful() { return isSuccess(); }

    /** The HTTP status of the exchange. */
    public static class Status {
        private final int code;
        Status(int code) { this.code = code; }
        public int getCode() { return code; }
    }
}

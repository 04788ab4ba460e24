package com.oblatia.sdk.common.http.volley;

/** The request timed out. */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}

package com.oblatia.sdk.common.http.volley;

/** The request could not be authorised. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}

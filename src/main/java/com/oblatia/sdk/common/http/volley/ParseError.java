package com.oblatia.sdk.common.http.volley;

/** The response could not be parsed. */
public class ParseError extends VolleyError {
    public ParseError() {
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}

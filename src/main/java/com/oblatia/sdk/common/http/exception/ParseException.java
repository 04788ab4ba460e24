package com.oblatia.sdk.common.http.exception;

/** A response body that could not be turned into the wanted data. */
public class ParseException extends HttpException {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}

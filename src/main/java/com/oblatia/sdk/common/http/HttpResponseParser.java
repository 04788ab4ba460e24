package com.oblatia.sdk.common.http;

import com.oblatia.sdk.common.http.exception.ParseException;

/** Turns a response body into the data that the caller wants (an object, a list, a wrapper). */
public interface HttpResponseParser<T> {
    Object parse(String dataString) throws ParseException;
}

package com.oblatia.sdk.common.http;

/** Another name of HttpResponseParser. */
public interface ResponseParser extends HttpResponseParser {
}

package com.oblatia.sdk.common.http;

/** Another name of HttpHelper, the request runner of the older HTTP layer. */
public class HttpConfig extends HttpHelper {
}

package com.oblatia.sdk.common.http.volley;

/** The user agent header's name and default value. */
public class UserAgentHeader {
    public static final String KEY = HttpConstants.KEY_USER_AGENT;
    public static final String DEFAULT_VALUE = HttpConstants.DEFAULT_USER_AGENT;
}

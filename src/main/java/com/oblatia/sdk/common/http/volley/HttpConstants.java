package com.oblatia.sdk.common.http.volley;

/** Header names and defaults of the HTTP layers. */
public class HttpConstants {
    public static final String KEY_USER_AGENT = "User-Agent";
    public static final String UA = KEY_USER_AGENT;
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + ")";
}

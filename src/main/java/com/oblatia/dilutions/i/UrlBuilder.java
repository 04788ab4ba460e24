package com.oblatia.dilutions.i;

/** Another name of the route uri builder. */
public class UrlBuilder extends com.oblatia.dilutions.utils.UrlBuilder {
    public static String build(String scheme, String host, String params) { return buildUri(scheme, host, params); }
}

package com.oblatia.sdk.common.http.volley.util;

/** Another name of the toolbox's UrlBuilder. */
public class UrlBuilder extends com.oblatia.sdk.common.http.volley.toolbox.UrlBuilder {
}

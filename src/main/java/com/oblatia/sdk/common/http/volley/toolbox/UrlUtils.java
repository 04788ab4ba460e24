package com.oblatia.sdk.common.http.volley.toolbox;

/** Another name of UrlBuilder. */
public class UrlUtils extends UrlBuilder {
}

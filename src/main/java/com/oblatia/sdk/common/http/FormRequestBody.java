package com.oblatia.sdk.common.http;

import android.net.Uri;

import java.util.Map;

/** A form body made from a map: the url-encoded pairs. */
public class FormRequestBody extends HttpRequest {

    public FormRequestBody(Map<String, ?> params) {
        super(null, null, TYPE_FORM);
        Uri.Builder b = new Uri.Builder();
        if (params != null) for (Map.Entry<String, ?> e : params.entrySet()) b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        String q = b.build().getEncodedQuery();
        body = q == null ? "" : q;
    }
}

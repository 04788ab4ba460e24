package com.oblatia.sdk.common.http;

import android.net.Uri;

import java.util.Map;

/** A form body made from a map: the url-encoded pairs. */
public class FormRequestBody extends HttpParams {
    private final String body;

    public FormRequestBody(Map<String, ?> params) {
        super(null);
        Uri.Builder b = new Uri.Builder();
        if (params != null) for (Map.Entry<String, ?> e : params.entrySet()) b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        String q = b.build().getEncodedQuery();
        body = q == null ? "" : q;
    }

    @Override
    public String getBody() { return body; }

    @Override
    public int getType() { return TYPE_FORM; }
}

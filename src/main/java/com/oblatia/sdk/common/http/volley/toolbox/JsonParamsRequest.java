/*
 * A JSON request whose URL, headers, parameters, encoding and body are fixed at construction.
 * create appends the params to the URL through UrlBuilder, and the overrides return the stored
 * maps and encoding in place of the parent's defaults.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.util.Map;

public class JsonParamsRequest extends JsonObjectRequest {

    private Map<String, String> params;
    private Map<String, String> headers;
    private String paramsEncoding;
    private String body;


    /**
     * The parent gets null listeners, so it holds none for this request.
     */
    public JsonParamsRequest(int method, String url, Map<String, String> headers, Map<String, String> params, String body, String paramsEncoding) {
        super(method, url, body, null, null);
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.paramsEncoding = paramsEncoding;
    }


    public static JsonParamsRequest create(String url, int method,
                                           Map<String, String> headers, Map<String, String> params,
                                           String body, String paramsEncoding) throws IOException {
        // Params are encoded into the URL here and are also stored on the request for getParams.
        String url2 = UrlBuilder.buildUrl(url, params, paramsEncoding);
        JsonParamsRequest request = new JsonParamsRequest(method, url2, headers, params, body, paramsEncoding);
        return request;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        // A null or empty encoding falls back to the parent's default.
        return StringUtils.isEmpty(paramsEncoding) ? super.getParamsEncoding() : paramsEncoding;
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        // When the inherited hasNewContentType check on headers passes, newContentType(headers)
        // supplies the type; otherwise the parent's is kept.
        if (hasNewContentType(headers)) {
            return newContentType(headers);
        } else {
            return super.getBodyContentType();
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the caller's own map; OkHttpStack.performRequest replaces null values in it with
        // empty strings, so that map is changed in place.
        return headers;
    }
}

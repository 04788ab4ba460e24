/*
 * A form request whose headers, parameters and encoding are supplied at construction. When the
 * params map holds "not-encode-params" set to "true", getBody and getPostBody both build the body
 * from raw key=value pairs; otherwise both defer to ParamsRequest.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

public class UrlEncodedRequest extends ParamsRequest {


    private Map<String, String> params;
    private Map<String, String> headers;
    private String paramsEncoding;


    public UrlEncodedRequest(int method, String url, Map<String, String> headers, Map<String, String> params, String paramsEncoding) {
        super(method, url, null, null);
        this.params = params;
        this.headers = headers;
        this.paramsEncoding = paramsEncoding;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        return StringUtils.isEmpty(paramsEncoding) ? super.getParamsEncoding() : paramsEncoding;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Same switch as in getPostBody, so method -1, which OkHttpStack sends through
        // getPostBody, gets the same bytes as the fixed methods.
        if (shouldNotEncodeParams()) {
            return encodeParams();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        if (shouldNotEncodeParams()) {
            return encodeParams();
        }
        return super.getPostBody();
    }

    //用于getBody和getPostBody不用再次编码参数
    private boolean shouldNotEncodeParams() {
        Map<String, String> params = this.params;
        if (params == null) return false;
        // Only the exact string "true" turns encoding off; "TRUE" or "1" leave it on, and a null
        // map means the params are encoded.
        String notEncodeParams = params.get("not-encode-params");
        return StringUtils.isNotEmpty(notEncodeParams) && notEncodeParams.equals("true") ? true : false;
    }

    private byte[] encodeParams() {
        // Keys and values go in unescaped, the marker entry included, with a trailing '&'. For a
        // value "x y" this gives "a=x y&not-encode-params=true&", in the map's iteration order.
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append(entry.getKey());
            encodedParams.append('=');
            encodedParams.append(entry.getValue());
            encodedParams.append('&');
        }
        // getBytes uses the platform default charset, not getParamsEncoding, so non-ASCII
        // characters follow the device default.
        return encodedParams.toString().getBytes();
    }
}

package com.oblatia.framework.httpdns;

import org.json.JSONObject;

/**
 * One entry of the HTTP DNS file, as the file holds it.
 */
public class HttpDnsModel {
    private final JSONObject data;

    public HttpDnsModel(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}

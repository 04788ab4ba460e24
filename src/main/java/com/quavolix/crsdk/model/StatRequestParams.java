package com.quavolix.crsdk.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * The parameters of one statistics event, sent in a batch as a JSON object each.
 */
public class StatRequestParams {
    private final Map<String, ?> params;

    public StatRequestParams(Map<String, ?> params) {
        this.params = params;
    }

    public JSONObject getRequestParams() {
        return params == null ? new JSONObject() : new JSONObject(params);
    }
}

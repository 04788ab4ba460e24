package com.quavolix.crsdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a trial (evaluation) feeds request.
 */
public class TryRequestParams {
    private final Map<String, String> params = new HashMap<>();

    public TryRequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getRequestParams() {
        return params;
    }
}

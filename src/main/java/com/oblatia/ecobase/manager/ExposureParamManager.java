package com.oblatia.ecobase.manager;

import java.util.TreeMap;

/**
 * Starts the parameters of an exposure record: its page code, to which the caller adds its own.
 */
public class ExposureParamManager {
    private static final ExposureParamManager instance = new ExposureParamManager();

    public static ExposureParamManager getInstance() {
        return instance;
    }

    /** A new map (String or Object values, as the caller takes it) holding the code (e.g. "007000000") under "code"; empty for an empty code. */
    public <V> TreeMap<String, V> getParams(String code) {
        TreeMap<String, Object> params = new TreeMap<>();
        if (code != null && !code.isEmpty()) params.put("code", code);
        return (TreeMap<String, V>) (TreeMap) params;
    }

    public TreeMap<String, String> buildParams(String code) {
        return getParams(code);
    }

    public TreeMap<String, String> createParams(String code) {
        return getParams(code);
    }

    public TreeMap<String, String> getBaseParams(String code) {
        return getParams(code);
    }

    public TreeMap<String, String> getExposureParams(String code) {
        return getParams(code);
    }
}

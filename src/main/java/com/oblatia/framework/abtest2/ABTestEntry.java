/*
 * Pairs a key, fixed at construction, with a map of named parameter values that starts empty;
 * getParams returns the live map and setParams replaces it outright.
 */
package com.oblatia.framework.abtest2;

import java.util.HashMap;

/**
 * AB测试条目，使用简单的key value 方式
 */
public class ABTestEntry {

    private String key;
    private HashMap<String, Object> params = new HashMap<>();

    public ABTestEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}

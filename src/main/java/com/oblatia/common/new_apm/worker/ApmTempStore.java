/*
 * Holds process-wide string values in a lazily created singleton, keyed by names such as
 * KEY_COLD_START. append concatenates onto any existing value, get reads it, and remove reads and
 * deletes it. All three return or ignore quietly instead of throwing.
 */
package com.oblatia.common.new_apm.worker;

import com.oblatia.sdk.core.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApmTempStore {
    /**
     * 冷启动
     */
    public static final String KEY_COLD_START = "COLD_START";
    private Map<String, String> values =  Collections.synchronizedMap(new HashMap<String, String>());

    private static ApmTempStore instance;

    /**
     * Synchronized so that two threads calling at the same time share one instance.
     */
    public static synchronized ApmTempStore getInstance() {
        if (instance == null) {
            instance = new ApmTempStore();
        }
        return instance;
    }

    /**
     * Values accumulate by string concatenation. Example: append(KEY_COLD_START, "a") and then
     * append(KEY_COLD_START, "b") leave "ab". A null or empty key or value is ignored.
     */
    public void append( String key, String value) {
        try {
            if (StringUtils.isNull(key) || StringUtils.isNull(value)) return;
            if (values.containsKey(key)) {
                String keyvalue = values.get(key);
                keyvalue += value;
                values.put(key, keyvalue);
            } else {
                values.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" rather than null for a missing or empty key.
     */
    public String get( String key) {
        try {
            if (StringUtils.isNull(key)) return "";
            if (values.containsKey(key)) {
                return values.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the value and deletes it, so a second call for the same key gives "".
     */
    public String remove(String key) {
        try {
            if (StringUtils.isNull(key)) return "";
            if (values.containsKey(key)) {
                String keyvalue = values.get(key);
                values.remove(key);
                return keyvalue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

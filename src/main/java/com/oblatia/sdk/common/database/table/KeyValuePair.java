/*
 * Holds a fixed string key and its object value; both fields are final.
 */
package com.oblatia.sdk.common.database.table;

public class KeyValuePair {

    public final String key;
    public final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}

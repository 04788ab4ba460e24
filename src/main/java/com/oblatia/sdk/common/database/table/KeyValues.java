/*
 * Stores string values by key and parses them on each read. The typed getters convert the stored
 * text, and getDate and getSqlDate treat it as epoch milliseconds.
 */
package com.oblatia.sdk.common.database.table;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

public class KeyValues {

    private HashMap<String, String> map = new HashMap<String, String>();

    /**
     * 修改或增加键值对
     */
    public void put(String key, String value) {
        map.put(key, value);
    }

    /**
     * A one-character value is true only when it is "1", so "0" and "t" are false. Longer values
     * go through Boolean.valueOf, so "TRUE" is true and "yes" is false. A missing key is false.
     */
    public boolean getBoolean(String key) {
        String value = map.get(key);
        if (value != null) {
            if (value.length() == 1) {
                return "1".equals(value);
            } else {
                return Boolean.valueOf(value);
            }
        }
        return false;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public Date getDate(String key) {
        // The numeric and date getters throw when the key is missing or the text is not a valid
        // number.
        long aLong = Long.valueOf(map.get(key));
        return new Date(aLong);
    }

    public double getDouble(String key) {
        return Double.valueOf(map.get(key));
    }

    public float getFloat(String key) {
        return Float.valueOf(map.get(key));
    }

    public int getInt(String key) {
        return Integer.valueOf(map.get(key));
    }

    public long getLong(String key) {
        return Long.valueOf(map.get(key));
    }

    public java.sql.Date getSqlDate(String key) {
        long aLong = Long.valueOf(map.get(key));
        return new java.sql.Date(aLong);
    }

    public String getString(String key) {
        return map.get(key);
    }


    /**
     * True both for a missing key and for an empty string.
     */
    public boolean isEmpty(String key) {
        String string=map.get(key);
        return TextUtils.isEmpty(string);
    }
}

/*
 * Holds a key string and a list of BottomMenu items on top of BaseEntry, exposed only through
 * plain getters and setters.
 */
package com.quasalia.entity;

import java.util.List;

public class BottomMenuConfigs extends BaseEntry{
    private String Key;
    private List<BottomMenu> result;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public List<BottomMenu> getResult() {
        return result;
    }

    public void setResult(List<BottomMenu> result) {
        this.result = result;
    }
}

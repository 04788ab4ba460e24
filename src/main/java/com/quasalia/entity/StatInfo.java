package com.quasalia.entity;

import java.io.Serializable;

/**
 * A report that a tip asks the app to send: the method (get or post), the address and the data as JSON.
 */
public class StatInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String url;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

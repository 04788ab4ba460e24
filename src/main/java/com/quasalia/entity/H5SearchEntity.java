package com.quasalia.entity;

/**
 * A search that a web page asks the app for: the keyword and the page's callback.
 */
public class H5SearchEntity {
    private String keyword;
    private String callback;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}

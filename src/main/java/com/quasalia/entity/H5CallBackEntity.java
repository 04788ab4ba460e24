package com.quasalia.entity;

/**
 * What the app tells a web page when a native step it started ends: the page's path.
 */
public class H5CallBackEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

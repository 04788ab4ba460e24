package com.talvotix.entity;

/** An answer to a web page: CommonH5Entity's rt and msg, with data and path. */
public class H5Entity extends CommonH5Entity {
    private String data;

    public void setData(String data) { this.data = data; }

    public String getData() { return data; }
    private String path;

    public void setPath(String path) { this.path = path; }

    public String getPath() { return path; }
}

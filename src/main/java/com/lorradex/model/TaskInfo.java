package com.lorradex.model;

/** One file of a download: where it comes from and where it is written. */
public class TaskInfo {
    public String url;
    public String path;

    public TaskInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }
}

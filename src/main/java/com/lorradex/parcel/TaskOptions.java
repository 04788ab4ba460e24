package com.lorradex.parcel;

/** What a caller asks to download: the url, the folder and file name, and its tag and category. */
public class TaskOptions {
    public String url;
    public String path;
    public String name;
    public String tag;
    public String category;
}

package com.lorradex.parcel;

/** A download as a caller sees it: its file, state and bytes. */
public class TaskParcel {
    public int id;
    public String url;
    public String path;
    public String name;
    public int state;
    public long totalBytes;
    public long downloadedBytes;
}

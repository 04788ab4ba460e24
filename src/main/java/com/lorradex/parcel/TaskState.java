package com.lorradex.parcel;

/** Where a download stands: its state and bytes. */
public class TaskState {
    public int id;
    public int state;
    public long totalBytes;
    public long downloadedBytes;
}

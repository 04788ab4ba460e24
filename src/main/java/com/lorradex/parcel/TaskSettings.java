package com.lorradex.parcel;

/** A download's settings: high priority, threads and speed limit (bytes a second, 0 none). */
public class TaskSettings {
    public boolean highPriority;
    public int threads;
    public long speedLimit;
}

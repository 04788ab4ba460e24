package com.lorradex.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A download: its file (url, folder and name), how it is found (tag, category), its state and bytes,
 * and its settings (priority, auto start, notification, threads, speed limit, chunk ranges).
 */
public class DownloadInfo {
    public static final int STATE_NONE = 0, STATE_WAITING = 1, STATE_RUNNING = 2, STATE_PAUSED = 3,
            STATE_COMPLETED = 4, STATE_FAILED = 5;

    public int id;
    public String url;
    public String path;
    public String name;
    public String tag;
    public String category;
    public volatile int state = STATE_NONE;
    public volatile long totalBytes;
    public volatile long downloadedBytes;
    public Priority priority = Priority.NORMAL;
    public boolean enabled = true;
    public boolean notifying;
    public int threads = 1;
    public long speedLimit;
    public final Map<String, Long> chunks = new HashMap<>();
    public final List<TaskInfo> files = new ArrayList<>();

    public String getFilePath() {
        return path + "/" + name;
    }
}

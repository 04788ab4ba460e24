package com.lorradex.core;

import com.lorradex.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process's downloads by id, shared by every service instance. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Integer, DownloadInfo> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public Map<Integer, DownloadInfo> tasks() {
        return tasks;
    }

    /** The download's DownloadInfo.STATE_*, STATE_NONE when there is none. */
    public int getTaskState(int taskId) {
        DownloadInfo info = tasks.get(taskId);
        return info == null ? DownloadInfo.STATE_NONE : info.state;
    }

    /** Whether the download's notification may be shown. */
    public void setTaskNotifying(int taskId, boolean notifying) {
        DownloadInfo info = tasks.get(taskId);
        if (info != null) info.notifying = notifying;
    }
}

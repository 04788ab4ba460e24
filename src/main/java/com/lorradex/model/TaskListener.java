package com.lorradex.model;

/** Told each time a download's state or progress changes. */
public interface TaskListener {
    void onTaskChanged(DownloadInfo info);
}

package com.lorradex.convert;

import android.util.Log;

import com.lorradex.model.DownloadInfo;
import com.lorradex.model.Priority;
import com.lorradex.model.TaskListener;
import com.lorradex.parcel.ServiceConfig;
import com.lorradex.parcel.TaskOptions;
import com.lorradex.parcel.TaskParcel;
import com.lorradex.parcel.TaskSettings;
import com.lorradex.parcel.TaskState;

/** Turns the service's downloads into the forms its callers get, and theirs into the service's. */
public class ParcelConverter {
    public static TaskParcel toTaskParcel(DownloadInfo info) {
        if (info == null) return null;
        TaskParcel p = new TaskParcel();
        p.id = info.id;
        p.url = info.url;
        p.path = info.path;
        p.name = info.name;
        p.state = info.state;
        p.totalBytes = info.totalBytes;
        p.downloadedBytes = info.downloadedBytes;
        return p;
    }

    public static TaskState toTaskState(DownloadInfo info) {
        if (info == null) return null;
        TaskState s = new TaskState();
        s.id = info.id;
        s.state = info.state;
        s.totalBytes = info.totalBytes;
        s.downloadedBytes = info.downloadedBytes;
        return s;
    }

    public static TaskSettings toTaskSettings(DownloadInfo info) {
        if (info == null) return null;
        TaskSettings s = new TaskSettings();
        s.highPriority = info.priority == Priority.HIGH;
        s.threads = info.threads;
        s.speedLimit = info.speedLimit;
        return s;
    }

    /** The settings as a DownloadInfo that carries only them. */
    public static DownloadInfo fromTaskSettings(TaskSettings settings) {
        DownloadInfo info = new DownloadInfo();
        if (settings == null) return info;
        info.priority = settings.highPriority ? Priority.HIGH : Priority.NORMAL;
        info.threads = Math.max(1, settings.threads);
        info.speedLimit = settings.speedLimit;
        return info;
    }

    public static DownloadInfo fromTaskOptions(TaskOptions options) {
        DownloadInfo info = new DownloadInfo();
        if (options == null) return info;
        info.url = options.url;
        info.path = options.path;
        info.name = options.name;
        info.tag = options.tag;
        info.category = options.category;
        return info;
    }

    /** How many downloads run at once (at least 1). */
    public static int fromServiceConfig(ServiceConfig config) {
        return config == null ? 1 : Math.max(1, config.maxRunning);
    }

    /** The caller's listener; one that fails is logged, and the other listeners are still told. */
    public static TaskListener fromTaskListener(final TaskListener listener) {
        return new TaskListener() {
            @Override
            public void onTaskChanged(DownloadInfo info) {
                try {
                    listener.onTaskChanged(info);
                } catch (RuntimeException e) {
                    Log.w("ParcelConverter", "task listener failed", e);
                }
            }
        };
    }
}

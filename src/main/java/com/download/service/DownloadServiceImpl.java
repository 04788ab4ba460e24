package com.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lorradex.core.DownloadManager;
import com.lorradex.core.DownloadService;
import com.lorradex.model.DownloadInfo;
import com.lorradex.model.Priority;
import com.lorradex.model.TaskInfo;
import com.lorradex.model.TaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download service's engine on FileDownloader: the downloads of DownloadManager's table wait in a queue
 * (higher priority first, only enabled ones) and up to maxRunning of them run at once; each change is told
 * to the registered listeners.
 */
public class DownloadServiceImpl implements DownloadService {
    private final boolean autoStart;
    private final List<TaskListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int maxRunning = 3;
    private volatile boolean notificationsEnabled = true;

    /** autoStart: whether waiting downloads start by themselves as running ones end. */
    public DownloadServiceImpl(boolean autoStart) {
        this.autoStart = autoStart;
    }

    private final FileDownloadLargeFileListener engineListener = new FileDownloadLargeFileListener() {
        @Override
        protected void pending(BaseDownloadTask task, long soFar, long total) {
            update(task, DownloadInfo.STATE_RUNNING, soFar, total);
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFar, long total) {
            update(task, DownloadInfo.STATE_RUNNING, soFar, total);
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFar, long total) {
            update(task, DownloadInfo.STATE_PAUSED, soFar, total);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            update(task, DownloadInfo.STATE_COMPLETED, task.getLargeFileTotalBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            update(task, DownloadInfo.STATE_FAILED, -1, -1);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    private void update(BaseDownloadTask task, int state, long soFar, long total) {
        DownloadInfo info = (DownloadInfo) task.getTag();
        if (info == null || info.state == DownloadInfo.STATE_NONE) return;
        info.state = state;
        if (soFar >= 0) info.downloadedBytes = soFar;
        if (total > 0) info.totalBytes = total;
        changed(info);
        if (state != DownloadInfo.STATE_RUNNING && autoStart) schedule();
    }

    private void changed(DownloadInfo info) {
        for (TaskListener listener : listeners) listener.onTaskChanged(info);
    }

    private Collection<DownloadInfo> all() {
        return DownloadManager.getInstance().tasks().values();
    }

    private DownloadInfo get(int taskId) {
        return DownloadManager.getInstance().tasks().get(taskId);
    }

    private boolean inState(int taskId, int state) {
        DownloadInfo info = get(taskId);
        return info != null && info.state == state;
    }

    private int count(int state) {
        int n = 0;
        for (DownloadInfo info : all()) if (info.state == state) n++;
        return n;
    }

    /** Starts the enabled waiting downloads, higher priority first, while fewer than maxRunning run. */
    private synchronized void schedule() {
        List<DownloadInfo> waiting = new ArrayList<>();
        for (DownloadInfo info : all()) if (info.state == DownloadInfo.STATE_WAITING && info.enabled) waiting.add(info);
        Collections.sort(waiting, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo a, DownloadInfo b) {
                return b.priority.compareTo(a.priority);
            }
        });
        for (int running = count(DownloadInfo.STATE_RUNNING), i = 0; running < maxRunning && i < waiting.size(); running++, i++) {
            DownloadInfo info = waiting.get(i);
            info.state = DownloadInfo.STATE_RUNNING;
            FileDownloader.getImpl().create(info.url).setPath(info.getFilePath()).setTag(info).setListener(engineListener).start();
        }
    }

    private static int engineId(DownloadInfo info) {
        return FileDownloadUtils.generateId(info.url, info.getFilePath());
    }

    private void queue(DownloadInfo info) {
        if (info == null || info.state == DownloadInfo.STATE_RUNNING || info.state == DownloadInfo.STATE_COMPLETED) return;
        info.state = DownloadInfo.STATE_WAITING;
        changed(info);
        schedule();
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        return inState(taskId, DownloadInfo.STATE_RUNNING);
    }

    @Override
    public boolean isTaskCompleted(int taskId) {
        return inState(taskId, DownloadInfo.STATE_COMPLETED);
    }

    @Override
    public boolean isTaskPaused(int taskId) {
        return inState(taskId, DownloadInfo.STATE_PAUSED);
    }

    @Override
    public boolean isTaskWaiting(int taskId) {
        return inState(taskId, DownloadInfo.STATE_WAITING);
    }

    @Override
    public boolean isTaskFailed(int taskId) {
        return inState(taskId, DownloadInfo.STATE_FAILED);
    }

    @Override
    public DownloadInfo getTaskInfo(int taskId) {
        return get(taskId);
    }

    @Override
    public DownloadInfo getTaskDetail(int taskId) {
        return get(taskId);
    }

    @Override
    public DownloadInfo getTaskRecord(int taskId) {
        return get(taskId);
    }

    @Override
    public DownloadInfo getTaskStats(int taskId) {
        return get(taskId);
    }

    @Override
    public List<TaskInfo> getTaskFiles(int taskId) {
        DownloadInfo info = get(taskId);
        return info == null ? null : new ArrayList<>(info.files);
    }

    @Override
    public int getTaskProgress(int taskId) {
        DownloadInfo info = get(taskId);
        return info == null || info.totalBytes <= 0 ? 0 : (int) (info.downloadedBytes * 100 / info.totalBytes);
    }

    @Override
    public long getDownloadedBytes(int taskId) {
        DownloadInfo info = get(taskId);
        return info == null ? 0 : info.downloadedBytes;
    }

    @Override
    public void startTask(int taskId) {
        queue(get(taskId));
    }

    @Override
    public void pauseTask(int taskId) {
        DownloadInfo info = get(taskId);
        if (info == null || (info.state != DownloadInfo.STATE_RUNNING && info.state != DownloadInfo.STATE_WAITING)) return;
        info.state = DownloadInfo.STATE_PAUSED;
        FileDownloader.getImpl().pause(engineId(info));
        changed(info);
    }

    @Override
    public void resumeTask(int taskId) {
        queue(get(taskId));
    }

    @Override
    public void restartTask(int taskId) {
        DownloadInfo info = get(taskId);
        if (info == null) return;
        cancelTask(taskId);
        queue(info);
    }

    /** Stops the download and deletes what it wrote; it stays in the table, not started. */
    @Override
    public void cancelTask(int taskId) {
        DownloadInfo info = get(taskId);
        if (info == null) return;
        info.state = DownloadInfo.STATE_NONE;
        FileDownloader.getImpl().pause(engineId(info));
        FileDownloader.getImpl().clear(engineId(info), info.getFilePath());
        new File(info.getFilePath()).delete();
        info.downloadedBytes = 0;
        changed(info);
        schedule();
    }

    @Override
    public void removeTask(int taskId) {
        cancelTask(taskId);
        DownloadManager.getInstance().tasks().remove(taskId);
    }

    @Override
    public void removeTasks(List<String> taskIds) {
        for (String id : taskIds) {
            try {
                removeTask(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void stopAllTasks() {
        for (DownloadInfo info : all()) pauseTask(info.id);
    }

    /** Takes each download's state from what FileDownloader has of it, then starts the waiting ones. */
    @Override
    public void refreshTasks() {
        for (DownloadInfo info : all()) {
            byte status = FileDownloader.getImpl().getStatus(engineId(info), info.getFilePath());
            int state = status == FileDownloadStatus.completed ? DownloadInfo.STATE_COMPLETED
                    : status == FileDownloadStatus.error ? DownloadInfo.STATE_FAILED
                    : status == FileDownloadStatus.paused ? DownloadInfo.STATE_PAUSED : info.state;
            if (state != info.state && info.state != DownloadInfo.STATE_NONE) {
                info.state = state;
                changed(info);
            }
        }
        schedule();
    }

    @Override
    public void registerListener(TaskListener listener) {
        if (listener != null) listeners.add(listener);
    }

    private interface Match {
        boolean matches(DownloadInfo info);
    }

    private List<DownloadInfo> find(Match match) {
        List<DownloadInfo> found = new ArrayList<>();
        for (DownloadInfo info : all()) if (match.matches(info)) found.add(info);
        return found;
    }

    @Override
    public List<DownloadInfo> getTasksByName(final String name) {
        return find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.name, name);
            }
        });
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(final String url) {
        return find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.url, url);
            }
        });
    }

    @Override
    public List<DownloadInfo> getTasksByTag(final String tag) {
        return find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.tag, tag);
            }
        });
    }

    @Override
    public List<DownloadInfo> getTasksByCategory(final String category) {
        return find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.category, category);
            }
        });
    }

    /** Downloads whose name or url holds the keyword. */
    @Override
    public List<DownloadInfo> getTasksByKeyword(final String keyword) {
        return find(new Match() {
            public boolean matches(DownloadInfo info) {
                return keyword != null && ((info.name != null && info.name.contains(keyword)) || (info.url != null && info.url.contains(keyword)));
            }
        });
    }

    @Override
    public List<DownloadInfo> getAllTasks() {
        return new ArrayList<>(all());
    }

    @Override
    public DownloadInfo getTaskByPath(final String path, final String name) {
        List<DownloadInfo> found = find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.path, path) && TextUtils.equals(info.name, name);
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public int findTaskId(final String url, final String path) {
        List<DownloadInfo> found = find(new Match() {
            public boolean matches(DownloadInfo info) {
                return TextUtils.equals(info.url, url) && TextUtils.equals(info.path, path);
            }
        });
        return found.isEmpty() ? 0 : found.get(0).id;
    }

    @Override
    public boolean hasActiveTasks() {
        return count(DownloadInfo.STATE_RUNNING) > 0;
    }

    @Override
    public boolean hasPendingTasks() {
        return count(DownloadInfo.STATE_WAITING) > 0;
    }

    @Override
    public boolean isServiceReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    /** Whether the download could run now: enabled, with a url, not running or done, and a free slot. */
    @Override
    public boolean canStartTask(DownloadInfo task) {
        return task != null && task.enabled && !TextUtils.isEmpty(task.url) && task.state != DownloadInfo.STATE_RUNNING
                && task.state != DownloadInfo.STATE_COMPLETED && count(DownloadInfo.STATE_RUNNING) < maxRunning;
    }

    /** Puts the download in the table (not when it has no url or its id is taken) and queues it. */
    @Override
    public boolean addTask(DownloadInfo task) {
        if (task == null || TextUtils.isEmpty(task.url)) return false;
        if (TextUtils.isEmpty(task.path)) task.path = defaultFolder();
        if (TextUtils.isEmpty(task.name)) task.name = FileDownloadUtils.generateFileName(task.url);
        if (task.id == 0) task.id = engineId(task);
        if (DownloadManager.getInstance().tasks().containsKey(task.id)) return false;
        DownloadManager.getInstance().tasks().put(task.id, task);
        queue(task);
        return true;
    }

    private static String defaultFolder() {
        Context context = FileDownloadHelper.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    @Override
    public void addTasks(List<String> urls) {
        for (String url : urls) {
            DownloadInfo info = new DownloadInfo();
            info.url = url;
            addTask(info);
        }
    }

    /** A download of the one file. */
    @Override
    public void addTaskInfo(TaskInfo file) {
        DownloadInfo info = new DownloadInfo();
        info.url = file.url;
        if (file.path != null) {
            info.path = new File(file.path).getParent();
            info.name = new File(file.path).getName();
        }
        info.files.add(file);
        addTask(info);
    }

    private DownloadInfo create(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean paused) {
        DownloadInfo info = get(taskId);
        if (info != null) return info;
        options.id = taskId;
        options.priority = priority;
        if (options.category == null) options.category = String.valueOf(categoryId);
        options.enabled = !paused;
        if (!addTask(options)) return null;
        if (paused) {
            options.state = DownloadInfo.STATE_PAUSED;
            options.enabled = true;
        }
        return options;
    }

    @Override
    public void createTask(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean isPaused) {
        create(categoryId, taskId, options, priority, isPaused);
    }

    /** defaultConfig drops the given priority for the normal one; startImmediate starts it even if paused. */
    @Override
    public void createTaskAndStart(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean defaultConfig,
                                   boolean startImmediate) {
        DownloadInfo info = create(categoryId, taskId, options, defaultConfig ? Priority.NORMAL : priority, false);
        if (info != null && startImmediate) {
            info.enabled = true;
            queue(info);
        }
    }

    @Override
    public void startTaskWithOptions(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean useChunk) {
        DownloadInfo info = create(categoryId, taskId, options, priority, false);
        if (info != null) queue(info);
    }

    /** The given files take the places of the ones with the same url; new ones are added. */
    @Override
    public void updateTaskFiles(int taskId, List<TaskInfo> files) {
        DownloadInfo info = get(taskId);
        if (info == null) return;
        for (TaskInfo file : files) {
            for (int i = info.files.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(info.files.get(i).url, file.url)) info.files.remove(i);
            }
            info.files.add(file);
        }
    }

    @Override
    public void setTaskFiles(int taskId, List<TaskInfo> files) {
        DownloadInfo info = get(taskId);
        if (info == null) return;
        info.files.clear();
        info.files.addAll(files);
    }

    /** A disabled download stays waiting and does not start until it is enabled again. */
    @Override
    public void setTaskEnabled(int taskId, boolean enabled) {
        DownloadInfo info = get(taskId);
        if (info == null) return;
        info.enabled = enabled;
        if (enabled) schedule();
    }

    @Override
    public void setTaskPriority(int taskId, boolean highPriority) {
        DownloadInfo info = get(taskId);
        if (info != null) info.priority = highPriority ? Priority.HIGH : Priority.NORMAL;
    }

    @Override
    public void setTaskSpeedLimit(int taskId, long speedLimit) {
        DownloadInfo info = get(taskId);
        if (info != null) info.speedLimit = speedLimit;
    }

    @Override
    public void setTaskThreads(int taskId, int threadCount) {
        DownloadInfo info = get(taskId);
        if (info != null) info.threads = Math.max(1, threadCount);
    }

    @Override
    public void setTaskQuality(int taskId, DownloadInfo settings) {
        DownloadInfo info = get(taskId);
        if (info == null || settings == null) return;
        info.priority = settings.priority;
        info.threads = settings.threads;
        info.speedLimit = settings.speedLimit;
    }

    @Override
    public void setTaskByteRange(int taskId, int chunkIndex, long chunkSize) {
        DownloadInfo info = get(taskId);
        if (info != null) info.chunks.put("range" + chunkIndex, chunkSize);
    }

    @Override
    public void setTaskChunkRange(int taskId, int chunkId, int option, long chunkSize) {
        DownloadInfo info = get(taskId);
        if (info != null) info.chunks.put("chunk" + chunkId + ":" + option, chunkSize);
    }

    @Override
    public void setTaskChunkSize(int taskId, int chunkId, int option, int sizeRatio) {
        DownloadInfo info = get(taskId);
        if (info != null) info.chunks.put("ratio" + chunkId + ":" + option, (long) sizeRatio);
    }

    @Override
    public void setServiceConfig(int maxRunning) {
        this.maxRunning = Math.max(1, maxRunning);
        schedule();
    }

    @Override
    public void setNotificationsEnabled(boolean allowed, boolean enabled) {
        notificationsEnabled = allowed && enabled;
    }

    /** Shows the download's notification when notifications are on and the download may notify. */
    @Override
    public void showTaskNotification(int taskId, Notification notification) {
        DownloadInfo info = get(taskId);
        if (!notificationsEnabled || info == null || !info.notifying || notification == null) return;
        NotificationManager manager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.notify(taskId, notification);
    }
}

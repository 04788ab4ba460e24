package com.lorradex.core;

import android.app.Notification;

import com.lorradex.model.DownloadInfo;
import com.lorradex.model.Priority;
import com.lorradex.model.TaskInfo;
import com.lorradex.model.TaskListener;

import java.util.List;

/**
 * The download service's work: downloads by id, found by name, url, path, tag, category or keyword, queued
 * by priority, started, paused, resumed, cancelled and removed, with their files, settings and
 * notifications.
 */
public interface DownloadService {
    boolean isTaskRunning(int taskId);

    boolean isTaskCompleted(int taskId);

    boolean isTaskPaused(int taskId);

    boolean isTaskWaiting(int taskId);

    boolean isTaskFailed(int taskId);

    DownloadInfo getTaskInfo(int taskId);

    DownloadInfo getTaskDetail(int taskId);

    DownloadInfo getTaskRecord(int taskId);

    DownloadInfo getTaskStats(int taskId);

    List<TaskInfo> getTaskFiles(int taskId);

    /** Percent done, 0 to 100. */
    int getTaskProgress(int taskId);

    long getDownloadedBytes(int taskId);

    void startTask(int taskId);

    void pauseTask(int taskId);

    void resumeTask(int taskId);

    void restartTask(int taskId);

    void cancelTask(int taskId);

    void removeTask(int taskId);

    void removeTasks(List<String> taskIds);

    void stopAllTasks();

    void refreshTasks();

    void registerListener(TaskListener listener);

    List<DownloadInfo> getTasksByName(String name);

    List<DownloadInfo> getTasksByUrl(String url);

    List<DownloadInfo> getTasksByTag(String tag);

    List<DownloadInfo> getTasksByCategory(String category);

    List<DownloadInfo> getTasksByKeyword(String keyword);

    List<DownloadInfo> getAllTasks();

    DownloadInfo getTaskByPath(String path, String name);

    /** The id of the download of the url into the folder, 0 when there is none. */
    int findTaskId(String url, String path);

    boolean hasActiveTasks();

    boolean hasPendingTasks();

    boolean isServiceReady();

    boolean canStartTask(DownloadInfo task);

    boolean addTask(DownloadInfo task);

    void addTasks(List<String> urls);

    void addTaskInfo(TaskInfo info);

    void createTask(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean isPaused);

    void createTaskAndStart(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean defaultConfig,
                            boolean startImmediate);

    void startTaskWithOptions(int categoryId, int taskId, DownloadInfo options, Priority priority, boolean useChunk);

    void updateTaskFiles(int taskId, List<TaskInfo> files);

    void setTaskFiles(int taskId, List<TaskInfo> files);

    void setTaskEnabled(int taskId, boolean enabled);

    void setTaskPriority(int taskId, boolean highPriority);

    void setTaskSpeedLimit(int taskId, long speedLimit);

    void setTaskThreads(int taskId, int threadCount);

    void setTaskQuality(int taskId, DownloadInfo settings);

    void setTaskByteRange(int taskId, int chunkIndex, long chunkSize);

    void setTaskChunkRange(int taskId, int chunkId, int option, long chunkSize);

    void setTaskChunkSize(int taskId, int chunkId, int option, int sizeRatio);

    /** How many downloads run at once. */
    void setServiceConfig(int maxRunning);

    void setNotificationsEnabled(boolean allowed, boolean enabled);

    void showTaskNotification(int taskId, Notification notification);
}

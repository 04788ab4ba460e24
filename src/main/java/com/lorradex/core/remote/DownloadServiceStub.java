package com.lorradex.core.remote;

import android.app.Notification;
import android.os.Binder;
import android.os.RemoteException;

import com.lorradex.model.DownloadInfo;
import com.lorradex.model.TaskInfo;
import com.lorradex.model.TaskListener;
import com.lorradex.parcel.ServiceConfig;
import com.lorradex.parcel.TaskOptions;
import com.lorradex.parcel.TaskParcel;
import com.lorradex.parcel.TaskSettings;
import com.lorradex.parcel.TaskState;

import java.util.List;

/**
 * The download service's binder, handed to callers of this process that bind to the service: each
 * call in the forms that the callers use.
 */
public abstract class DownloadServiceStub extends Binder {
    public abstract boolean isTaskRunning(int taskId) throws RemoteException;

    public abstract int getTaskState(int taskId) throws RemoteException;

    public abstract boolean isTaskCompleted(int taskId) throws RemoteException;

    public abstract void removeTask(int taskId) throws RemoteException;

    public abstract DownloadInfo getTaskInfo(int taskId) throws RemoteException;

    public abstract TaskParcel getTaskDetail(int taskId) throws RemoteException;

    public abstract void startTask(int taskId) throws RemoteException;

    public abstract List<TaskInfo> getTaskFiles(int taskId) throws RemoteException;

    public abstract int getTaskProgress(int taskId) throws RemoteException;

    public abstract long getDownloadedBytes(int taskId) throws RemoteException;

    public abstract boolean isTaskPaused(int taskId) throws RemoteException;

    public abstract TaskState getTaskRecord(int taskId) throws RemoteException;

    public abstract boolean isTaskWaiting(int taskId) throws RemoteException;

    public abstract boolean isTaskFailed(int taskId) throws RemoteException;

    public abstract TaskSettings getTaskStats(int taskId) throws RemoteException;

    public abstract void pauseTask(int taskId) throws RemoteException;

    public abstract void registerListener(TaskListener listener) throws RemoteException;

    public abstract void cancelTask(int taskId) throws RemoteException;

    public abstract void resumeTask(int taskId) throws RemoteException;

    public abstract List<DownloadInfo> getTasksByName(String name) throws RemoteException;

    public abstract boolean hasActiveTasks() throws RemoteException;

    public abstract List<DownloadInfo> getTasksByUrl(String url) throws RemoteException;

    public abstract DownloadInfo getTaskByPath(String path, String name) throws RemoteException;

    public abstract List<DownloadInfo> getTasksByTag(String tag) throws RemoteException;

    public abstract void restartTask(int taskId) throws RemoteException;

    public abstract void setTaskAutoStart(int taskId, boolean autoStart) throws RemoteException;

    public abstract void stopAllTasks() throws RemoteException;

    public abstract List<DownloadInfo> getTasksByCategory(String category) throws RemoteException;

    public abstract boolean hasPendingTasks() throws RemoteException;

    public abstract void setTaskPriority(int taskId, boolean highPriority) throws RemoteException;

    public abstract boolean isServiceReady() throws RemoteException;

    public abstract List<DownloadInfo> getAllTasks() throws RemoteException;

    public abstract void setTaskNotifying(int taskId, boolean notifying) throws RemoteException;

    public abstract void refreshTasks() throws RemoteException;

    public abstract void addTasks(List<String> urls) throws RemoteException;

    public abstract List<DownloadInfo> getTasksByKeyword(String keyword) throws RemoteException;

    public abstract void setTaskEnabled(int taskId, boolean enabled) throws RemoteException;

    public abstract int findTaskId(String url, String path) throws RemoteException;

    public abstract void startTaskWithOptions(int index, int id, TaskOptions taskOptions, int priority, boolean useChunk) throws RemoteException;

    public abstract void removeTasks(List<String> taskIds) throws RemoteException;

    public abstract boolean canStartTask(DownloadInfo task) throws RemoteException;

    public abstract void createTask(int categoryId, int taskId, TaskOptions taskOptions, int threadCount, boolean isPaused) throws RemoteException;

    public abstract void updateTaskFiles(int taskId, List<TaskInfo> files) throws RemoteException;

    public abstract void createTaskAndStart(int categoryId, int taskId, TaskOptions taskOptions, int threadCount, boolean defaultConfig, boolean startImmediate) throws RemoteException;

    public abstract boolean addTask(DownloadInfo task) throws RemoteException;

    public abstract void showTaskNotification(int taskId, Notification notification) throws RemoteException;

    public abstract void setNotificationsEnabled(boolean enabled) throws RemoteException;

    public abstract void setTaskSpeedLimit(int taskId, long speedLimit) throws RemoteException;

    public abstract void addTaskInfo(TaskInfo info) throws RemoteException;

    public abstract void setTaskByteRange(int taskId, int chunkIndex, long chunkSize) throws RemoteException;

    public abstract void setTaskChunkRange(int taskId, int chunkId, int option, long chunkSize) throws RemoteException;

    public abstract void setTaskChunkSize(int taskId, int chunkId, int option, int sizeRatio) throws RemoteException;

    public abstract void setTaskFiles(int taskId, List<TaskInfo> files) throws RemoteException;

    public abstract void setServiceConfig(ServiceConfig config) throws RemoteException;

    public abstract void setTaskThreads(int taskId, int threadCount) throws RemoteException;

    public abstract void setTaskQuality(int taskId, TaskSettings settings) throws RemoteException;
}

/*
 * Exposes the download engine through the remote service stub: each override forwards its call to
 * the DownloadService held in manager and converts parcel types at the boundary. Values from the
 * caller (TaskOptions, TaskSettings, ServiceConfig, TaskListener and int priorities) pass through
 * ParcelConverter.from* or PriorityConverter.fromValue before the call. Details, records and stats
 * go back through ParcelConverter.to*. Every method except getTaskState and setTaskNotifying first
 * checks manager for null; if it is null, the method returns false, null or 0, or does nothing.
 * Those two methods use the DownloadManager singleton instead.
 */
package com.download.service;

import android.app.Notification;
import android.os.RemoteException;

import com.lorradex.convert.ParcelConverter;
import com.lorradex.convert.PriorityConverter;
import com.lorradex.core.DownloadManager;
import com.lorradex.core.DownloadService;
import com.lorradex.core.remote.DownloadServiceStub;
import com.lorradex.model.DownloadInfo;
import com.lorradex.model.TaskInfo;
import com.lorradex.model.TaskListener;
import com.lorradex.parcel.ServiceConfig;
import com.lorradex.parcel.TaskOptions;
import com.lorradex.parcel.TaskParcel;
import com.lorradex.parcel.TaskSettings;
import com.lorradex.parcel.TaskState;

import java.util.List;

public class DownloadBinder extends DownloadServiceStub {
    /**
     * The simple class name, kept as a log tag.
     */
    public static final String TAG = DownloadBinder.class.getSimpleName();

    /**
     * Created once per binder with the flag set to true and never reassigned, so every forwarded
     * call on one binder reaches the same DownloadServiceImpl instance.
     */
    public final DownloadService manager = new DownloadServiceImpl(true);

    @Override
    public boolean isTaskRunning(int taskId) throws RemoteException {
        // Returns false instead of calling into the engine when manager is null; the other boolean
        // queries in this class follow the same pattern.
        return manager != null && manager.isTaskRunning(taskId);
    }

    @Override
    public int getTaskState(int taskId) throws RemoteException {
        // Unlike the queries around it, this one does not use manager; it reads the
        // DownloadManager singleton directly and has no null check.
        return DownloadManager.getInstance().getTaskState(taskId);
    }

    @Override
    public boolean isTaskCompleted(int taskId) throws RemoteException {
        return manager != null && manager.isTaskCompleted(taskId);
    }

    @Override
    public void removeTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.removeTask(taskId);
    }

    @Override
    public DownloadInfo getTaskInfo(int taskId) throws RemoteException {
        return manager == null ? null : manager.getTaskInfo(taskId);
    }

    @Override
    public TaskParcel getTaskDetail(int taskId) throws RemoteException {
        // The engine's detail object is turned into a TaskParcel so it can cross the binder; when
        // manager is null, null is returned and the converter is never called.
        return manager == null ? null : ParcelConverter.toTaskParcel(manager.getTaskDetail(taskId));
    }

    @Override
    public void startTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.startTask(taskId);
    }

    @Override
    public List<TaskInfo> getTaskFiles(int taskId) throws RemoteException {
        return manager == null ? null : manager.getTaskFiles(taskId);
    }

    @Override
    public int getTaskProgress(int taskId) throws RemoteException {
        // 0 is the default progress when manager is null, the same value returned for a task the
        // engine reports at 0.
        return manager == null ? 0 : manager.getTaskProgress(taskId);
    }

    @Override
    public long getDownloadedBytes(int taskId) throws RemoteException {
        return manager == null ? 0 : manager.getDownloadedBytes(taskId);
    }

    @Override
    public boolean isTaskPaused(int taskId) throws RemoteException {
        return manager != null && manager.isTaskPaused(taskId);
    }

    @Override
    public TaskState getTaskRecord(int taskId) throws RemoteException {
        // The engine's record is converted to the TaskState parcel type; when manager is null, the
        // converter is skipped and the result is null.
        return manager == null ? null : ParcelConverter.toTaskState(manager.getTaskRecord(taskId));
    }

    @Override
    public boolean isTaskWaiting(int taskId) throws RemoteException {
        return manager != null && manager.isTaskWaiting(taskId);
    }

    @Override
    public boolean isTaskFailed(int taskId) throws RemoteException {
        return manager != null && manager.isTaskFailed(taskId);
    }

    @Override
    public TaskSettings getTaskStats(int taskId) throws RemoteException {
        return manager == null ? null : ParcelConverter.toTaskSettings(manager.getTaskStats(taskId));
    }

    @Override
    public void pauseTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.pauseTask(taskId);
    }

    @Override
    public void registerListener(TaskListener listener) throws RemoteException {
        if (manager == null) return;
        // The engine registers whatever ParcelConverter.fromTaskListener returns for the caller's
        // listener.
        manager.registerListener(ParcelConverter.fromTaskListener(listener));
    }

    @Override
    public void cancelTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.cancelTask(taskId);
    }

    @Override
    public void resumeTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.resumeTask(taskId);
    }

    @Override
    public List<DownloadInfo> getTasksByName(String name) throws RemoteException {
        return manager == null ? null : manager.getTasksByName(name);
    }

    @Override
    public boolean hasActiveTasks() throws RemoteException {
        return manager != null && manager.hasActiveTasks();
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(String url) throws RemoteException {
        return manager == null ? null : manager.getTasksByUrl(url);
    }

    @Override
    public DownloadInfo getTaskByPath(String path, String name) throws RemoteException {
        return manager == null ? null : manager.getTaskByPath(path, name);
    }

    @Override
    public List<DownloadInfo> getTasksByTag(String tag) throws RemoteException {
        return manager == null ? null : manager.getTasksByTag(tag);
    }

    @Override
    public void restartTask(int taskId) throws RemoteException {
        if (manager == null) return;
        manager.restartTask(taskId);
    }

    @Override
    public void setTaskAutoStart(int taskId, boolean autoStart) throws RemoteException {
        if (manager == null) return;
        // Forwards the autoStart flag to manager.setTaskEnabled, the same engine method that
        // setTaskEnabled further down calls.
        manager.setTaskEnabled(taskId, autoStart);
    }

    @Override
    public void stopAllTasks() throws RemoteException {
        if (manager == null) return;
        manager.stopAllTasks();
    }

    @Override
    public List<DownloadInfo> getTasksByCategory(String category) throws RemoteException {
        return manager == null ? null : manager.getTasksByCategory(category);
    }

    @Override
    public boolean hasPendingTasks() throws RemoteException {
        return manager != null && manager.hasPendingTasks();
    }

    @Override
    public void setTaskPriority(int taskId, boolean highPriority) throws RemoteException {
        if (manager == null) return;
        manager.setTaskPriority(taskId, highPriority);
    }

    @Override
    public boolean isServiceReady() throws RemoteException {
        return manager != null && manager.isServiceReady();
    }

    @Override
    public List<DownloadInfo> getAllTasks() throws RemoteException {
        return manager == null ? null : manager.getAllTasks();
    }

    @Override
    public void setTaskNotifying(int taskId, boolean notifying) throws RemoteException {
        // Like getTaskState, this goes straight to the DownloadManager singleton and skips the
        // null check on manager.
        DownloadManager.getInstance().setTaskNotifying(taskId, notifying);
    }

    @Override
    public void refreshTasks() throws RemoteException {
        if (manager == null) return;
        manager.refreshTasks();
    }

    @Override
    public void addTasks(List<String> urls) throws RemoteException {
        if (manager == null) return;
        // The URL list is handed over unchanged; an empty list is passed through as is.
        manager.addTasks(urls);
    }

    @Override
    public List<DownloadInfo> getTasksByKeyword(String keyword) throws RemoteException {
        return manager == null ? null : manager.getTasksByKeyword(keyword);
    }

    @Override
    public void setTaskEnabled(int taskId, boolean enabled) throws RemoteException {
        if (manager == null) return;
        manager.setTaskEnabled(taskId, enabled);
    }

    @Override
    public int findTaskId(String url, String path) throws RemoteException {
        return manager == null ? 0 : manager.findTaskId(url, path);
    }

    @Override
    public void startTaskWithOptions(int index, int id, TaskOptions taskOptions, int priority, boolean useChunk) throws RemoteException {
        if (manager == null) return;
        // The options parcel is converted by ParcelConverter.fromTaskOptions and the int priority
        // by PriorityConverter.fromValue. Both conversions run only after manager is known to be
        // non-null, and both finish before the engine is called.
        manager.startTaskWithOptions(index, id, ParcelConverter.fromTaskOptions(taskOptions), PriorityConverter.fromValue(priority), useChunk);
    }

    @Override
    public void removeTasks(List<String> taskIds) throws RemoteException {
        if (manager == null) return;
        // Takes task ids as strings, unlike the int id that removeTask uses, and forwards them
        // without parsing.
        manager.removeTasks(taskIds);
    }

    @Override
    public boolean canStartTask(DownloadInfo task) throws RemoteException {
        return manager != null && manager.canStartTask(task);
    }

    @Override
    public void createTask(int categoryId, int taskId, TaskOptions taskOptions,
                           int threadCount, boolean isPaused) throws RemoteException {
        if (manager == null) return;
        // threadCount goes through PriorityConverter.fromValue, the same conversion
        // startTaskWithOptions applies to its priority, so the engine gets the converted value in
        // that position, not the raw int.
        manager.createTask(categoryId, taskId, ParcelConverter.fromTaskOptions(taskOptions),
                PriorityConverter.fromValue(threadCount), isPaused);
    }

    @Override
    public void updateTaskFiles(int taskId, List<TaskInfo> files) throws RemoteException {
        if (manager == null) return;
        manager.updateTaskFiles(taskId, files);
    }

    @Override
    public void createTaskAndStart(int categoryId, int taskId, TaskOptions taskOptions,
                                   int threadCount, boolean defaultConfig, boolean startImmediate)
            throws RemoteException {
        if (manager == null) return;
        // As in createTask, threadCount is converted with PriorityConverter.fromValue;
        // defaultConfig and startImmediate are forwarded unchanged.
        manager.createTaskAndStart(categoryId, taskId, ParcelConverter.fromTaskOptions(taskOptions),
                PriorityConverter.fromValue(threadCount), defaultConfig, startImmediate);
    }

    @Override
    public boolean addTask(DownloadInfo task) throws RemoteException {
        // Returns false in two cases: when manager is null, and when the engine's addTask returns
        // false.
        return manager != null && manager.addTask(task);
    }

    @Override
    public void showTaskNotification(int taskId, Notification notification) throws RemoteException {
        if (manager == null) return;
        // The Notification object is passed to the engine as received.
        manager.showTaskNotification(taskId, notification);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) throws RemoteException {
        if (manager == null) return;
        // The first argument to the engine is always true; only the caller's enabled flag changes.
        manager.setNotificationsEnabled(true, enabled);
    }

    @Override
    public void setTaskSpeedLimit(int taskId, long speedLimit) throws RemoteException {
        if (manager == null) return;
        manager.setTaskSpeedLimit(taskId, speedLimit);
    }

    @Override
    public void addTaskInfo(TaskInfo info) throws RemoteException {
        if (manager == null) return;
        manager.addTaskInfo(info);
    }

    @Override
    public void setTaskByteRange(int taskId, int chunkIndex, long chunkSize) throws RemoteException {
        if (manager == null) return;
        // chunkIndex and chunkSize are forwarded with no range check at this layer.
        manager.setTaskByteRange(taskId, chunkIndex, chunkSize);
    }

    @Override
    public void setTaskChunkRange(int taskId, int chunkId, int option, long chunkSize) throws RemoteException {
        if (manager == null) return;
        manager.setTaskChunkRange(taskId, chunkId, option, chunkSize);
    }

    @Override
    public void setTaskChunkSize(int taskId, int chunkId, int option, int sizeRatio) throws RemoteException {
        if (manager == null) return;
        // chunkId, option and sizeRatio are forwarded unchecked, in the same order as
        // setTaskChunkRange, except that the last value is an int ratio.
        manager.setTaskChunkSize(taskId, chunkId, option, sizeRatio);
    }

    @Override
    public void setTaskFiles(int taskId, List<TaskInfo> files) throws RemoteException {
        if (manager == null) return;
        manager.setTaskFiles(taskId, files);
    }

    @Override
    public void setServiceConfig(ServiceConfig config) throws RemoteException {
        if (manager == null) return;
        // The ServiceConfig parcel is converted with ParcelConverter.fromServiceConfig before it
        // is applied.
        manager.setServiceConfig(ParcelConverter.fromServiceConfig(config));
    }

    @Override
    public void setTaskThreads(int taskId, int threadCount) throws RemoteException {
        if (manager == null) return;
        manager.setTaskThreads(taskId, threadCount);
    }

    @Override
    public void setTaskQuality(int taskId, TaskSettings settings) throws RemoteException {
        if (manager == null) return;
        // Converted with ParcelConverter.fromTaskSettings, the reverse of getTaskStats, which
        // builds TaskSettings with toTaskSettings.
        manager.setTaskQuality(taskId, ParcelConverter.fromTaskSettings(settings));
    }
}

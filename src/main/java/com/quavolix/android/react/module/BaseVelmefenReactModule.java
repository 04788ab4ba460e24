/*
 * Provides a base for modules bound to a single React view by an integer id, with shared task
 * submission and access to the current activity. getReactView searches the current
 * VelmefenReactActivity's views for the one whose hashCode equals the id given at construction.
 * The submit methods hand work to the shared TaskManager and tag it with uniqueId, so all tasks
 * from one module instance carry the same tag. uiThread and getVelmefenActivity depend on the
 * current activity, so they do nothing or return null when no activity is current.
 */
package com.quavolix.android.react.module;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.tasks.SerialTask;
import com.oblatia.sdk.common.task.tasks.SerialTaskBuilder;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.wrapper.callback.NetworkCallback;

public abstract class BaseVelmefenReactModule extends AMYReactBaseJavaDataModule {
    /**
     * The random suffix makes the tag differ between two instances of the same class.
     */
    protected final String uniqueId = getClass().getSimpleName() + Math.random();
    protected TaskManager taskManager = TaskManager.getInstance();
    /**
     * Compared against ReactView.hashCode() in getReactView, so it has to be the hash code of the
     * view this module serves.
     */
    protected int mHashCode;
    public BaseVelmefenReactModule(int hashCode, ReactApplicationContext reactContext) {
        super(reactContext);
        mHashCode = hashCode;
    }

    protected ReactView getReactView() {
        if (getVelmefenActivity() != null) {
            try {
                // Returns the first view whose hash code matches; an exception while walking the
                // list is printed, and the method returns null.
                for (ReactView reactView : getVelmefenActivity().getReactViews()) {
                    if (reactView != null && reactView.hashCode() == mHashCode) {
                        return reactView;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected final void sendEvent(String eventName, Object extras) {
        ReactDebugManager.getInstance().sendEvent(getReactApplicationContext(), eventName, extras);
    }

    /**
     * 执行网络请求任务
     */
    public void submitNetworkTask(String key, NetworkCallback networkTask) {
        // The key goes to the task manager together with this instance's tag; the overloads with
        // neverCancel also pass that flag through.
        taskManager.addTask(key, uniqueId, networkTask);
    }

    /**
     * 执行网络请求任务
     */
    public void submitNetworkTask(String key, boolean neverCancel, NetworkCallback networkTask) {
        taskManager.addTask(key, uniqueId, networkTask, neverCancel);
    }

    /**
     * 执行网络请求任务
     */
    public void submitRequesterTask(String key, Runnable networkTask) {
        taskManager.addTask(key, uniqueId, networkTask);
    }

    /**
     * 执行网络请求任务
     */
    public void submitRequesterTask(String key, boolean neverCancel, Runnable networkTask) {
        taskManager.addTask(key, uniqueId, networkTask, neverCancel);
    }

    /**
     * 执行本地任务
     */
    public void submitLocalTask(String key, Runnable localTask) {
        taskManager.addTask(key, uniqueId, localTask);
    }

    /**
     * 执行本地任务
     */
    public void submitLocalTask(String key, boolean neverCancel, Runnable localTask) {
        taskManager.addTask(key, uniqueId, localTask, neverCancel);
    }

    /**
     * 执行本地任务
     */
    public void submitLocalTask(Runnable localTask) {
        // This overload gives the task manager no key, only this instance's tag.
        taskManager.addTask(uniqueId, localTask);
    }

    /**
     * 执行自定义任务
     */
    public void submitTask(Task task) {
        taskManager.submit(task);
    }

    /**
     * 执行网络串行请求任务
     */
    public void submitSerialNetworkTask(String key, NetworkCallback networkTask) {
        // serial(true) marks the task as serial before it is submitted under this instance's tag
        // and the given key.
        SerialTask task = new SerialTaskBuilder(uniqueId, key, networkTask)
                .serial(true)
                .build();
        taskManager.submit(task);
    }

    protected final void uiThread(Runnable runnable) {
        // Without a current activity the runnable is dropped and never runs later, so callers
        // cannot rely on it running.
        if (getVelmefenActivity() != null) {
            getVelmefenActivity().runOnUiThread(runnable);
        }
    }

    protected final VelmefenReactActivity getVelmefenActivity() {
        // The current activity must be a VelmefenReactActivity. Any other activity type makes this
        // cast throw.
        return getCurrentActivity() == null ? null : (VelmefenReactActivity) getCurrentActivity();
    }

    protected final Context getContext() {
        // The application context comes from the debug manager, so it stays available when no
        // activity is current.
        return ReactDebugManager.getInstance().getAppContext();
    }
}

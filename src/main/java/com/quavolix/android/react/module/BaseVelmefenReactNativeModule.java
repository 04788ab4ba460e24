/*
 * Provides a base for modules that serve several React views, finding the view on each call by a
 * session id instead of a fixed id. getReactView asks ReactDebugManager for the session's view,
 * and getVelmefenActivity derives the activity from that view's context, so both return null for
 * an unknown session. The task submission methods match those of BaseVelmefenReactModule and tag
 * work in the shared TaskManager with this instance's uniqueId. uiThread posts through
 * UiThreadUtil, so it does not depend on any activity.
 */
package com.quavolix.android.react.module;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.tasks.SerialTask;
import com.oblatia.sdk.common.task.tasks.SerialTaskBuilder;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.wrapper.callback.NetworkCallback;

public abstract class BaseVelmefenReactNativeModule extends AMYReactBaseJavaDataModule {
    /**
     * Class name plus a random number, so every task this instance submits shares one tag that
     * differs from other instances.
     */
    protected final String uniqueId = getClass().getSimpleName() + Math.random();
    protected TaskManager taskManager = TaskManager.getInstance();

    public BaseVelmefenReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    protected ReactView getReactView(String sessionId) {
        ReactView reactView = null;
        try {
            // A lookup error is printed and reported as null, exactly like a session with no view.
            reactView = ReactDebugManager.getInstance().findReactView(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reactView;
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
        // Unlike BaseVelmefenReactModule, the runnable is always posted, whether or not an activity
        // exists.
        UiThreadUtil.runOnUiThread(runnable);
    }

    protected final VelmefenReactActivity getVelmefenActivity(String sessionId) {
        // The activity is reached through the session's view rather than the current activity, so
        // it can differ from the activity in the foreground.
        ReactView reactView = getReactView(sessionId);
        if(reactView == null) return null;
        Context context = reactView.getContext();
        // A view whose context is an Activity must be in a VelmefenReactActivity, or this cast
        // throws. A view with a non-Activity context gives null.
        if (context instanceof Activity) return (VelmefenReactActivity) context;
        return null;
    }

    protected final Context getContext() {
        // The application context comes from the debug manager, so it does not depend on any
        // session or activity.
        return ReactDebugManager.getInstance().getAppContext();
    }
}

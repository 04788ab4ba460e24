package com.oblatia.sdk.common.taskold;

import android.content.Context;

/** Another face of ThreadUtil: runs onExcute off the main thread and hands its result to onFinish, with a progress dialog when a message is given. */
public class AsyncTaskRunner {
    /** The work and its result handler. */
    public interface TaskCallback extends ThreadUtil.ITasker {
    }

    public static void execute(Context context, String message, TaskCallback callback) {
        ThreadUtil.addTaskMsg(context, message, callback);
    }

    public static void execute(Context context, boolean inMainThread, String message, TaskCallback callback) {
        ThreadUtil.addIoTaskMsg(context, inMainThread, message, callback);
    }

    public static void submitTask(Context context, boolean inMainThread, String message, TaskCallback callback) {
        execute(context, inMainThread, message, callback);
    }

    public static void runTask(Context context, boolean inMainThread, String message, TaskCallback callback) {
        execute(context, inMainThread, message, callback);
    }

    public static void executeWithLoading(Context context, boolean inMainThread, String message, TaskCallback callback) {
        execute(context, inMainThread, message, callback);
    }

    public static void runWithLoading(Context context, boolean inMainThread, String message, TaskCallback callback) {
        execute(context, inMainThread, message, callback);
    }
}

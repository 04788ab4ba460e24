/*
 * Runs work on TaskManager's background pool and hands any result to the main thread. When a
 * LifecycleOwner is given, it is held only weakly, and the callback is dropped if that owner has
 * been collected or reached DESTROYED. The Runnable-based runTask variants wrap their arguments
 * into the Operate/OperateCallback path. All variants end in runAsyncNamed.
 */
package com.oblatia.pregnancy.plugin.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.sdk.common.task.TaskManager;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class AsyncOperations {
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static <T> void runAsync(final LifecycleOwner owner, @NotNull Operate<T> operate, final OperateCallback<T> callback) {
        runAsyncNamed(owner, null, operate, callback);
    }

    public static <T> void runAsyncNamed(final LifecycleOwner owner, String name, @NotNull final Operate<T> operate, final OperateCallback<T> callback) {
        // Held weakly so that a queued or running task does not keep the owner from being
        // collected.
        final WeakReference ref;
        // A null or empty name becomes "AsyncCall" before the task is submitted.
        if (TextUtils.isEmpty(name)) {
            name = "AsyncCall";
        }
        // With no owner, ref stays null and the lifecycle check below is skipped, so the callback
        // always runs.
        if (owner == null) {
            ref = null;
        } else {
            ref = new WeakReference(owner);
        }
        TaskManager.getInstance().submitRunnable(name, new Runnable() {
            public void run() {
                // Runs on the worker thread. If call() throws, nothing is posted and the callback
                // never fires.
                final T result = operate.call();
                // With a null callback, the result is computed and then discarded.
                if (callback != null) {
                    // Deliver on the main thread, skipping owners that are gone or destroyed
                    AsyncOperations.MAIN_HANDLER.post(new Runnable() {
                        public void run() {
                            if (ref == null) {
                                callback.onResult(result);
                                return;
                            }
                            LifecycleOwner owner = (LifecycleOwner) ref.get();
                            if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                                callback.onResult(result);
                            }
                        }
                    });
                }
            }
        });
    }

    public static <T> void runAsyncWithoutOwner(@NotNull Operate<T> operate, OperateCallback<T> callback) {
        runAsync(null, operate, callback);
    }

    public static void runTask(final LifecycleOwner owner, @NotNull final Runnable operate, final Runnable callback) {
        runTaskNamed(owner, null, operate, callback);
    }

    public static void runTaskNamed(LifecycleOwner owner, String name, @NotNull final Runnable operate, final Runnable callback) {
        // Adapts the Runnable to Operate<Void> by returning null, so task runs share the same
        // threading and lifecycle rules as runAsync.
        runAsyncNamed(owner, name, new Operate<Void>() {
            public Void call() {
                operate.run();
                return null;
            }
        }, callback == null ? null : new OperateCallback<Void>() {
            public void onResult(Void v) {
                callback.run();
            }
        });
    }

    public static void runTaskWithoutOwner(@NotNull Runnable operate, Runnable callback) {
        runTask(null, operate, callback);
    }
}

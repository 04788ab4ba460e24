/*
 * Offers static entry points that wrap an ITasker in a TaskWorker, a SeeyouAsyncTask that runs
 * onExcute in the background and onFinish on the main thread, optionally showing a ProgressDialog
 * meanwhile. Each entry point picks a task name, queue mode, priority and message, and most first
 * try tryRunSynchronously, which, when enabled and called off the main thread, runs the tasker
 * directly and posts onFinish. Registered TaskDialogInterceptors may replace a worker's dialog
 * configuration at each lifecycle step. Group variants keep soft references per group id to either
 * skip a new task while one runs or cancel the earlier one.
 */
package com.oblatia.sdk.common.taskold;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ThreadUtil {
    private static ExecutorService mExecutorSecondary;
    private static ExecutorService mExecutorPrimary;
    private static final int DEFAULT_LIMIT = 5;
    /**
     * Group id to the latest worker from addAutoCancelBeforeGroupTask; soft references let the
     * collector clear entries, which the code then treats as having no previous task.
     */
    private static HashMap<String, SoftReference<TaskWorker>> beforeGroupTasks = new HashMap();
    private static String DEFAULT_BEFORE_GROUP = "GroupAutoCancelBefore";
    /**
     * Same mapping for addAutoCancelAfterGroupTask, where a live unfinished entry blocks new
     * tasks.
     */
    private static HashMap<String, SoftReference<TaskWorker>> afterGroupTasks = new HashMap();
    private static String DEFAULT_AFTER_GROUP = "GroupAutoCancelAfter";
    /**
     * Consulted in insertion order by the intercept methods; the first non-null config returned
     * wins.
     */
    private static List<TaskDialogInterceptor> interceptors = new ArrayList();
    /**
     * Off by default, so every entry point runs asynchronously until setEnabled(true).
     */
    private static boolean enabled = false;
    /**
     * Used only by tryRunSynchronously to post onFinish to the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void addTask(Context context, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTask", "", 2, context, "", tasker)).execute(new Void[0]);
    }

    /**
     * 添加任务，message非空且context为Activity时显示进度框
     *
     * @param context
     * @param message
     * @param tasker
     */
    public static void addTaskMsg(Context context, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskMsg", message, 2, context, message, tasker)).execute(new Void[0]);
    }

    /**
     * 添加IO任务线程<br>
     * 优先级由inMainThread与message是否为空决定
     *
     * @param context
     * @param inMainThread
     * @param message
     * @param tasker
     */
    public static void addIoTaskMsg(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    /** addIoTaskMsg under the names the callers use. */
    public static void runTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) { addIoTaskMsg(context, inMainThread, message, tasker); }

    /**
     * Another name for addIoTaskMsg with identical behaviour.
     */
    public static void addTaskWithLoading(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) { addIoTaskMsg(context, inMainThread, message, tasker); }

    /** addTaskMsg under the name the callers use. */
    public static void executeTask(Context context, String message, ThreadUtil.ITasker tasker) { addTaskMsg(context, message, tasker); }

    /**
     * Maps the two inputs to 0..3: background with message 0, background without 1, main thread
     * with message 2, main thread without 3; StringUtils.isNull decides what counts as no message.
     */
    private static int resolveIoMode(boolean inMainThread, String message) {
        int priority;
        if (!inMainThread) {
            if (StringUtils.isNull(message)) {
                priority = 1;
            } else {
                priority = 0;
            }
        } else {
            if (StringUtils.isNull(message)) {
                priority = 3;
            } else {
                priority = 2;
            }
        }
        return priority;
    }

    /**
     * 添加拦截器
     *
     * @param interceptor
     */
    public static void addInterceptor(TaskDialogInterceptor interceptor) {
        // Recreates the list if it was ever set to null, so adding does not fail on a missing
        // list.
        if (interceptors == null) {
            interceptors = new ArrayList();
        }
        interceptors.add(interceptor);
    }

    @Deprecated
    public static void addBackgroundNetworkTask(Context context, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForBacgroundNetwork", "", 1, context, "", tasker)).execute(new Void[0]);
    }

    /**
     * Like addIoTaskMsg with a different task name; that name also becomes the thread-name prefix
     * if this task makes TaskPoolManager create a new pool.
     */
    @Deprecated
    public static void addCalendarIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForCalendarIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addCommunityIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForCommunityIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addDynamicIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForDynamicIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addHomeIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForHomeIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addIoTask(Context context, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForIOMsg", message, 2, context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addOtherIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForOtherIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public static void addTodaySaleIoTask(Context context, boolean inMainThread, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForTodaySaleIoMsg", message, resolveIoMode(inMainThread, message), context, message, tasker)).execute(new Void[0]);
    }

    @Deprecated
    public void addActivityTask(Context context, String message, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskForActivityMsg", message, 2, context, message, tasker)).execute(new Void[0]);
    }

    /**
     * "加到队列头部"模式
     *
     * @param context
     * @param tasker
     */
    public static void addTaskToFront(Context context, ThreadUtil.ITasker tasker) {
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTask", "toFontOfQueue", 2, context, "", tasker)).execute(new Void[0]);
    }

    /**
     * 添加自动取消组任务<br>
     * 同组中已有未结束的任务时，忽略新任务
     *
     * @param activity
     * @param activityGroupId
     * @param message
     * @param tasker
     */
    public static void addAutoCancelAfterGroupTask(Activity activity, String activityGroupId, String message, ThreadUtil.ITasker tasker) {
        // Does not go through tryRunSynchronously, so this task runs on a pool even when direct
        // execution is enabled.
        try {
            if (TextUtils.isEmpty(activityGroupId)) {
                activityGroupId = DEFAULT_AFTER_GROUP;
            }
            // A null or empty group id shares the default group.
            if (afterGroupTasks.get(activityGroupId) == null) {
                ThreadUtil.TaskWorker worker = new ThreadUtil.TaskWorker("addTaskWithAutoCancelAfterGroupMsg", message, 2, activity, true, message, tasker);
                SoftReference<ThreadUtil.TaskWorker> t = new SoftReference(worker);
                // The worker starts before it is stored; a task that completes very fast is still
                // stored afterwards, with finished already true, which lets the next call through.
                worker.execute(new Void[0]);
                afterGroupTasks.put(activityGroupId, t);
            } else {
                SoftReference<ThreadUtil.TaskWorker> t = afterGroupTasks.get(activityGroupId);
                // A live worker whose finished flag is still false means the group is busy, and
                // the new tasker is dropped without running; a cleared reference or finished
                // worker is replaced.
                if (t.get() != null && !t.get().finished) {
                    return;
                }
                afterGroupTasks.remove(activityGroupId);
                ThreadUtil.TaskWorker worker = new ThreadUtil.TaskWorker("addTaskWithAutoCancelAfterGroupMsg", message, 2, activity, true, message, tasker);
                SoftReference<ThreadUtil.TaskWorker> t1 = new SoftReference(worker);
                worker.execute(new Void[0]);
                afterGroupTasks.put(activityGroupId, t1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加自动取消组任务<br>
     * 如果之前存在，自动取消之前的
     *
     * @param activity
     * @param activityGroupId
     * @param message
     * @param tasker
     */
    public static void addAutoCancelBeforeGroupTask(Activity activity, String activityGroupId, String message, ThreadUtil.ITasker tasker) {
        try {
            if (TextUtils.isEmpty(activityGroupId)) {
                activityGroupId = DEFAULT_BEFORE_GROUP;
            }
            if (beforeGroupTasks.get(activityGroupId) == null) {
                ThreadUtil.TaskWorker worker = new ThreadUtil.TaskWorker("addTaskWithAutoCancelBeforeGroupMsg", message, 2, activity, true, message, tasker);
                SoftReference<ThreadUtil.TaskWorker> t = new SoftReference(worker);
                worker.execute(new Void[0]);
                beforeGroupTasks.put(activityGroupId, t);
            } else {//之前存在，取消之前的
                SoftReference<ThreadUtil.TaskWorker> t = beforeGroupTasks.get(activityGroupId);
                // Marks the old worker as manually cancelled so its onPostExecute skips onFinish,
                // then cancels its future with interruption; a cleared reference skips this step.
                if (t.get() != null) {
                    ThreadUtil.TaskWorker worker = t.get();
                    worker.setCancelled(true);
                    worker.cancel(true);
                }
                beforeGroupTasks.remove(activityGroupId);
                ThreadUtil.TaskWorker worker = new ThreadUtil.TaskWorker("addTaskWithAutoCancelBeforeGroupMsg", message, 2, activity, true, message, tasker);
                SoftReference<ThreadUtil.TaskWorker> t1 = new SoftReference(worker);
                worker.execute(new Void[0]);
                beforeGroupTasks.put(activityGroupId, t1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity销毁后不再回调onFinish
     *
     * @param activity
     * @param message
     * @param tasker
     */
    public static void addAutoCancelOnDestroyTask(Activity activity, String message, ThreadUtil.ITasker tasker) {
        // finishOnDestroy is true here, so onFinish is skipped when the activity is gone by the
        // time the result arrives.
        if (tryRunSynchronously(tasker)) {
            return;
        }
        (new ThreadUtil.TaskWorker("addTaskWithAutoCancelIfActivityDestoryMsg", message, 2, activity, true, message, tasker)).execute(new Void[0]);
    }

    /**
     * Returns true only when direct mode is on, the caller is not the main thread and tasker is
     * non-null; then onExcute runs on the caller's thread, an exception there turns the result
     * into null, and onFinish is posted to the main looper. A false return sends the caller down
     * the asynchronous path.
     */
    private static boolean tryRunSynchronously(final ThreadUtil.ITasker tasker) {
        if (!isEnabled()) {
            return false;
        }
        boolean onCallerThread = Thread.currentThread() == Looper.getMainLooper().getThread();//B)  在调用者的主线程
        if (!onCallerThread && tasker != null) {
            Object data = null;
            try {
                data = tasker.onExcute();//A) 在异步线程
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Object finalData = data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tasker != null) {
                            tasker.onFinish(finalData);//A) 在主线程
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            //B) 在调用者的主线程, return false 走原来的异步线程逻辑
            return false;
        }
    }

    /**
     * onExcute produces a result off the main thread on both paths; onFinish receives it on the
     * main thread.
     */
    public interface ITasker {
        Object onExcute();

        void onFinish(Object msg);
    }

    /**
     * Bridges an ITasker to SeeyouAsyncTask callbacks, keeping the dialog settings in a config
     * that interceptors may swap at each step.
     */
    private static class TaskWorker extends SeeyouAsyncTask<Void, Void, Object> {
        public ThreadUtil.ITasker tasker;
        public Context context;
        public Activity activity;
        private ProgressDialog progressDialog;
        private ThreadUtil.TaskDialogConfig config;
        /**
         * When true, onPostExecute withholds onFinish if the activity is destroyed or finishing.
         */
        public boolean finishOnDestroy;
        /**
         * Set by addAutoCancelBeforeGroupTask; kept apart from the base class cancel flag and
         * checked in onPostExecute.
         */
        private boolean cancelled;
        /**
         * Read by addAutoCancelAfterGroupTask to decide whether the group is still busy; set on
         * both the success and the cancel path.
         */
        public boolean finished = false;

        public TaskWorker(String Name, String mQueueMode, int Priority, Context context, boolean finishOnDestroy, String message, ThreadUtil.ITasker tasker) {
            this(Name, mQueueMode, Priority, context, message, tasker);
            this.finishOnDestroy = finishOnDestroy;
        }

        /**
         * Reached through the base onCancelled(Result) when the task was cancelled; dismisses the
         * dialog but never calls onFinish.
         */
        protected void onCancelled() {
            try {
                super.onCancelled();
                ThreadUtil.TaskDialogConfig interceptCancelConfig = ThreadUtil.interceptCancel(this.config);
                if (interceptCancelConfig != null) {
                    this.config = interceptCancelConfig;
                }

                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                finished = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the main thread; finished is set before the checks below, so a group is freed
         * even when onFinish is withheld.
         */
        protected void onPostExecute(Object result) {
            try {
                super.onPostExecute(result);
                finished = true;
                ThreadUtil.TaskDialogConfig interceptPostExecuteConfig = ThreadUtil.interceptPostExecute(this.config);
                if (interceptPostExecuteConfig != null) {
                    this.config = interceptPostExecuteConfig;
                }

                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }

                // A manually cancelled worker that still completed normally stops here, after its
                // dialog is dismissed.
                if (this.isCancelledManually()) {
                    return;
                }

                // Activity.isDestroyed exists from API 17; earlier releases fall back to
                // isFinishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (this.activity != null && this.activity.isDestroyed() && this.finishOnDestroy) {
                        return;
                    }
                } else if (this.activity != null && this.activity.isFinishing() && this.finishOnDestroy) {
                    return;
                }

                // Receives whatever doInBackground returned, which is null when onExcute threw.
                this.tasker.onFinish(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                finished = false;
                // Runs on the thread calling execute, before the task is submitted to a pool.
                ThreadUtil.TaskDialogConfig interceptPreExecuteConfig = ThreadUtil.interceptPreExecute(this.config);
                if (interceptPreExecuteConfig != null) {
                    this.config = interceptPreExecuteConfig;
                }

                // A dialog supplied by an interceptor replaces the one built in the constructor.
                if (interceptPreExecuteConfig != null && interceptPreExecuteConfig.getDialog() != null) {
                    this.progressDialog = interceptPreExecuteConfig.getDialog();
                }
                // The dialog is shown only with a non-empty message, an Activity context and a
                // dialog present; the message checked is the config's, which an interceptor may
                // have changed.
                if (StringUtils.isNull(this.config.getMessage())) {
                } else if (this.activity == null) {

                } else {
                    if (this.progressDialog != null) {
                        this.progressDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on a pool thread; an exception from the interceptor or onExcute yields a null
         * result, so onFinish receives null instead of the task failing.
         */
        protected Object doInBackground(Void[] params) {
            try {
                ThreadUtil.TaskDialogConfig interceptBackgroundConfig = ThreadUtil.interceptBackground(this.config);
                if (interceptBackgroundConfig != null) {
                    this.config = interceptBackgroundConfig;
                }
                return this.tasker.onExcute();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The dialog is created only when a message is present and the context is an Activity;
         * style 0 is the spinner style, and touches outside do not dismiss it.
         */
        public TaskWorker(String Name, String mQueueMode, int Priority, Context context, String message, ThreadUtil.ITasker tasker) {
            super(Name, mQueueMode, Priority);
            this.tasker = tasker;
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }

            this.context = context;
            if (!StringUtils.isNull(message) && this.activity != null) {
                this.progressDialog = new ProgressDialog(this.activity);
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setMessage(message);
            }

            // The config starts from the constructor's values and is passed to the interceptors at
            // each step.
            this.config = new ThreadUtil.TaskDialogConfig();
            this.config.setDialog(this.progressDialog);
            this.config.setMessage(message);
            this.config.setContext(this.context);
        }

        public boolean isCancelledManually() {
            return this.cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    /**
     * Each method returns a replacement config, or null to defer to the next interceptor and in
     * the end keep the worker's config.
     */
    public abstract static class TaskDialogInterceptor {

        public abstract ThreadUtil.TaskDialogConfig interceptBackground(ThreadUtil.TaskDialogConfig config);

        public abstract ThreadUtil.TaskDialogConfig interceptCancel(ThreadUtil.TaskDialogConfig config);

        public abstract ThreadUtil.TaskDialogConfig interceptPostExecute(ThreadUtil.TaskDialogConfig config);

        public abstract ThreadUtil.TaskDialogConfig interceptPreExecute(ThreadUtil.TaskDialogConfig config);

    }

    /**
     * Carries the dialog, its message and the context between TaskWorker and the interceptors.
     */
    public static class TaskDialogConfig {
        public ProgressDialog dialog;//生成的Dialog
        public String message;//显示的消息
        public Context context;

        public Context getContext() {
            return this.context;
        }

        public String getMessage() {
            return this.message;
        }

        public ProgressDialog getDialog() {
            return this.dialog;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setDialog(ProgressDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Stops at the first interceptor returning non-null; an exception from any interceptor ends
     * the walk and returns null, keeping the current config.
     */
    public static ThreadUtil.TaskDialogConfig interceptPreExecute(ThreadUtil.TaskDialogConfig config) {
        try {
            Iterator<TaskDialogInterceptor> iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                ThreadUtil.TaskDialogInterceptor interceptor = iterator.next();
                ThreadUtil.TaskDialogConfig interceptorConfig = interceptor.interceptPreExecute(config);
                if (interceptorConfig != null) {
                    return interceptorConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same first-non-null rule, applied when a task completes without being cancelled.
     */
    public static ThreadUtil.TaskDialogConfig interceptPostExecute(ThreadUtil.TaskDialogConfig config) {
        try {
            Iterator<TaskDialogInterceptor> iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                ThreadUtil.TaskDialogInterceptor interceptor = iterator.next();
                ThreadUtil.TaskDialogConfig interceptorConfig = interceptor.interceptPostExecute(config);
                if (interceptorConfig != null) {
                    return interceptorConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same rule, called from doInBackground, so interceptors run on the pool thread here.
     */
    public static ThreadUtil.TaskDialogConfig interceptBackground(ThreadUtil.TaskDialogConfig config) {
        try {
            Iterator<TaskDialogInterceptor> iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                ThreadUtil.TaskDialogInterceptor interceptor = iterator.next();
                ThreadUtil.TaskDialogConfig interceptorConfig = interceptor.interceptBackground(config);
                if (interceptorConfig != null) {
                    return interceptorConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same rule, called when a cancelled task reaches its callback.
     */
    public static ThreadUtil.TaskDialogConfig interceptCancel(ThreadUtil.TaskDialogConfig config) {
        try {
            Iterator<TaskDialogInterceptor> iterator = interceptors.iterator();

            while (iterator.hasNext()) {
                ThreadUtil.TaskDialogInterceptor interceptor = iterator.next();
                ThreadUtil.TaskDialogConfig interceptorConfig = interceptor.interceptCancel(config);
                if (interceptorConfig != null) {
                    return interceptorConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 开启后，在非主线程添加的任务直接在当前线程执行，结果回调到主线程
     *
     * @param enabled
     */
    public static void setEnabled(boolean enabled) {
        ThreadUtil.enabled = enabled;
    }

    /**
     * Returns whether the interceptor was registered, and false when an exception occurs.
     */
    public static boolean removeInterceptor(ThreadUtil.TaskDialogInterceptor interceptor) {
        try {
            if (interceptors == null) {
                interceptors = new ArrayList();
            }
            return interceptors.remove(interceptor);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

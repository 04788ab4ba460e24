/*
 * Runs one background computation per instance on a pool chosen by TaskPoolManager and delivers
 * progress and the result to the main thread, in the manner of android.os.AsyncTask. execute sets
 * the status to RUNNING, calls onPreExecute on the caller's thread, stores the params in the
 * worker and submits the FutureTask. The worker calls doInBackground and posts the result through
 * a shared main-looper handler, which calls finish. finish picks onCancelled or onPostExecute from
 * the cancel flag and marks the task FINISHED; a task can be executed only once.
 */
package com.oblatia.sdk.common.taskold;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SeeyouAsyncTask<Params, Progress, Result> {
    private static final String TAG = "AsyncTask";
    /**
     * handleMessage matches these as the literal cases 1 and 2, and postResult and publishProgress
     * also pass the literals.
     */
    private static final int MSG_RESULT = 1;
    private static final int MSG_PROGRESS = 2;
    /**
     * Shared by every task and created lazily by getHandler; all result and progress callbacks run
     * on the main looper through it.
     */
    private static MainHandler sHandler;
    private final WorkerRunnable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    private volatile Status mStatus = Status.PENDING;
    /**
     * Set by cancel before the future is cancelled, so finish routes to onCancelled even when the
     * worker had already returned a value.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set on the first line of the worker so a result is posted once: by the worker when it ran,
     * by done() only when the task was cancelled before it started.
     */
    private final AtomicBoolean mWorkStarted = new AtomicBoolean();
    /**
     * postResult compares mQueueMode with this same text to send the result message to the front
     * of the main queue.
     */
    public static final String FRONT_OF_QUEUE = "toFontOfQueue";
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    protected String mName;
    protected String mQueueMode;
    protected int mPriority;

    public SeeyouAsyncTask(String Name, String mQueueMode, int Priority) {
        this.mName = Name;
        this.mQueueMode = mQueueMode;
        this.mPriority = Priority;
        this.mWorker = new WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                SeeyouAsyncTask.this.mWorkStarted.set(true);
                // Lowers the worker thread to Android's background priority (10) before the user
                // code runs.
                android.os.Process.setThreadPriority(10);
                // The result is posted from the worker thread before the FutureTask completes;
                // done() then skips posting because mWorkStarted is already true.
                return SeeyouAsyncTask.this.postResult(SeeyouAsyncTask.this.doInBackground(params));
            }
        };
        this.mFuture = new FutureTask<Result>(this.mWorker) {
            // Runs on completion or cancellation; a cancel before the worker started makes get()
            // throw CancellationException, so null is delivered and finish still runs onCancelled,
            // while an exception from doInBackground is rethrown wrapped in a RuntimeException on
            // the thread completing the future.
            protected void done() {
                try {
                    SeeyouAsyncTask.this.deliverResult(this.get());
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    SeeyouAsyncTask.this.deliverResult(null);
                }

            }
        };
    }

    /**
     * Runs on the main thread from the handler, once per delivered result.
     */
    private void finish(Result result) {
        if (this.isCancelled()) {
            this.onCancelled(result);
        } else {
            this.onPostExecute(result);
        }

        this.mStatus = Status.FINISHED;
    }

    private static Handler getHandler() {
        // Locks on the AsyncTask class object so the single handler is created once, on first use.
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new MainHandler();
            }

            return sHandler;
        }
    }

    private Result postResult(Result result) {
        Message message = getHandler().obtainMessage(1, new TaskPayload(this, result));
        // Front-of-queue delivery applies only when mQueueMode equals FRONT_OF_QUEUE; null or any
        // other value keeps normal message order.
        if (this.mQueueMode != null && this.mQueueMode.equals("toFontOfQueue")) {
            getHandler().sendMessageAtFrontOfQueue(message);
        } else {
            message.sendToTarget();
        }

        return result;
    }

    /**
     * Called from done(); posts only when the worker never ran, which happens after a cancel
     * before start, with a null result.
     */
    private void deliverResult(Result result) {
        if (!this.mWorkStarted.get()) {
            this.postResult(result);
        }

    }

    protected abstract Result doInBackground(Params... params);

    /**
     * The flag is set first so a worker finishing at the same moment still reports as cancelled;
     * returns false when the future had already completed or been cancelled.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.mCancelled.set(true);
        return this.mFuture.cancel(mayInterruptIfRunning);
    }

    public final SeeyouAsyncTask<Params, Progress, Result> execute(Params... params) {
        return this.executeOnExecutor(params);
    }

    /**
     * A second call throws IllegalStateException; RUNNING is set before onPreExecute, and params
     * must be stored before submit because the worker reads them on another thread.
     */
    public final SeeyouAsyncTask<Params, Progress, Result> executeOnExecutor(Params... params) {
        if (this.mStatus != Status.PENDING) {
            switch(this.mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        this.mStatus = Status.RUNNING;
        this.onPreExecute();
        this.mWorker.params = params;
        TaskPoolManager.getInstance().submit(this);
        return this;
    }

    /**
     * Blocks until the future completes; throws CancellationException after a successful cancel.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return this.mFuture.get();
    }

    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.mFuture.get(timeout, unit);
    }

    protected void onCancelled() {
    }

    public String getName() {
        return this.mName;
    }

    public final Status getStatus() {
        return this.mStatus;
    }

    protected void onPostExecute(Result result) {
    }

    public String getQueueMode() {
        return this.mQueueMode;
    }

    public int getPriority() {
        return this.mPriority;
    }

    protected void onCancelled(Result result) {
        this.onCancelled();
    }

    public FutureTask<Result> getFuture() {
        return this.mFuture;
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Dropped once cancel has been called; otherwise the values reach onProgressUpdate on the main
     * thread.
     */
    protected final void publishProgress(Progress... values) {
        if (!this.isCancelled()) {
            getHandler().obtainMessage(2, new TaskPayload(this, values)).sendToTarget();
        }

    }


    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setQueueMode(String queueMode) {
        this.mQueueMode = queueMode;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED;
    }

    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            // For results the payload holds a one-element array, so data[0] is the value passed to
            // postResult.
            TaskPayload payload = (TaskPayload) msg.obj;
            switch(msg.what) {
                case 1:
                    payload.task.finish(payload.data[0]);
                    break;
                case 2:
                    payload.task.onProgressUpdate(payload.data);
            }

        }
    }

    /**
     * Couples a task with the values to deliver; the varargs constructor wraps a single result
     * into a one-element array.
     */
    private static class TaskPayload<Data> {
        final SeeyouAsyncTask task;
        final Data[] data;

        TaskPayload(SeeyouAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * params is written by executeOnExecutor before submission and read inside call().
     */
    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] params;
    }
}

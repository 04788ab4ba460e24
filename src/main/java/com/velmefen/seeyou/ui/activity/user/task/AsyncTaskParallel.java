package com.velmefen.seeyou.ui.activity.user.task;

import android.os.AsyncTask;

/** An AsyncTask that executeParallel runs on the thread pool, beside other tasks rather than after them. */
public abstract class AsyncTaskParallel<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

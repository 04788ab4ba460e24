package com.oblatia.framework.share.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background and main-thread work of the share SDK. */
public class QueuedWork {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runInMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void post(Runnable r) {
        POOL.execute(r);
    }

    /** A background task that shows a progress dialog on an Activity context while it runs. */
    public abstract static class DialogThread extends AsyncTask<Void, Void, Object> {
        private ProgressDialog dialog;

        public DialogThread(Context context) {
            if (context instanceof android.app.Activity && !((android.app.Activity) context).isFinishing()) {
                dialog = new ProgressDialog(context);
                dialog.setCancelable(true);
            }
        }

        protected abstract Object doInBackground();

        @Override
        protected void onPreExecute() {
            if (dialog != null) try { dialog.show(); } catch (Exception ignored) { }
        }

        @Override
        protected Object doInBackground(Void... voids) {
            return doInBackground();
        }

        @Override
        protected void onPostExecute(Object o) {
            if (dialog != null) try { dialog.dismiss(); } catch (Exception ignored) { }
        }

        public void execute() {
            executeOnExecutor(POOL);
        }
    }
}

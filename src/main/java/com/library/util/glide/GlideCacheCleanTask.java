package com.library.util.glide;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/** Deletes image cache folders off the main thread, and says so when done. */
public class GlideCacheCleanTask extends AsyncTask<File, Void, Integer> {
    private final Activity mActivity;

    public GlideCacheCleanTask(Activity activity) {
        mActivity = activity;
    }

    private static int delete(File f) {
        int n = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) n += delete(c);
        return f.delete() ? n + 1 : n;
    }

    @Override
    protected Integer doInBackground(File... dirs) {
        int n = 0;
        for (File d : dirs) if (d != null && d.exists()) n += delete(d);
        return n;
    }

    @Override
    protected void onPostExecute(Integer deleted) {
        if (mActivity != null && !mActivity.isFinishing()) Toast.makeText(mActivity, "已清除图片缓存", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a full-screen loading page while MultiDex installation runs on a background thread, then
 * closes the page and ends the process. LoadDexTask installs the secondary dex files and then
 * calls FrameworkApplication.installFinish. onPostExecute runs whether or not that step threw, so
 * the process exits either way.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import com.quasalia.R;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.core.LogUtils;

public class PSLoadResActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("loadDex", "LoadResActivity onCreate");
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        setContentView(R.layout.layout_load);
        new LoadDexTask().execute();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition exists only from API level 5, so the check skips it on older
        // levels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        }
    }

    class LoadDexTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                LogUtils.i("loadDex", "install start");
                MultiDex.install(getApplication());
                LogUtils.i("loadDex", "install finish");
                FrameworkApplication.installFinish(getApplication());
            } catch (Exception e) {
                LogUtils.error("loadDex", e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LogUtils.i("loadDex", "get install finish");
            PSLoadResActivity.this.finish();
            // Ends the whole process right after this screen finishes.
            System.exit(0);
        }
    }
}

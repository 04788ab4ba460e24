/*
 * Uploads every stored APM record to the "/apm" endpoint in one request and clears the local store
 * only when the request succeeds. schedulePeriodicSync starts a Timer that calls startSync at once
 * and then every three minutes. startSync returns early when there is no network or an upload is
 * already running, and otherwise runs uploadApm on a new thread. The syncing flag and the lazily
 * created singleton are the state shared between these calls.
 */
package com.oblatia.framework.statistics.apm.sync;

import android.content.Context;

import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.apm.controller.ApmConfigManager;
import com.oblatia.framework.statistics.apm.db.ApmDao;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Apm 数据上传同步工具
 */
@Deprecated
public class ApmSyncManager extends FrameworkController {
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes; this is the period the timer is given.
     */
    private static final int SYNC_PERIOD_MS = 3 * 60 * 1000;
    private static final String TAG = "ApmSyncManager";
    /**
     * Sent in the "apm" field next to the record list.
     */
    public static final String APM_VERSION = "0.2";
    private static ApmSyncManager instance;
    private boolean syncing = false;

    public static ApmSyncManager getInstance() {
        if (instance == null) {
            instance = new ApmSyncManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void uploadApm(Context context) {
        try {
            ApmDao apmDao = ApmDao.getInstance(context);
            List list = apmDao.queryAll();
            LogUtils.i(TAG, "apm List size= " + list.size());
            // With no stored rows no request is made at all.
            if (list.size() == 0) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", list);
            params.put("apm", APM_VERSION);
            JsonParams jsonParams = new JsonParams(params);

            String url = GaConstant.getUrl(context, "/apm");
            HttpBizProtocol httpBizProtocol = GaController.buildCommonParams(context, true, false);

            // Rows are deleted only after a successful result, so a failed upload leaves them for
            // the next timer run.
            if (HttpResult.isSuccess(new HttpHelper().request(url, 1,
                    httpBizProtocol,
                    jsonParams))) {
                LogUtils.i(TAG, "apm同步成功");
                apmDao.deleteAll();
            } else {
                LogUtils.i(TAG, "apm同步失败，等待下一次");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void startSync(final Context context) {
        try {
            // Only the application context is handed to the worker thread, so the thread does not
            // keep the caller's context alive.
            final Context appContext = context.getApplicationContext();
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                return;
            }
            // Because the method is synchronized, checking and setting syncing happens as one step
            // across callers; the worker clears the flag once uploadApm returns, and uploadApm
            // catches its own exceptions.
            if (syncing) {
                return;
            }
            syncing = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    uploadApm(appContext);
                    syncing = false;
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void schedulePeriodicSync(final Context context) {
        Timer timer = new Timer();
        int period = ApmConfigManager.getInstance().getConfig().syncInterval;
        // A delay of 0 runs the first sync immediately, and each call creates a new Timer with its
        // own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startSync(context);
            }
        }, 0, SYNC_PERIOD_MS);
    }
}

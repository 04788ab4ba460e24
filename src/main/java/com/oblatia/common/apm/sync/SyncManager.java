/*
 * Uploads collected APM metrics from the local database and, once an upload succeeds, deletes what
 * was sent. trySync checks the network, the enable flag and the idle window, marks a sync in
 * progress and runs performSync on a new thread. performSync gathers each enabled category into a
 * list of type/actions maps, picks TCP or HTTP once per process, and passes the list to the chosen
 * IApmSync. The static syncing and lastSyncTime fields are shared by trySync, performSync, stop
 * and resetSyncState.
 */
package com.oblatia.common.apm.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.oblatia.common.apm.ApmConstants;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.sync.tcp.TcpSync;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.common.apm.db.MetricsBaseBean;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.net.factory.IApmSync;
import com.oblatia.common.apm.net.factory.OnSyncListener;
import com.oblatia.common.apm.net.factory.ServiceFactory;
import com.oblatia.common.apm.util.LogUtil;
import com.oblatia.common.apm.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 上传管理器
 */
public class SyncManager {
    /**
     * 3分钟，单位：毫秒
     */
    private static final int SYNC_INTERVAL_MILLIS = 3 * ApmConstants.MIN_INTERVAL_MILLIS;
    /**
     * 1 × 60000 gives 60000 ms; trySync multiplies it by 10 for a 600000 ms idle window.
     */
    private static final int ONE_MINUTE_MILLIS = 1 * ApmConstants.MIN_INTERVAL_MILLIS;

    private static final String TAG = "ApmSyncManager";

    @SuppressLint("StaticFieldLeak")
    private static SyncManager sInstance;

    private Timer timer;
    private boolean started;
    /**
     * Zero means there is no reference point, which disables the idle check. resetSyncState sets
     * it to now and stop clears it.
     */
    private static long lastSyncTime;
    /**
     * Set by trySync before it starts a worker; cleared by resetSyncState and by performSync's
     * early return.
     */
    private static boolean syncing;
    /**
     * Captured when the singleton is constructed. The add*Metrics helpers read the database
     * through it rather than through the context passed to performSync.
     */
    private Context appContext = ApmAgent.getContext();
    /**
     * Static, so the transport choice in useTcpSync is made at most once per process.
     */
    private static boolean tcpChecked;
    private boolean useTcp = false;

    /**
     * The nested holder creates the instance on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final SyncManager instance = new SyncManager();
    }

    public static SyncManager getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        trySync(context);
    }

    /**
     * Clears the in-progress flag and restarts the idle window from now. Once an upload has begun,
     * trySync cannot start another until this runs or performSync returns early.
     */
    public static void resetSyncState() {
        syncing = false;
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * 尝试同步，若满足同步条件的话
     */
    public synchronized void trySync(final Context context) {
        try {
            final Context appCtx = context.getApplicationContext();
            if (!NetworkUtil.isNetworkAvailable(appCtx)) {
                return;
            }
            if (!Config.getInstance().isEnable()) {
                stop();
                return;
            }
            long now = System.currentTimeMillis();
            // Example: a lastSyncTime of 0 skips the check. A reset 11 minutes ago gives 660000 >
            // 600000, so uploads stop and lastSyncTime returns to 0, which lets the next call
            // proceed.
            if (lastSyncTime != 0 && (now - lastSyncTime) > 10 * ONE_MINUTE_MILLIS) {
                stop();
                return;
            }
            if (syncing) {
                return;
            }
            syncing = true;
            // The upload runs on a fresh thread, so database reads and network I/O stay off the
            // caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    performSync(appCtx);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行上传
     */
    private void performSync(final Context context) {
        // With nothing to send or no token, the flag is cleared here because no upload will
        // follow.
        if (ApmDbFactory.getInstance(context).isDbEmpty() || TextUtils.isEmpty(Config.getInstance().getToken())) {
            syncing = false;
            return;
        }
        IApmSync apmSync;
        if (useTcpSync()) {
            apmSync = (IApmSync) ServiceFactory.create(TcpSync.class.getName());
        } else {
            apmSync = (IApmSync) ServiceFactory.create(HttpSync.class.getName());
        }
        ArrayList<HashMap> actionsArray = new ArrayList<HashMap>();
        // If the enable flag has been turned off since trySync ran, nothing is sent and syncing
        // stays set.
        if (Config.getInstance().isEnable()) {
            if (Config.getInstance().isEnableHttp()) {
                addNetworkMetrics(actionsArray);

            }
            if (Config.getInstance().isEnableWebView()) {
                addWebViewMetrics(actionsArray);
            }
            if (Config.getInstance().isEnableDb()) {
                addDbMetrics(actionsArray);
            }
            if (Config.getInstance().isEnableUi()) {
                addUiMetrics(actionsArray);
            }
            // Errors, patches and events are gathered whatever the feature flags say.
            addErrorMetrics(actionsArray);
            addPatchMetrics(actionsArray);
            addEventMetrics(actionsArray);
            apmSync.sync(context, actionsArray, new OnSyncListener() {
                @Override
                public void onSuccess() {
                    // Deletes only what was sent: for each category in the payload, as many of its
                    // rows as were read. Categories whose flag was off, and rows written during the
                    // upload, stay for the next one.
                    ApmDbFactory db = ApmDbFactory.getInstance(context);
                    for (HashMap sent : actionsArray) {
                        // Counts come from the payload itself, so a category that addMetrics
                        // skipped because it was empty never appears here and loses nothing.
                        int count = ((ArrayList) sent.get("actions")).size();
                        Object type = sent.get("type");
                        if ("networkMetrics".equals(type)) {
                            for (HttpBean bean : oldestRows(db.getHttpDao().getAll(), count)) db.getHttpDao().delete(bean);
                        } else if ("webperfMetrics".equals(type)) {
                            for (WebViewBean bean : oldestRows(db.getWebViewDao().getAll(), count)) db.getWebViewDao().delete(bean);
                        } else if ("dbMetrics".equals(type)) {
                            for (DbBean bean : oldestRows(db.getDbDao().getAll(), count)) db.getDbDao().delete(bean);
                        } else if ("uiMetrics".equals(type)) {
                            for (UIBean bean : oldestRows(db.getUiDao().getAll(), count)) db.getUiDao().delete(bean);
                        } else if ("errorMetrics".equals(type)) {
                            for (ExceptionBean bean : oldestRows(db.getExceptionDao().getAll(), count)) db.getExceptionDao().delete(bean);
                        } else if ("patchMetrics".equals(type)) {
                            for (PatchBean bean : oldestRows(db.getPatchDao().getAll(), count)) db.getPatchDao().delete(bean);
                        } else if ("eventMetrics".equals(type)) {
                            for (EventBean bean : oldestRows(db.getEventDao().getAll(), count)) db.getEventDao().delete(bean);
                        }
                    }
                }
            });
        }
    }

    private void addWebViewMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> webViewList = ApmDbFactory.getInstance(appContext).getWebViewData();
        addMetrics(actionsArray, webViewList, "webperfMetrics");
    }

    private void addUiMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> uiList = ApmDbFactory.getInstance(appContext).getUiData();
        addMetrics(actionsArray, uiList, "uiMetrics");
    }

    private void addDbMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> dbList = ApmDbFactory.getInstance(appContext).getDbData();
        addMetrics(actionsArray, dbList, "dbMetrics");
    }

    private void addPatchMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> patchList = ApmDbFactory.getInstance(appContext).getPatchData();
        addMetrics(actionsArray, patchList, "patchMetrics");
    }

    private void addErrorMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> errorList = ApmDbFactory.getInstance(appContext).getExceptionData();
        addMetrics(actionsArray, errorList, "errorMetrics");
    }

    private void addNetworkMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> networkList = ApmDbFactory.getInstance(appContext).getHttpData();
        addMetrics(actionsArray, networkList, "networkMetrics");

    }

    private void addEventMetrics(ArrayList<HashMap> actionsArray) {
        ArrayList<Object[]> eventList = ApmDbFactory.getInstance(appContext).getEventData();
        addMetrics(actionsArray, eventList, "eventMetrics");

    }

    /**
     * The count rows with the lowest ids: the ones an upload read, since ids only grow and rows
     * written after the read get higher ones.
     */
    private static <T extends MetricsBaseBean> List<T> oldestRows(List<T> rows, int count) {
        // Sorts the list returned by getAll in place, and the result is a subList view over it.
        // Example: ids 9, 5, 12, 7 with count 3 give 5, 7, 9, leaving 12.
        Collections.sort(rows, (a, b) -> Integer.compare(a.id, b.id));
        // Math.min keeps the view in range when the table now holds fewer rows than count.
        return rows.subList(0, Math.min(count, rows.size()));
    }

    /**
     * Each entry is a map with the keys type and actions, and onSuccess relies on both to know
     * what to delete.
     */
    private void addMetrics(ArrayList<HashMap> actionsArray, ArrayList<Object[]> metricsList, String type) {
        // Empty categories are left out of the payload entirely.
        if (metricsList.size() == 0) {
            return;
        }
        HashMap deviceArray = new HashMap();
        deviceArray.put("type", type);
        deviceArray.put("actions", metricsList);
        actionsArray.add(deviceArray);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 停止定时器，取消定时器
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        started = false;
        lastSyncTime = 0;
        LogUtil.info("10分钟无数据， APM上传关闭");
    }

    /**
     * 是否使用TCP上传
     *
     * @return true: TCP上传, false: HTTP上传
     */
    private boolean useTcpSync() {
        // The first call copies Config.useTcp, so later changes to it do not switch the transport.
        if (!tcpChecked) {
            tcpChecked = true;
            useTcp = Config.useTcp;
        }
        return useTcp;
    }

}

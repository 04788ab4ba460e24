/*
 * Sets up analytics batch uploading and keeps its settings current. start() loads the batch config
 * from IDoor switches, uploads app info, schedules the sync, posts a device-info upload 15 seconds
 * later, and then registers with EventBus so that each ABTestConfig event reloads the config.
 * loadGaConfig reads and writes the StatisticsFilterConfig held by GaController, so a reload
 * changes only the fields it sets. Calling start again would register the same subscriber a second
 * time, which EventBus rejects by throwing.
 */
package com.oblatia.app.common.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.deviceinfo.DeviceInfoController;
import com.oblatia.framework.abtest2.ABTestConfig;
import com.oblatia.framework.qatest.QaTestController;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsFilterConfig;
import com.oblatia.framework.statistics.batch.sync.GaSyncManager;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StatisticsController {

    private static final String TAG = "ModuleController";
    private Context context;
    private static StatisticsController instance;

    private StatisticsController() {
        context = AppContextHolder.getContext();
    }

    /**
     * Lazily creates the one instance on first call without locking; the constructor reads
     * AppContextHolder at that moment, so the context must already be set.
     */
    public static StatisticsController getInstance() {
        if (instance == null) {
            instance = new StatisticsController();
        }
        return instance;
    }

    /**
     * 加载Ga配置
     *
     */
    private void loadGaConfig() {
        try {
            Context context = AppContextHolder.getContext();
            // Starts from the config GaController already holds, so fields not touched below keep
            // their values; a fresh config is used only when none exists.
            StatisticsFilterConfig config = GaController.getInstance(context).getConfig();
            if (config == null) {
                config = new StatisticsFilterConfig();
            }
            IDoor iDoor = ProtocolInterpreter.getDefault().create(IDoor.class);
            // Upload stays on when the "GABatch" switch is unknown (default true), while
            // "DICancelCollect" defaults to false.
            config.uploadEnabled = iDoor.getStatus(context, "GABatch", true);
            config.debugMode = iDoor.getStatus(context, "DICancelCollect", false);
            JSONObject v = iDoor.getValue(context, "GABatch");
            // With no GABatch value, only the switches above are applied before returning.
            if (v == null) {
                GaController.getInstance(context).setConfig(config);
                return;
            }
            // optString yields an empty string for a missing key, so the emptiness checks below
            // skip that setting.
            String realtime = v.optString("realtime");
            String repeat_time = v.optString("repeat_time");
            if (!TextUtils.isEmpty(repeat_time)) {
                try {
                    // repeat_time is in seconds, so "30" becomes 30000 ms; a non-numeric value is
                    // logged and the previous interval is kept.
                    long repeat_time_second = Long.parseLong(repeat_time);
                    config.intervalMillis = repeat_time_second * 1000L;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(realtime)) {
                // Each comma-separated entry is added to the static ignored-path list, so "a,b"
                // adds "a" and "b"; nothing here removes paths, so every reload adds its entries
                // again.
                String[] realTimes = realtime.split(",");
                for (String realTime : realTimes) {
                    StatisticsFilterConfig.addIgnoredPath(realTime);
                }
            }
            GaController.getInstance(context).setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启批量上传
     *
     */
    public void initBatch() {
        // Notifies the manager before the sync itself is started with the stored application
        // context.
        GaSyncManager.getInstance().notifyBeforeSync();
        GaSyncManager.getInstance().sync(context);
    }

    /**
     * 开启任务
     *
     */
    @Cost
    public void start() {
        loadGaConfig();
        QaTestController.getInstance().uploadAppInfo(context);
        GaSyncManager.getInstance().scheduleSync(context);
        // 延迟15秒执行
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceInfoController.getInstance().uploadSpreadInfo();
            }
        }, 15000);
        // Registration comes last, so config reloads from events begin only after the first load
        // above.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorEvent(ABTestConfig event) {
        // Runs on the main thread and repeats the full load, reapplying the switches, interval and
        // ignored paths.
        LogUtils.i(TAG,"收到DoorEvent，更新initGaConfig");
        loadGaConfig();
    }

}

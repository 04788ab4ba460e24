/*
 * Runs APM event handling on a dedicated "apm-thread" HandlerThread. The constructor starts the
 * thread and binds a Handler to its looper. The saveEvent and onEvent variants post a task to that
 * handler, and each task gets the database DAO and logs success or failure. onEventOnMainThread
 * does the same work directly on the caller's thread. Exceptions inside tasks are caught and
 * logged, so one failing event does not stop the thread.
 */
package com.oblatia.common.new_apm.worker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.db.ApmDatabaseManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description 调度类
 * <h2>使用异步进行调度</h2>
 */
public class ApmEventDispatcher {
    private Context context;
    private HandlerThread thread;
    private Handler handler;

    public ApmEventDispatcher(Context context) {
        try {
            this.context = context;
            // thread is always null in a fresh instance, so every dispatcher starts its own
            // HandlerThread.
            if (thread == null) {
                thread = new HandlerThread("apm-thread"); // 创建新线程
                thread.start(); // 开启
                // If thread creation fails, the exception is swallowed and handler stays null.
                handler = new Handler(thread.getLooper());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void saveEvent(final ApmBean bean) {
        if (bean == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ApmDatabaseManager.getInstance(context).getDao();
                    LogUtils.m("ApmTag", "插入数据成功：" + bean.type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.m("ApmTag", "插入数据失败");
                }
            }
        });
    }

    public void onEvent(final String eventName, final HashMap<String, Object> datas) {
        if (eventName == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ApmBean bean = new ApmBean();
                    bean.type = eventName;
                    JSONObject jsonObject;
                    if (datas != null) {
                        jsonObject = new JSONObject();
                        // Every value is stored as text, and a null value becomes "null". When
                        // datas is null, bean.data is left unset.
                        for (Map.Entry<String, Object> map : datas.entrySet()) {
                            jsonObject.put(map.getKey(), "" + map.getValue());
                        }
                        bean.data = jsonObject.toString();
                    }
                    ApmDatabaseManager.getInstance(context).getDao();
                    LogUtils.m("ApmTag", "插入数据成功：" + bean.type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.m("ApmTag", "插入数据失败");
                }
            }
        });
    }

    /**
     * 在调用线程中直接处理，不经过 apm-thread
     */
    public void onEventOnMainThread(final ApmBean bean) {
        // Runs synchronously, so the caller waits for the database work.
        if (bean == null) return;
        try {
            ApmDatabaseManager.getInstance(context).getDao();
            LogUtils.m("ApmTag", "插入数据成功：" + bean.type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.m("ApmTag", "插入数据失败");
        }
    }

    public void onEvent(final ApmBean bean) {
        if (bean == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ApmDatabaseManager.getInstance(context).getDao();
                    LogUtils.m("ApmTag", "插入数据成功：" + bean.type);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.m("ApmTag", "插入数据失败");
                }
            }
        });
    }
}

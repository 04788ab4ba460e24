/*
 * Process-wide singleton that sends home-page lifecycle events to registered listeners: a start
 * event, then three stage-end events, each carrying the fragment, the method name and the caller's
 * params. When timing is on, the start event stores the current time under a per-fragment key, and
 * each stage end reports the milliseconds since then. Each listener call is wrapped, so an
 * exception from one listener is printed and the rest still run.
 */
package com.oblatia.framework.ui.homestartup;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HomeStartupManager 负责分发基准页生命周期
 */
public class HomeStartupManager {
    private String tag = "HomeStartup";
    private List<IHomeStatup> listeners = Collections.synchronizedList(new ArrayList<IHomeStatup>());
    private Map<String, Long> startTimes = Collections.synchronizedMap(new HashMap<String, Long>());
    // 默认不进行打点
    private boolean timingEnabled = false;

    /**
     * Joins the simple class name and hashCode, for example HomeFragment_12345, so times are kept
     * per fragment instance.
     */
    private String getFragmentKey(Fragment fragment) {
        return fragment.getClass().getSimpleName() + "_" + fragment.hashCode();
    }

    private static class SingletonHolder {
        private static HomeStartupManager INSTANCE = new HomeStartupManager();
    }

    public static HomeStartupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Null or already-registered listeners are ignored, so each listener gets at most one call per
     * event.
     */
    public void addListener(IHomeStatup listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 基准页面->第一阶段 - 方法完成结束
     */
    public void notifyStageOne(Fragment fragment, String method, Object params) {
        for (IHomeStatup iHomeStatup : listeners) {
            try {
                // 计算耗时
                if (timingEnabled) {
                    // Time runs from the latest notifyStageStart for this fragment, so stages two
                    // and three report the total since the start, not the time since the previous
                    // stage. A start must be recorded first: a missing entry fails to unbox, and
                    // the catch skips that listener's callback.
                    long startTime = startTimes.get(getFragmentKey(fragment));
                    iHomeStatup.onStageOneEnd(fragment, method, System.currentTimeMillis() - startTime, params);
                } else {
                    iHomeStatup.onStageOneEnd(fragment, method, 0, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 基准页面->第二阶段 - 方法完成结束
     */
    public void notifyStageTwo(Fragment fragment, String method, Object params) {
        for (IHomeStatup iHomeStatup : listeners) {
            try {
                // 计算耗时
                if (timingEnabled) {
                    long startTime = startTimes.get(getFragmentKey(fragment));
                    iHomeStatup.onStageTwoEnd(fragment, method, System.currentTimeMillis() - startTime, params);
                } else {
                    iHomeStatup.onStageTwoEnd(fragment, method, 0, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 基准页面->第三阶段 - 方法完成结束
     */
    public void notifyStageThree(Fragment fragment, String method, Object params) {
        for (IHomeStatup iHomeStatup : listeners) {
            try {
                // 计算耗时
                if (timingEnabled) {
                    long startTime = startTimes.get(getFragmentKey(fragment));
                    iHomeStatup.onStageThreeEnd(fragment, method, System.currentTimeMillis() - startTime, params);
                } else {
                    iHomeStatup.onStageThreeEnd(fragment, method, 0, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 基准页面生命周期方法开始时
     */
    public void notifyStageStart(Fragment fragment, String method, Object params) {
        for (IHomeStatup iHomeStatup : listeners) {
            try {
                iHomeStatup.onStageStart(fragment, method, params);

                // 开始计算耗时
                if (timingEnabled) {
                    // The time is stored inside the loop, after each listener's onStageStart, so
                    // it is rewritten once per listener and never stored when no listener is
                    // registered.
                    startTimes.put(getFragmentKey(fragment), System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void removeListener(IHomeStatup listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setTimingEnabled(boolean timingEnabled) {
        this.timingEnabled = timingEnabled;
    }
}

/*
 * Static rules for the exposure loop: when it may stop, which items to drop and which types skip
 * exposure timing, using a shared last-touch time and timeout.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;

/**
 * 主要是规则
 */
public class RuleManager {
    /**
     * 记录最后一次触摸滑动的时间
     */
    private static long lastTouchEventTime;
    /**
     * 当前looper线程最长等待时间
     */
    private static long TOUCH_TIME_OUT = 4 * 1000L;

    /**
     * looper常驻线程
     * 退出条件：等待队列为空，或距最后一次触摸已超过TOUCH_TIME_OUT
     */
    public static boolean canStopLooper() {
        // True when nothing waits or the last touch is older than the timeout. Before any
        // updateTouchTime the stored time is 0, so this holds. Example: touch at 10000, now 14500,
        // timeout 4000 gives true.
        return PageManager.getInstance().getWaitingViewCount() <= 0 || System.currentTimeMillis() - lastTouchEventTime > TOUCH_TIME_OUT;
    }


    public static boolean isNeedRemove(QuavolixBiEntity item) {
        if (item == null) {
            return true;
        }
        // Only unique-type items whose view reference is gone are dropped; a null item is always
        // dropped.
        return (item.view.get() == null) && (item.type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE);
    }

    public static boolean isNotExposureTime(QuavolixBiEntity entity) {
        return (entity.type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE) ||
                (entity.type == QuavolixBiType.TYPE_EXPOSURE_REPEAT) ||
                ((entity.type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME) && (entity.isVisiable)) ||
                ((entity.type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME_UNIQUE) && entity.isVisiable);
    }

    public static void setMaxTimeout(long time) {
        TOUCH_TIME_OUT = time;
    }

    public static void updateTouchTime() {
        lastTouchEventTime = System.currentTimeMillis();
    }


}

/*
 * Decides whether the welcome-page second screen has been shown too many times today. A daily
 * counter and its last-update time are kept in Preferences, so the count survives restarts, and
 * each call that passes the check counts as one more showing.
 */
package com.quavolix.crsdk.util;

import android.content.Context;

import com.quavolix.crsdk.manager.CenterCacheManager;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CR_ID;
import com.oblatia.framework.context.AppContext;
import com.oblatia.framework.preference.Preferences;
import com.oblatia.framework.util.DateUtils;

import java.util.Calendar;

/**
 * <p>  描述：限制算法工具类
 *          1.app活动库存不消费过滤算法 </p>
 */
public class LimitUtil {

    /**
     * 判断活动库存今天是否超过限制
     * <p>
     * activeModel 活动模型
     * 二开屏控制 如果一天内app重启次数超过限制，那么就不展示
     */
    public static boolean kucunOverLimitToday(CRPositionModel activeModel) {

        // A null model is never limited.
        if (activeModel == null)
            return false;
        Context context = AppContext.getContext();
        // 二开屏控制 如果一天内app重启次数超过限制，那么就不展示
        if (activeModel.getPage_id() == CR_ID.WELCOME.value()) {
            // Only a welcome-page model with is_awake 2 is counted; every other model returns
            // false and leaves the stored values alone.
            if (activeModel.getIs_awake() == 2) {
                // With no stored time, now is used, so the first call counts as the same day and
                // raises the counter from 0 to 1.
                long lastCountTime = Preferences.getLong("second_screen_count_time", context, Calendar.getInstance()
                        .getTimeInMillis());
                // 在判断时间是不是同一天
                Calendar calendarA = (Calendar) Calendar.getInstance().clone();
                calendarA.setTimeInMillis(lastCountTime);
                Calendar calendarB = (Calendar) Calendar.getInstance().clone();
                if (DateUtils.isSameDay(calendarA, calendarB)) {
                    // 假如是同一天的
                    int todayCount = Preferences.getInt("second_screen_count", context, 0);
                    // Example with restartLimit 3: stored counts 0, 1, 2 and 3 each pass and are
                    // raised by one; at stored 4 the call returns true, so four showings pass per
                    // day. The true path returns before the timestamp is refreshed.
                    if (todayCount > CenterCacheManager.Instance().restartLimit()) {
                        // 如果当前已经大于次数，那么就不展示
                        return true;
                    } else {
                        todayCount++;
                        Preferences.putInt("second_screen_count", todayCount, context);
                    }
                } else {
                    // A new day restarts the count at 1, this call being the first showing.
                    Preferences.putInt("second_screen_count", 1, context);
                }
                Preferences.putLong("second_screen_count_time", context, Calendar.getInstance().getTimeInMillis());
            }
        }
        return false;
    }
}

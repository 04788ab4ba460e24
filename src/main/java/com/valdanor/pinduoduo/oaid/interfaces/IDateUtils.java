package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;

/**
 * Date comparison helper, loaded through ImplLoader by the DateUtils proxy.
 */
@Keep
public interface IDateUtils {
    /**
     * 是否是同一天
     *
     * @param localCacheTime 本地缓存时间点
     * @param lastReportTime 上次上报时间点
     * @return 是否是同一天
     */
    boolean isSameDay(long localCacheTime, long lastReportTime);
}

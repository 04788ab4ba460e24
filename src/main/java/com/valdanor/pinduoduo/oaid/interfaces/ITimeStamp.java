/*
 * Supplies the current local time, as a long, through getRealLocalTimeV2.
 */
package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;

@Keep
public interface ITimeStamp {
    /**
     * 获取实时本地时间
     *
     * @return 本地时间
     */
    long getRealLocalTimeV2();
}

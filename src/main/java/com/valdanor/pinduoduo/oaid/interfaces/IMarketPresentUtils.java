/*
 * Single switch telling callers whether the fallback handling for the market device type is turned
 * on.
 */
package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IMarketPresentUtils {
    /**
     * 查看是否出现用户商店的设备类型的降级处理
     *
     * @return 是否开启
     */
    boolean isEnable();
}

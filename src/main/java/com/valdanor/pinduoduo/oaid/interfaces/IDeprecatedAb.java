package com.valdanor.pinduoduo.oaid.interfaces;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Legacy A/B switch lookup, loaded through ImplLoader by the DeprecatedAb proxy.
 */
@Keep
public interface IDeprecatedAb {
    /**
     * 兼容老版本的ab开关
     *
     * @param key          ab的key
     * @param defaultValue 返回默认值
     * @return ab开关结果
     */
    boolean isFlowControl(@NonNull String key, boolean defaultValue);
}

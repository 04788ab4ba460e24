package com.valdanor.pinduoduo.oaid.interfaces.mmkv;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Factory for IMMKV stores, reached through the MMKVCompat proxy.
 */
@Keep
public interface IMMKVCompat {
    /**
     * 获取MMKV模块
     *
     * @param modelName    模块名称
     * @param multiProcess 是否支持多进程
     * @return IMMKV接口
     */
    @NonNull
    IMMKV module(@NonNull String modelName, boolean multiProcess);
}

/*
 * Static entry for opening key-value modules. module passes the module name and multi-process flag
 * to an IMMKVCompat implementation, which impl loads through ImplLoader on first use and caches in
 * a volatile field.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.mmkv.IMMKV;
import com.valdanor.pinduoduo.oaid.interfaces.mmkv.IMMKVCompat;

@Keep
public class MMKVCompat {

    private MMKVCompat() {
        super();
    }

    @Nullable
    private static volatile IMMKVCompat impl;

    /**
     * 获取实现类
     *
     * @return 实现类
     */
    @NonNull
    private static IMMKVCompat impl() {
        if (impl == null) {
            impl = ImplLoader.load(IMMKVCompat.class);
        }
        return impl;
    }

    /**
     * 获取MMKV模块
     *
     * @param modelName    模块名称
     * @param multiProcess 是否支持多进程
     * @return IMMKV接口
     */
    @NonNull
    public static IMMKV module(@NonNull String modelName, boolean multiProcess) {
        // Every call reaches the implementation again, so whether a repeated module name gives
        // back the same IMMKV is decided there, not here.
        return impl().module(modelName, multiProcess);
    }
}

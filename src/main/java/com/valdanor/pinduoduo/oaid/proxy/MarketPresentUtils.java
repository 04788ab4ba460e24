/*
 * Holder for the IMarketPresentUtils implementation. instance fetches it through ImplLoader while
 * the volatile field is still null and returns the stored object on later calls.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IMarketPresentUtils;

@Keep
public class MarketPresentUtils {
    @Nullable
    private static volatile IMarketPresentUtils impl;

    private MarketPresentUtils() {
        super();
    }

    /**
     * 获取实例
     *
     * @return IMarketPresentUtils实现类
     */
    @NonNull
    public static IMarketPresentUtils instance() {
        if (impl == null) {
            impl = ImplLoader.load(IMarketPresentUtils.class);
        }
        return impl;
    }
}

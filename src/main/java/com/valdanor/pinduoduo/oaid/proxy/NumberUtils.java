/*
 * Gives static access to the INumberUtils implementation. It is loaded through ImplLoader on the
 * first instance call and reused from a volatile field afterwards.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.INumberUtils;

@Keep
public class NumberUtils {
    @Nullable
    private static volatile INumberUtils impl;

    private NumberUtils() {
        super();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 数字辅助类
     */
    @NonNull
    public static INumberUtils instance() {
        if (impl == null) {
            impl = ImplLoader.load(INumberUtils.class);
        }
        return impl;
    }
}

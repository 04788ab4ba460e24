/*
 * Hands out the IDateUtils implementation. instance loads it through ImplLoader the first time the
 * field is null, then returns the cached volatile reference.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IDateUtils;

@Keep
public class DateUtils {
    @Nullable
    private static volatile IDateUtils impl;

    private DateUtils() {
        super();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 日期辅助类
     */
    @NonNull
    public static IDateUtils instance() {
        if (impl == null) {
            impl = ImplLoader.load(IDateUtils.class);
        }
        return impl;
    }
}

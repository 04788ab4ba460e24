/*
 * Gives static access to the ITimeStamp implementation. instance loads it through ImplLoader while
 * the volatile field is null, then keeps returning the cached reference.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.ITimeStamp;

@Keep
public class TimeStamp {
    @Nullable
    private static volatile ITimeStamp impl;

    private TimeStamp() {
        super();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 时间工具类
     */
    @NonNull
    public static ITimeStamp instance() {
        if (impl == null) {
            impl = ImplLoader.load(ITimeStamp.class);
        }
        return impl;
    }
}

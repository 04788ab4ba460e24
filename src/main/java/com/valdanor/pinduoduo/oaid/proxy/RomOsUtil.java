/*
 * Static access point for the IRomOsUtil implementation. instance loads it through ImplLoader when
 * the cached volatile field is null and returns that field.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IRomOsUtil;

@Keep
public class RomOsUtil {
    @Nullable
    private static volatile IRomOsUtil impl;

    private RomOsUtil() {
        super();
    }

    /**
     * 获取实现类
     *
     * @return 实现类
     */
    @NonNull
    public static IRomOsUtil instance() {
        if (impl == null) {
            impl = ImplLoader.load(IRomOsUtil.class);
        }
        return impl;
    }
}

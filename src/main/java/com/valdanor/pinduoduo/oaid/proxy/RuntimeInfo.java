/*
 * Holder for the IRuntimeInfo implementation. The first instance call loads it through ImplLoader,
 * and the volatile field keeps it so later calls skip the load.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IRuntimeInfo;

@Keep
public class RuntimeInfo {
    @Nullable
    private static volatile IRuntimeInfo impl;

    private RuntimeInfo() {
        super();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 运行时信息辅助类对象
     */
    @NonNull
    public static IRuntimeInfo instance() {
        if (impl == null) {
            impl = ImplLoader.load(IRuntimeInfo.class);
        }
        return impl;
    }
}

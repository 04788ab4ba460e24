/*
 * Gives static access to the IAppBuildInfo implementation. It is loaded through ImplLoader on the
 * first instance call and kept in a volatile field, so later calls reuse it.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IAppBuildInfo;

@Keep
public class AppBuildInfo {
    @Nullable
    private static volatile IAppBuildInfo impl;

    private AppBuildInfo() {
        super();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 应用构建信息辅助类
     */
    @NonNull
    public static IAppBuildInfo instance() {
        if (impl == null) {
            impl = ImplLoader.load(IAppBuildInfo.class);
        }
        return impl;
    }
}

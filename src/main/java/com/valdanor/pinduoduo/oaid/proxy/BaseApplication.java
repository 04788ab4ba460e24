/*
 * Exposes the app Context statically. impl loads the IBaseApplication implementation through
 * ImplLoader on first use and caches it in a volatile field, and getContext forwards to that
 * object.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IBaseApplication;

@Keep
public class BaseApplication {
    @Nullable
    private static volatile IBaseApplication impl;

    private BaseApplication() {
        super();
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    @Nullable
    public static Context getContext() {
        // The result follows the interface's @Nullable contract, so callers must handle a missing
        // Context.
        return impl().getContext();
    }

    /**
     * 获取内部含实现类的工具类对象
     *
     * @return 基类上下文辅助类
     */
    @NonNull
    public static IBaseApplication impl() {
        if (impl == null) {
            impl = ImplLoader.load(IBaseApplication.class);
        }
        return impl;
    }
}

/*
 * Hands callers the IThreadPool implementation. It is fetched through ImplLoader on first use and
 * held in a volatile static field for every later instance call.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.IThreadPool;

@Keep
public class ThreadPool {
    @Nullable
    private static volatile IThreadPool impl;

    private ThreadPool() {
        super();
    }

    /**
     * 获取线程池实现类
     *
     * @return 线程池实现类
     */
    @NonNull
    public static IThreadPool instance() {
        if (impl == null) {
            impl = ImplLoader.load(IThreadPool.class);
        }
        return impl;
    }
}

/*
 * Lazily resolves the IMessageCenter implementation through ImplLoader and keeps it in a volatile
 * static field, so senders call instance().send without locating the implementation themselves.
 */
package com.valdanor.pinduoduo.oaid.proxy;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdanor.pinduoduo.oaid.ImplLoader;
import com.valdanor.pinduoduo.oaid.interfaces.message.IMessageCenter;

@Keep
public class MessageCenter {
    @Nullable
    private static volatile IMessageCenter impl;

    private MessageCenter() {
        super();
    }

    /**
     * 获取IMessageCenter实现类
     *
     * @return IMessageCenter实现类
     */
    @NonNull
    public static IMessageCenter instance() {
        if (impl == null) {
            impl = ImplLoader.load(IMessageCenter.class);
        }
        return impl;
    }
}

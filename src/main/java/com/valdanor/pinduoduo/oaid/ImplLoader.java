package com.valdanor.pinduoduo.oaid;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.lang.reflect.Proxy;
import java.util.ServiceLoader;

/**
 * Finds the host's implementation of one of the OAID module's interfaces (META-INF/services). When
 * the host registers none, a stand-in answers every call with its return type's empty value
 * (null, false, 0), so the proxies never see null.
 */
@Keep
public final class ImplLoader {
    private ImplLoader() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> T load(@NonNull Class<T> type) {
        try {
            for (T impl : ServiceLoader.load(type, type.getClassLoader())) {
                if (impl != null) return impl;
            }
        } catch (Throwable ignored) {
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "ImplLoader stand-in for " + type.getName();
                }
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == char.class) return '\0';
            if (r.isPrimitive() && r != void.class) return r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : r == byte.class ? (Object) (byte) 0 : r == short.class ? (Object) (short) 0 : (Object) 0;
            return null;
        });
    }
}

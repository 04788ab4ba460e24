package com.oblatia.framework.summer;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the implementation of a @ProtocolShadow interface. The class
 * summer.data.&lt;key&gt; holds in its field "value" the name of the @Protocol class; with reflection
 * off, the generated stub summer.data.impl.&lt;interface name&gt; is used where there is one. An
 * implementation that does not implement the interface is called by method name; without any,
 * calls log under "summer" and return null, 0 or false.
 */
public class ProtocolInterpreter {
    private static final String DATA = "com.oblatia.framework.summer.data.";
    private static final ProtocolInterpreter sDefault = new ProtocolInterpreter();
    private final Map<Class<?>, Object> shadows = new ConcurrentHashMap<>();
    private final Map<String, Object> impls = new ConcurrentHashMap<>();
    private volatile boolean useReflect = true;

    public static ProtocolInterpreter getDefault() {
        return sDefault;
    }

    public void isUseReflect(boolean useReflect) {
        this.useReflect = useReflect;
    }

    public BaseMethod getImplMethod(String className) {
        Object method = instance(className);
        return method instanceof BaseMethod ? (BaseMethod) method : null;
    }

    public <T> T create(Class<T> shadow) {
        Object o = shadows.get(shadow);
        if (o == null) {
            o = build(shadow);
            shadows.put(shadow, o);
        }
        return shadow.cast(o);
    }

    private Object build(final Class<?> shadow) {
        Object stub = useReflect ? null : instance(DATA + "impl." + shadow.getSimpleName());
        if (shadow.isInstance(stub)) {
            return stub;
        }
        ProtocolShadow key = shadow.getAnnotation(ProtocolShadow.class);
        Object impl = null;
        if (key != null) {
            try {
                impl = instance((String) Class.forName(DATA + key.value()).getField("value").get(null));
            } catch (Exception e) {
                Log.e("summer", "no class for protocol " + key.value());
            }
        }
        if (shadow.isInstance(impl)) {
            return impl;
        }
        final Object target = impl;
        return Proxy.newProxyInstance(shadow.getClassLoader(), new Class[]{shadow}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : shadow.getName() + "@shadow";
            }
            Method m = target == null ? null : find(target.getClass(), method, args);
            if (m == null) {
                Log.e("summer", "not found " + shadow.getName() + "$" + method.getName() + " implements !!!!!!!!!!");
                Class<?> r = method.getReturnType();
                return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
            }
            try {
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    private static Method find(Class<?> c, Method wanted, Object[] args) {
        try {
            return c.getMethod(wanted.getName(), wanted.getParameterTypes());
        } catch (NoSuchMethodException ignored) {
        }
        int n = args == null ? 0 : args.length;
        for (Method m : c.getMethods()) {
            if (m.getName().equals(wanted.getName()) && m.getParameterTypes().length == n) {
                return m;
            }
        }
        return null;
    }

    private Object instance(String className) {
        if (className == null) {
            return null;
        }
        Object o = impls.get(className);
        if (o == null) {
            try {
                o = Class.forName(className).newInstance();
                impls.put(className, o);
            } catch (Throwable e) {
                Log.e("summer", "not found " + className);
            }
        }
        return o;
    }
}

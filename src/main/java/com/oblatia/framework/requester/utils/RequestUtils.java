package com.oblatia.framework.requester.utils;

import java.lang.reflect.Type;

/** Checks for the API interfaces that requesters are made from. */
public class RequestUtils {

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static Class<?> getRawType(Type type) {
        return TypeUtils.getRawType(type);
    }

    /** An API must be an interface of its own: it may not extend other interfaces. */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }
}

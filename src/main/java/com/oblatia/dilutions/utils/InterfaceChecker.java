package com.oblatia.dilutions.utils;

/** A route facade must be an interface that extends no other, as Proxy and the router read it. */
public class InterfaceChecker {
    public static <T> void validate(Class<T> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        if (service.getInterfaces().length > 0) throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
    }
}

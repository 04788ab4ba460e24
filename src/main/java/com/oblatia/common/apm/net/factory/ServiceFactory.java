package com.oblatia.common.apm.net.factory;

/** Makes a service by its class name (a public no-argument constructor); null when the class cannot be made. */
public class ServiceFactory {
    public static Object create(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

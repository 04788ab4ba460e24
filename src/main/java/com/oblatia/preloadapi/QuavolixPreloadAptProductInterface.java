package com.oblatia.preloadapi;

import java.util.Map;

/** The preloads that one module offers: for each preload name, the class and the method that loads it. */
public interface QuavolixPreloadAptProductInterface {
    Map<String, String> getMethodNames();

    Map<String, Class<?>> getClasses();
}

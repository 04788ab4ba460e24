package com.oblatia.framework.summer.data;

public class IFhTaskRouterFunction {
    /**
     * Fully qualified class name as text. Not final, so it can be reassigned at runtime.
     */
    public static String value = "com.quasalia.middleware.FhTaskRouterImpl";
}

/*
 * Holds a fully qualified class name in a mutable public static field.
 */
package com.oblatia.framework.summer.data;

public class EcoUser {
    public static String value = "com.quasalia.middleware.EcoUserStub";
}

/*
 * Holds the implementation class name for the key that IFramework's @ProtocolShadow tag names.
 */
package com.oblatia.framework.summer.data;

public class IFrameworkFunction {
    public static String value = "com.quasalia.middleware.QuavolixFrameworkImp";
}

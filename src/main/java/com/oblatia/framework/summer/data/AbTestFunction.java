/*
 * Holds the fully qualified implementation class name for this key in a non-final static field.
 */
package com.oblatia.framework.summer.data;

public class AbTestFunction {
    public static String value = "com.quasalia.middleware.AbTestImp";
}

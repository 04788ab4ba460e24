/*
 * Holds the qualified implementation class name that IFhAdSummerMain points to by simple name.
 */
package com.oblatia.framework.summer.data;

public class IFhAdSummerMainInterface {
	public static String value = "com.quasalia.middleware.IFhAdSummerMainImpl";
}

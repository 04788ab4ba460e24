/*
 * Holds the qualified implementation class name that IFhbasePddSdk points to by simple name.
 */
package com.oblatia.framework.summer.data;

public class PddSdkSummer {
	public static String value = "com.quasalia.middleware.PddAdkSummerImpl";
}

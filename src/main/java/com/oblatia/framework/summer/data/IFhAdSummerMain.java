/*
 * Its value is the simple name of the sibling class IFhAdSummerMainInterface, not an
 * implementation class.
 */
package com.oblatia.framework.summer.data;

public class IFhAdSummerMain {
	public static String value = "IFhAdSummerMainInterface";
}

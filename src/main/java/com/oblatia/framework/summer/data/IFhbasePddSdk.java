/*
 * Its value names the sibling class PddSdkSummer rather than a fully qualified implementation
 * class.
 */
package com.oblatia.framework.summer.data;

public class IFhbasePddSdk {
	public static String value = "PddSdkSummer";
}

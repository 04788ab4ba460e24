/*
 * Holds one deprecated check that ignores all its arguments and always returns false.
 */
package com.oblatia.framework.ui.utils;

/**
 * 已过时的工具类
 * 
 */
@Deprecated
public class LegacyUtils {

	/**
	 * 始终返回 false
	 */
	public static boolean isAllowed(int agency, String group, String medium,
			String channel) {
		boolean is = false;
		return is;
	}
}

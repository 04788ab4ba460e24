/*
 * Holds integer version-code constants, written with Java digit separators, plus one small code
 * 412 alongside them.
 */
package com.oblatia.period.base.util;

public class VersionCodes {
	public static final int VERSION_10000115 = 10_000_115;
	public static final int VERSION_412 = 412;

	public static final int VERSION_10000117 = 10_000_117;

	public static final int VERSION_11000111 = 11_000_111;

	public static final int VERSION_11000112 = 11_000_112;

	public static final int VERSION_11000201 = 11_000_201;
	public static final int VERSION_11000204 = 11_000_204;
}

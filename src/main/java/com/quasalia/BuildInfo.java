/*
 * Holds build constants as static finals: flavor, application id, build type, channel, version
 * code and name, debug, test and patch flags, and SDK version strings. Code that reads them gets
 * the values compiled in, so changing one means recompiling that code.
 */
package com.quasalia;

/**
 * 编译信息
 *
 */
public final class BuildInfo
{
	public static final String flavor = "product64";

	public final static String applicationId = "com.quasalia";

	public final static boolean isDebug = false;

	public final static String buildType = "release";

	public final static String channelName = "all";

	public final static int versionCode = 155;

	public final static String versionName = "9.9.1";

	public final static boolean isTestBuild = false;

	public final static boolean isPatched = false;

	public final static String emptyValue = "";

	public final static String sdkSuffixOne = ".0.11";

	public final static String sdkSuffixTwo = ".0.3";

	public final static String sdkVersionTag = "version1.0.0";
}

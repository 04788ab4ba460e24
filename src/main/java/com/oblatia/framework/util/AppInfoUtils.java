/*
 * Builds a dash-separated app info string from an app id, a version name and a channel, keeps one
 * such string in a static field, and converts version strings between three-part and four-part
 * forms. buildAppInfo yields the form id-3-version-channel-0. Each version helper splits on dots,
 * rewrites only one exact shape, and otherwise returns its input unchanged. When an exception is
 * thrown, for example on a null argument, the helper returns its input and buildAppInfo returns an
 * empty string.
 */
package com.oblatia.framework.util;

import com.oblatia.sdk.core.LogUtils;

/**
 * app info拼接算法
 */
public class AppInfoUtils {
	private static final String TAG = "MyAppInfoUtils";
	/**
	 * This field is set only through setAppInfoCache; buildAppInfo does not write it.
	 */
	private static String appInfoCache;

	public static String buildAppInfo(String appId, String appVersionName, String channel) {
		try {
			// A null appId or appVersionName throws NullPointerException further down, and the
			// catch turns it into the empty string at the end.
			LogUtils.printLog(TAG, "buildAppInfo appId:" + appId + " appVersionName:" + appVersionName + " channel:" + channel);
			StringBuilder builder = new StringBuilder();
			// A one-character id gets a leading zero, so "7" becomes "07"; longer ids are kept as
			// they are.
			builder.append((appId.length() == 1) ? "0" + appId : appId);
			builder.append("-");
			builder.append("3");
			builder.append("-");

			if (appVersionName.contains(".")) {// 版本号为4段式
				if (appVersionName.split("\\.").length == 4) {
					builder.append(appVersionName);
				} else {
					LogUtils.log(TAG, "未知版本号：" + appVersionName);
				}
			}
			builder.append("-");
			builder.append(channel);
			builder.append("-");
			builder.append(0);
			LogUtils.log(TAG, "buildAppInfo结果：" + builder.toString());
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAppInfoCache() {
		return appInfoCache;
	}

	public static void setAppInfoCache(String appInfoCache) {
		AppInfoUtils.appInfoCache = appInfoCache;
	}

	public static String expandThreePartVersion(String version) {
		try {
			String[] split = version.split("\\.");
			if (split != null && split.length == 3) {
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(split[0]).append(".");
				stringBuilder.append(split[1]).append(split[2]).append(".");
				stringBuilder.append("0").append(".");
				stringBuilder.append("0");
				return stringBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 将三段式版本号拆成四段式 例如 5.70.12 --> 5.70.1.2，5.70.0 --> 5.70.0.0
	 * 
	 * @param version
	 * @return
	 */
	public static String shortenThreePartVersion(String version) {
		try {
			String[] split = version.split("\\.");
			if (split != null && split.length == 3) {
				// This runs only when the middle part has two characters. A third part of "0"
				// gives ".0.0", and a two-character third part is split digit by digit. Any other
				// third part adds nothing after the second dot, so "5.70.3" becomes "5.70.".
				if (split[1].length() == 2) {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(split[0]).append(".");
					stringBuilder.append(split[1]).append(".");
					if (split[2].length() == 1 && split[2].equals("0")) {
						stringBuilder.append("0").append(".");
						stringBuilder.append("0");
					} else if (split[2].length() == 2) {
						stringBuilder.append(split[2].substring(0, 1)).append(".");
						stringBuilder.append(split[2].substring(1, 2));
					}

					return stringBuilder.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 例如5.70.0.0-->5.7.0
	 * 
	 * @param version
	 * @return
	 */
	public static String toThreeSegmentVersion(String version) {
		try {
			String[] split = version.split("\\.");
			if (split != null && split.length == 4) {
				if (split[1].length() == 2) {
					return split[0] + "." + split[1].substring(0, 1) + "." + split[1].substring(1, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 将5.70.1.2格式化为 5.70.12
	 * 
	 * @param version
	 * @return
	 */
	public static String compactFourPartVersion(String version) {
		try {
			String[] split = version.split("\\.");
			if (split != null && split.length == 4) {
				if (split[1].length() == 2) {
					StringBuilder stringBuilder = new StringBuilder();

					stringBuilder.append(split[0]).append(".");
					stringBuilder.append(split[1]).append(".");
					if (split[2].equals("0") && split[3].equals("0")) {
						stringBuilder.append("0");
					} else if (split[2].equals("0") && !split[3].equals("0")) {
						stringBuilder.append(split[3]);
					} else {
						stringBuilder.append(split[2]).append(split[3]);
					}

					return stringBuilder.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static boolean isFourPartVersion(String version) {
		// split drops trailing empty strings, so "1.2.3." counts as three parts, not four.
		return version != null && version.contains(".") && version.split("\\.").length == 4;
	}

	/** The version as the server reads it: three parts. */
	public static String getBuildVersion(String version) {
		// Only four-part versions with a two-character middle part change; any other version is
		// returned unchanged.
		return toThreeSegmentVersion(version);
	}

	/** A four-part (extended) version such as 8.1.2.3. */
	public static boolean isExtendedVersion(String version) {
		return isFourPartVersion(version);
	}
}

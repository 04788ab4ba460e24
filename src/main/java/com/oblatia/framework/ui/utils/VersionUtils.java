/*
 * Compares dotted version strings segment by segment as integers: 0 for equal, 1 when the first is
 * larger, 2 when the second is larger, -1 for invalid input or any exception.
 */
package com.oblatia.framework.ui.utils;

import com.oblatia.sdk.core.StringUtils;

/**
 * 版本管理工具类
 */
public class VersionUtils {

	/**
	 * 比较版本号大小(注意版本号为24和24.0.0无法准确比较)
	 * 
	 * @param s1
	 *            版本号,如1.1.1
	 * @param s2
	 *            版本号,如2.1.1
	 * @return 值为0时，说明版本相同<br>
	 *         值为1时，说明前一个版本大<br>
	 *         值为2时，说明后一个版本大<br>
	 *         值为-1时，说明版本号无效
	 */
	public static int compareVersion(String s1, String s2) {
		try {
			// A string without a dot, e.g. "24", gives -1, which is why "24" and "24.0.0" cannot
			// be compared.
			if (StringUtils.isNull(s1) || StringUtils.isNull(s2)
					|| !s1.contains(".") || !s2.contains(".")) {
				return -1;
			}

			if (s1.equalsIgnoreCase(s2)) {
				return 0;
			} else {
				// The string with fewer characters bounds the loop; e.g. "2.0" vs "1.10" compares
				// 2 with 1 and returns 1.
				if (s1.length() < s2.length()) {
					String[] d1 = s1.split("\\.");
					String[] d2 = s2.split("\\.");

					for (int i = 0; i < d1.length; i++) {
						int d1Int = StringUtils.getInt(d1[i]);
						int d2Int = StringUtils.getInt(d2[i]);
						if (d1Int < d2Int) {
							return 2;
						} else if (d1Int != d2Int) {
							if (d1Int > d2Int) {
								return 1;
							}
						}
					}
					// Leftover segments count only when positive: "1.2" vs "1.2.3" gives 2, while
					// "1.2" vs "1.2.0" gives 0.
					int sub = d2.length - d1.length;
					if (sub > 0) {
						for (int subIndex = 0; subIndex < sub; subIndex++) {
							int ppd = StringUtils.getInt(d2[d1.length
									+ subIndex]);
							if (ppd > 0) {
								return 2;
							}
						}
					}

					return 0;
				} else {
					// Roles swap here, so the return codes swap too and 1 still means s1 is
					// larger.
					String[] d1 = s2.split("\\.");
					String[] d2 = s1.split("\\.");

					for (int i = 0; i < d1.length; i++) {
						int d1Int = StringUtils.getInt(d1[i]);
						int d2Int = StringUtils.getInt(d2[i]);
						if (d1Int < d2Int) {
							return 1;
						} else if (d1Int != d2Int) {
							if (d1Int > d2Int) {
								return 2;
							}
						}
					}
					int sub = d2.length - d1.length;
					if (sub > 0) {
						for (int subIndex = 0; subIndex < sub; subIndex++) {
							int ppd = StringUtils.getInt(d2[d1.length
									+ subIndex]);
							if (ppd > 0) {
								return 1;
							}
						}
					}

					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}

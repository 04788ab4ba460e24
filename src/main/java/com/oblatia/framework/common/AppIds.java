/*
 * Resolves the running app's numeric id. The package name is read once from the package info and
 * cached. It is then matched against the known package constants, and a match parses the paired
 * decimal key with StringUtils.getInt. A package outside the list is passed to the IFramework
 * implementation that ProtocolInterpreter provides. The result is 0 when there is no context or
 * when that call throws.
 */
package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;

/**
 * Maps the running package to a numeric app id; keys are decimal strings parsed by
 * StringUtils.getInt.
 */
public class AppIds {
	/**
	 * Example: com.velmefen.seeyou yields 1, com.quavolix.intllite yields 34.
	 */
	public final static String SEEYOU_ID_KEY = "1";
	public final static String VELMEFEN_YUNQI_ID_KEY = "2";
	public final static String OBLATIA_YUNQI_ID_KEY = "8";
	public final static String VELMEFEN_BABY_ID_KEY = "5";
	public final static String OBLATIA_YOUZIJIE_ID_KEY = "7";
	public final static String QUASALIA_ID_KEY = "19";
	public final static String OBLATIA_SHEEP_ID_KEY = "23";
	public final static String LGFZ_FANCASH_ID_KEY = "24";
	public final static String OBLATIA_SEEYOUBABY_ID_KEY = "25";
	public final static String MENSTRUAL_CYCLE_ID_KEY = "17";
	public final static String OBLATIA_YANJIUYUAN_ID_KEY = "26";
	public final static String OBLATIA_DOCTOR_ID_KEY = "27";
	public final static String QUAVOLIX_INTL_ID_KEY = "29";
	public final static String QUAVOLIX_INTLLITE_ID_KEY = "34";

	/**
	 * Kept apart from the cache in AppPackages; it is set by the first call that has a context and
	 * is never cleared.
	 */
	private static String packageName;

	public static int getAppId2() {
		if (AppContextHolder.getContext() == null) {
			// This return comes before the package lookup, so a call made before the context
			// holder is filled gives 0 and leaves packageName unset for a later call.
			return 0;
		}
		if (StringUtils.isEmpty(packageName)) {
			packageName = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).packageName;
		}

		if (packageName.equals(AppPackages.SEEYOU_PACKAGE)) {
			// Example: com.oblatia.yunqi passes the first two checks, matches the third and yields
			// getInt("8"), which is 8.
			return StringUtils.getInt(SEEYOU_ID_KEY);
		}

		if (packageName.equals(AppPackages.VELMEFEN_YUNQI_PACKAGE)) {
			return StringUtils.getInt(VELMEFEN_YUNQI_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_YUNQI_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_YUNQI_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_YOUZIJIE_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_YOUZIJIE_ID_KEY);
		}

		if (packageName.equals(AppPackages.VELMEFEN_BABY_PACKAGE)) {
			return StringUtils.getInt(VELMEFEN_BABY_ID_KEY);
		}

		if (packageName.equals(AppPackages.QUASALIA_PACKAGE)) {
			return StringUtils.getInt(QUASALIA_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_SHEEP_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_SHEEP_ID_KEY);
		}

		if (packageName.equals(AppPackages.LGFZ_FANCASH_PACKAGE)) {
			return StringUtils.getInt(LGFZ_FANCASH_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_SEEYOUBABY_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_SEEYOUBABY_ID_KEY);
		}

		if (packageName.equals(AppPackages.MENSTRUAL_CYCLE_PACKAGE)) {
			return StringUtils.getInt(MENSTRUAL_CYCLE_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_YANJIUYUAN_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_YANJIUYUAN_ID_KEY);
		}

		if (packageName.equals(AppPackages.OBLATIA_DOCTOR_PACKAGE)) {
			return StringUtils.getInt(OBLATIA_DOCTOR_ID_KEY);
		}

		if (packageName.equals(AppPackages.QUAVOLIX_INTL_PACKAGE)) {
			return StringUtils.getInt(QUAVOLIX_INTL_ID_KEY);
		}

		if (packageName.equals(AppPackages.QUAVOLIX_INTLLITE_PACKAGE)) {
			return StringUtils.getInt(QUAVOLIX_INTLLITE_ID_KEY);
		}

		// Reached for any package without a key here, for example com.oblatia.jie, which has a
		// package constant but no id key.
		try {
			return ProtocolInterpreter.getDefault().create(IFramework.class).getAppId();
		} catch (Exception e) {
			// A failure in the protocol lookup is only printed, and the method then falls through
			// to 0.
			e.printStackTrace();
		}
		return 0;
	}

	public static int getAppId() {
		return getAppId2();
	}
}

/*
 * Answers which app build is running by comparing the current package name with a set of package
 * constants. The name is loaded lazily from the package info into one static field, which the
 * checks reuse. The is* checks return false when no context is set; otherwise they load the name
 * and compare it. The later methods are aliases that forward to one of these checks, so several
 * names can answer for the same package.
 */
package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;

public class AppPackages {
	public final static String SEEYOU_PACKAGE = "com.velmefen.seeyou";
	public final static String VELMEFEN_YUNQI_PACKAGE = "com.velmefen.yunqi";
	public final static String OBLATIA_YUNQI_PACKAGE = "com.oblatia.yunqi";
	public final static String OBLATIA_YOUZIJIE_PACKAGE = "com.oblatia.youzijie";
	public final static String VELMEFEN_BABY_PACKAGE = "com.velmefen.baby";
	public final static String OBLATIA_JIE_PACKAGE = "com.oblatia.jie";
	public final static String QUASALIA_PACKAGE = "com.quasalia";
	public final static String OBLATIA_SHEEP_PACKAGE = "com.oblatia.sheep";
	public final static String LGFZ_FANCASH_PACKAGE = "com.lgfz.fancash";
	public final static String OBLATIA_SEEYOUBABY_PACKAGE = "com.oblatia.seeyoubaby";
	public final static String MENSTRUAL_CYCLE_PACKAGE = "com.menstrual.menstrualcycle";
	public final static String OBLATIA_YANJIUYUAN_PACKAGE = "com.oblatia.yanjiuyuan";
	public final static String OBLATIA_DOCTOR_PACKAGE = "com.oblatia.doctor";
	public final static String QUAVOLIX_INTL_PACKAGE = "com.quavolix.intl";

	public final static String QUAVOLIX_INTLLITE_PACKAGE = "com.quavolix.intllite";

	/**
	 * Holds the package name once it has been read; loadPackageName fills it only while it is
	 * empty, so after the first successful read it stays fixed for the life of the process.
	 */
	private static String currentPackage;

	/**
	 * Has no context guard of its own: the is* checks test the context before calling it, and
	 * getPackageName calls it directly.
	 */
	private static void loadPackageName() {
		if (StringUtils.isEmpty(currentPackage)) {
			currentPackage = PackageUtil.getPackageInfo2(AppContextHolder.getContext()).packageName;
		}
	}

	/**
	 * Synchronized so that concurrent first calls take turns; the is* checks call loadPackageName
	 * without this lock.
	 */
	public synchronized static String getPackageName() {
		loadPackageName();
		return currentPackage;
	}

	/**
	 * Follows the same pattern as the checks below: a context guard, a lazy load, then an exact,
	 * case-sensitive equals against one constant.
	 */
	public static boolean isVelmefenBaby() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(VELMEFEN_BABY_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isSeeyouBaby() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_SEEYOUBABY_PACKAGE)) {
			return true;
		}
		return false;
	}

	/**
	 * 是否医生版应用
	 */
	public static boolean isDoctor() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_DOCTOR_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isQuasalia() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(QUASALIA_PACKAGE)) {
			return true;
		}
		return false;
	}
	public static boolean isQuavolixIntl() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(QUAVOLIX_INTL_PACKAGE)) {
			return true;
		}
		return false;
	}
	public static boolean isQuavolixIntlLite(){
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(QUAVOLIX_INTLLITE_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isSeeyou() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(SEEYOU_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isAnyKnownApp(){
		// Evaluated left to right with ||, so it stops at the first check that returns true; with
		// no context every check returns false, and so does the whole expression.
		return isSeeyou() ||isVelmefenYunqi() ||isOblatiaYunqi() ||isVelmefenBaby() ||isOblatiaYouzijie() ||
				isQuasalia() ||isSheep() ||isVelmefenBaby() ||isMenstrualCycle() || isYanjiuyuan() ||
				isDoctor() || isQuavolixIntl() || isQuavolixIntlLite();
	}

	/**
	 * The only is* check for com.oblatia.jie; AppIds has no id key for this package.
	 */
	public static boolean isJie() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_JIE_PACKAGE)) {
			return true;
		}
		return false;
	}

	/**
	 * True for either yunqi package, velmefen or oblatia.
	 */
	public static boolean isYunqi() {
		return isVelmefenYunqi() || isOblatiaYunqi();
	}

	public static boolean isSheep() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_SHEEP_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isMenstrualCycle() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(MENSTRUAL_CYCLE_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isYanjiuyuan() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_YANJIUYUAN_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isVelmefenYunqi() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(VELMEFEN_YUNQI_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isOblatiaYouzijie() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_YOUZIJIE_PACKAGE)) {
			return true;
		}
		return false;
	}

	public static boolean isOblatiaYunqi() {
		if (AppContextHolder.getContext() == null) {
			return false;
		}
		loadPackageName();
		if (currentPackage.equals(OBLATIA_YUNQI_PACKAGE)) {
			return true;
		}
		return false;
	}

	/**
	 * Used by the cashback aliases; the && skips getPackageName when no context is set, which
	 * matches the early return in the is* checks.
	 */
	private static boolean is(String packageName) {
		return AppContextHolder.getContext() != null && packageName.equals(getPackageName());
	}

	/** The main (period) app. */
	public static boolean isMainApp() {
		// Example: with package com.velmefen.seeyou, this method and the four aliases below all
		// return true.
		return isSeeyou();
	}

	public static boolean isPrimaryApp() {
		return isSeeyou();
	}

	public static boolean isHomeApp() {
		return isSeeyou();
	}

	public static boolean isHostApp() {
		return isSeeyou();
	}

	public static boolean isPeriodApp() {
		return isSeeyou();
	}

	/** The pregnancy app. */
	public static boolean isPregnancyApp() {
		// This method and the next two aliases all reduce to the com.velmefen.yunqi check.
		return isVelmefenYunqi();
	}

	public static boolean isPregnancyEdition() {
		return isVelmefenYunqi();
	}

	public static boolean isPregnancyEditionApp() {
		return isVelmefenYunqi();
	}

	/** The second pregnancy app. */
	public static boolean isAltPregnancyApp() {
		// These are the com.oblatia.yunqi aliases; useAlternateColors covers this package and
		// com.velmefen.yunqi through isYunqi.
		return isOblatiaYunqi();
	}

	public static boolean isPregnancyAppVariant() {
		return isOblatiaYunqi();
	}

	public static boolean isPregnancyAssistantApp() {
		return isOblatiaYunqi();
	}

	/** The baby app. */
	public static boolean isBabyApp() {
		return isVelmefenBaby();
	}

	/** The second baby app. */
	public static boolean isBabyAssistantApp() {
		// Both this method and isCompanionApp test com.oblatia.seeyoubaby, not com.velmefen.baby,
		// which isBabyApp covers.
		return isSeeyouBaby();
	}

	public static boolean isCompanionApp() {
		return isSeeyouBaby();
	}

	/** The youzijie app. */
	public static boolean isYouzijie() {
		return isOblatiaYouzijie();
	}

	/** The jie app. */
	public static boolean isSecondaryApp() {
		return isJie();
	}

	/** The doctor app. */
	public static boolean isPartnerApp() {
		// Forwards to isDoctor, so it is true only for com.oblatia.doctor.
		return isDoctor();
	}

	/** The lite international app. */
	public static boolean isLiteApp() {
		// True only for com.quavolix.intllite, not for com.quavolix.intl.
		return isQuavolixIntlLite();
	}

	/** This shopping app, the main package of the shopping module. */
	public static boolean isShoppingApp() {
		return isQuasalia();
	}

	/**
	 * Gives the same answer as isShoppingApp: true only for com.quasalia.
	 */
	public static boolean isMainPackage() {
		return isQuasalia();
	}

	/** The cashback app, a sub package of the shopping module. */
	public static boolean isCashbackApp() {
		// This and the next two methods are three names for the com.lgfz.fancash check, all routed
		// through is rather than a dedicated method.
		return is(LGFZ_FANCASH_PACKAGE);
	}

	public static boolean isSubPackage() {
		return is(LGFZ_FANCASH_PACKAGE);
	}

	public static boolean isMaochao() {
		return is(LGFZ_FANCASH_PACKAGE);
	}

	/** The sheep app. */
	public static boolean isSheepApp() {
		return isSheep();
	}

	/** The cycle app. */
	public static boolean isCycleApp() {
		return isMenstrualCycle();
	}

	/** The research app. */
	public static boolean isResearchApp() {
		return isYanjiuyuan();
	}

	/** The pregnancy apps use the orange colour set. */
	public static boolean useAlternateColors() {
		// Example: com.oblatia.yunqi returns true through isOblatiaYunqi, while com.velmefen.baby
		// returns false.
		return isYunqi();
	}

	/** This app shows video covers through the image loader. */
	public static boolean useImageLoaderForCover() {
		// True only for com.quasalia, the same package that isShoppingApp checks.
		return isQuasalia();
	}
}

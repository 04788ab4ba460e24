/*
 * Builds and launches app-market detail intents, lists the installed packages whose activities
 * handle the app-market category, and filters a list of market package names down to those
 * installed. The installed-package lookup goes through AspectJ. The static initializer builds a
 * static join-point part. filterInstalledMarketPackages then wraps the lookup in an
 * InstalledPackagesClosure and passes it to AspectjUtil's handleGlobalGetInstalledPackages advice.
 * When that advice proceeds, the closure calls queryInstalledPackages, which makes the real
 * PackageManager call.
 */
package com.oblatia.framework.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class MarketUtils {

	/**
	 * Describes the wrapped getInstalledPackages call site. It is built once, during class
	 * initialization, before any wrapped call.
	 */
	private static JoinPoint.StaticPart installedPackagesPoint = null;

	static {
		initJoinPoints();
	}

	/**
	 * 初始化切入点
	 */
	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MarketUtils.java", MarketUtils.class);
		
		// This static part describes a method-call join point on
		// PackageManager.getInstalledPackages(int), which returns a List.
		installedPackagesPoint = factory.makeSJP("method-call",factory.makeMethodSig("401","getInstalledPackages","android.content.pm.PackageManager","int","arg0","","java.util.List"),68);
	}

	/**
	 * 打开市场详情页
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void openMarketDetails(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If no app handles market links, the exception is only printed and nothing opens.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从给定的市场包名列表中筛选出已安装的包名
	 * 
	 * @param context
	 * @param packageMarketNames
	 * @return
	 */
	@Deprecated
	public static ArrayList<String> filterInstalledMarketPackages(Context context, ArrayList<String> packageMarketNames) throws Throwable {
		ArrayList<String> list = new ArrayList<String>();
		// Missing or empty input returns an empty list, never null.
		if (context == null || packageMarketNames == null || packageMarketNames.size() == 0) {
			return list;
		}
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packs;
		// The runtime join point has no "this" object, targets packageManager, and carries the
		// boxed flag value 0.
		JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(installedPackagesPoint, null, packageManager, org.aspectj.runtime.internal.Conversions.intObject(0));
		// The advice's return value is cast to the package list, and the closure supplies the real
		// lookup when the advice proceeds.
		packs = (List<PackageInfo>)AspectjUtil.aspectOf().handleGlobalGetInstalledPackages(new InstalledPackagesClosure(new Object[]{packageManager, org.aspectj.runtime.internal.Conversions.intObject(0), joinPoint}).linkClosureAndJoinPoint(16));
		int size = packs.size();
		int marketCount = packageMarketNames.size();
		String appMarketPackageId = "";// 待匹配的市场包名
		// The outer loop goes over the wanted names and the inner loop over installed packages.
		// Each name is added at most once, in input order. Duplicates in the input repeat in the
		// output, so names [a, b, a] with only a installed give [a, a].
		for (int ii = 0; ii < marketCount; ii++) {
			for (int i = 0; i < size; i++) {
				appMarketPackageId = packageMarketNames.get(ii);
				String marketPackage = "";
				try {
					// An entry without applicationInfo throws here, is caught, and is skipped as
					// empty.
					marketPackage = packs.get(i).applicationInfo.packageName;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(marketPackage)) {
					continue;
				}
				if (marketPackage.equals(appMarketPackageId)) {
					list.add(marketPackage);
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Makes the real call, invoked from InstalledPackagesClosure.run when the advice proceeds.
	 */
	static final List queryInstalledPackages(PackageManager target, int flags,JoinPoint joinPoint) {
		return target.getInstalledPackages(flags);
	}
	
	/**
	 * 根据应用id、市场包名构建意图
	 * 
	 * @param context
	 * @param market_id
	 * @param marketPackage
	 * @return
	 */
	public static Intent buildMarketIntent(Context context, String market_id, String marketPackage) {
		Intent intent = null;
		try {
			// A null or empty id returns null before any intent is built.
			if (TextUtils.isEmpty(market_id)) {
				return null;
			}
			Uri uri = Uri.parse("market://details?id=" + market_id);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			// setPackage limits the intent to that market app; without it, the system picks any
			// handler.
			if (!TextUtils.isEmpty(marketPackage)){
				intent.setPackage(marketPackage);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the intent throws, the returned value is whatever was assigned before the
		// exception.
		return intent;
	}

	/**
	 * 得到所有可用应用市场包名列表
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getMarketPackages(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		if (context == null) {
			return list;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MARKET);
		PackageManager packageManager = context.getPackageManager();
		// The query returns one entry per matching activity, and the loop does not remove
		// duplicates, so a package with several matching activities can appear more than once.
		List<ResolveInfo> packageInfos = packageManager.queryIntentActivities(intent, 0);
		if (packageInfos == null || packageInfos.size() == 0) {
			return list;
		}
		String marketPackage;
		int size = packageInfos.size();
		for (int i = 0; i < size; i++) {
			marketPackage = "";
			try {
				// An entry without activityInfo is caught and skipped.
				marketPackage = packageInfos.get(i).activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(marketPackage)){
				continue;
			}
			list.add(marketPackage);
		}

		
		return list;
	}
}

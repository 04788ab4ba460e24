/*
 * Decides whether the package is a 32-bit, 64-bit or combined 32/64-bit build by comparing a
 * string held in ChannelUtil against "32", "64" or "3264". Each isApk check reads that string
 * first and, only when it is empty, loads the integer APK_BITS manifest meta-data into ChannelUtil
 * through applyApkBitsMeta and reads it again, so later calls skip the manifest once a positive
 * value has been stored. hasApkBitsMeta only reports whether the key exists and stores nothing.
 */
package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 包体位数工具类(32/64；32只有32一种，64指只有64位一种，3264指32和64位都有<br>
 * 
 */
public class ApkBitsUtils {
	private static String TAG = "Dynamic-ApkBitsUtils";

	/**
	 * 设置包体位数<br>
	 * 读取 meta_data 下的 APK_BITS(32/ 64/ 3264)，大于0时通过 ChannelUtil.setApkBits 设置
	 */
	private static void applyApkBitsMeta(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null && metaData.containsKey("APK_BITS")) {
				// Bundle.getInt yields 0 when the stored value is not an integer, so such a value
				// fails the positive check below and nothing is stored.
				int apkBits = appInfo.metaData.getInt("APK_BITS");
				if(apkBits>0) {
					// Stored as text, e.g. 3264 becomes "3264", which is the form the isApk checks
					// compare against.
					ChannelUtil.setApkBits(""+apkBits);
					LogUtils.logTagged(TAG,"getApiBits 设置包体位数：ChannelUtil.setApkBits:"+apkBits);
				}
			}
		} catch (Exception e) {
			// On failure ChannelUtil keeps whatever value it had, so callers fall into the empty
			// case again on their next check.
			e.printStackTrace();
		}
	}

	/**
	 * 判断AndroidManifest.xml内是否设置包体大小的标识<br>
	 * 主要是用来判断AndroidManifest.xml 内的 APK_BITS是否设置，用于设置标识给其他判断包体是否是32或者是3264包<br>
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasApkBitsMeta(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null && metaData.containsKey("APK_BITS")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否是32位的包
	 * @param context
	 * @return true :32位包；false：非32位包
	 */
	public static boolean isApk32(Context context){
		try {
			String bit = ChannelUtil.getApkBits();
			// Lazy load: only an empty stored value triggers the manifest read.
			if(StringUtils.isNull(bit)){
				applyApkBitsMeta(context);
				bit = ChannelUtil.getApkBits();
			}
			// Exact match only, so a combined "3264" build is not reported as 32-bit.
			if(!StringUtils.isNull(bit)&&bit.equalsIgnoreCase("32")){
				LogUtils.logMessage(TAG,"isApk32 当前是32包");
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否是3264位的包
	 * @param context
	 * @return true:3264位包  false： 非3264位的包
	 */
	public static boolean isApk3264(Context context){
		try {
			String bit = ChannelUtil.getApkBits();
			if(StringUtils.isNull(bit)){
				applyApkBitsMeta(context);
				bit = ChannelUtil.getApkBits();
			}
			if(!StringUtils.isNull(bit)&&bit.equalsIgnoreCase("3264")){
				LogUtils.logMessage(TAG,"isApk3264 当前是3264包");
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 是否是64位的包
	 * @param context
	 * @return true: 64位包；false：非64位包
	 */
	public static boolean isApk64(Context context){
		try {
			String bit = ChannelUtil.getApkBits();
			if(StringUtils.isNull(bit)){
				applyApkBitsMeta(context);
				bit = ChannelUtil.getApkBits();
			}
			if(!StringUtils.isNull(bit)&&bit.equalsIgnoreCase("64")){
				LogUtils.logMessage(TAG,"isApk32 当前是64包");
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}

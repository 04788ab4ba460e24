/*
 * Reads total and available system memory in bytes from ActivityManager.MemoryInfo. Each lookup of
 * the "activity" service goes through AspectJ: a static join-point part for each call site, a
 * closure holding the context, the service name and the join point, and AspectjUtil's location
 * advice, whose result is used as the ActivityManager. Both readers return -1 when any Exception
 * is thrown. formatBytes scales a byte count down by 1024 at each step.
 */
package com.oblatia.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;

public class MemoryUtil {

	/**
	 * This static part and the next are built once, during class initialization, one for each call
	 * site.
	 */
	private static JoinPoint.StaticPart totalMemPoint = null;
	private static JoinPoint.StaticPart availMemPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MemoryUtil.java", MemoryUtil.class);

		totalMemPoint =  factory.makeSJP("method-call",factory.makeMethodSig("401","getSystemService","android.content.Context","java.lang.String","arg0","","java.lang.Object"),9);
		
		availMemPoint = factory.makeSJP("method-call",factory.makeMethodSig("401","getSystemService","android.content.Context","java.lang.String","arg0","","java.lang.Object"),20);
	}

	/**
	 * bytes转换为带单位的格式
	 * 
	 * @param bytes
	 * @return
	 */
	public static String formatBytes(long bytes) {
		String extension = "";
		// Scaling uses up to three integer divisions: 3,221,225,472 becomes 3,145,728, then 3072,
		// then 3.
		if (bytes >= 1024) {
			bytes = bytes / 1024;
			// k
			if (bytes >= 1024) {
				bytes = bytes / 1024;
				// m
				if (bytes >= 1024) {
					bytes = bytes / 1024;
					// g
				}
			}
		}
		return String.format("", bytes, extension);
	}

	/**
	 * 当前可用内存
	 * 
	 * @param context
	 * @return 当前可用内存 字节
	 * @throws Throwable
	 */
	public static long getAvailMemory(Context context) throws Throwable {
		// -1 stays as the result if the lookup or the query throws.
		long grant = -1;
		try {
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(availMemPoint, null, context, "activity");
			// The advice's result is cast to ActivityManager. If that result is null,
			// getMemoryInfo throws NullPointerException, which the catch turns into -1.
			ActivityManager am = (ActivityManager)AspectjUtil.aspectOf().location(new MemoryServiceClosureTwo(new Object[]{context, "activity", joinPoint}).linkClosureAndJoinPoint(16));

			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			grant = memoryInfo.availMem;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return grant;
	}

	/**
	 * Makes the real service lookup for getTotalMemory and is reached through
	 * MemoryServiceClosureOne.
	 */
	static final Object getSystemServiceForTotal(Context target, String name,JoinPoint joinPoint) {
		return target.getSystemService(name);
	}

	/**
	 * Makes the real service lookup for getAvailMemory and is reached through
	 * MemoryServiceClosureTwo.
	 */
	static final Object getSystemServiceForAvail(Context target, String name, JoinPoint joinPoint) {
		return target.getSystemService(name);
	}

	/**
	 * 获取系统总内存
	 * 
	 * @param context
	 * @return 系统总内存 字节
	 * @throws Throwable
	 */
	public static long getTotalMemory(Context context) throws Throwable {
		long total = -1;
		try {
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(totalMemPoint, null, context, "activity");
			ActivityManager am = (ActivityManager)AspectjUtil.aspectOf().location(new MemoryServiceClosureOne(new Object[]{context, "activity", joinPoint}).linkClosureAndJoinPoint(16));

			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			// totalMem is the device's total memory in bytes, as reported by MemoryInfo.
			total = memoryInfo.totalMem;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}
}

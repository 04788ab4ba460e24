/*
 * Reports whether the device lists 32-bit or 64-bit CPU ABIs, and whether the current process runs
 * 64-bit code.
 */
package com.oblatia.framework.util;

import android.os.Build;

/**
 * CPU abi 工具类
 * 
 */
public class CpuAbiUtil {
	/**
	 * 是否支持32位abi
	 */
	public static boolean has32BitAbi() {
		boolean has = false;
		String[] supportedAbis = Build.SUPPORTED_32_BIT_ABIS;
		// Any non-empty ABI list counts as support.
		if (supportedAbis != null && supportedAbis.length > 0) {
			has = true;
		}
		return has;
	}

	/**
	 * 是否支持64位abi
	 */
	public static boolean has64BitAbi() {
		boolean has = false;
		String[] supportedAbis = Build.SUPPORTED_64_BIT_ABIS;
		if (supportedAbis != null && supportedAbis.length > 0) {
			has = true;
		}
		return has;
	}

	/** Whether this process runs 64-bit code. */
	public static boolean is64Bit() {
		// Process.is64Bit exists from API 23 onward. Before that, the answer is whether the device
		// lists any 64-bit ABI, which can also be true for a 32-bit process.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? android.os.Process.is64Bit() : has64BitAbi();
	}
}

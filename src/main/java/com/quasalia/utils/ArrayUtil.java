/*
 * Static helpers over arrays and lists: find a string's position, step to the element before or
 * after a target (optionally wrapping at the ends), and drop Mall entries whose getRoughlyFh value
 * is "0%" or "0". The int and long variants reject empty arrays, box their input and delegate to
 * the generic getPrev or getNext. Those do a linear search and return a caller-supplied fallback
 * when there is no neighbour.
 */
package com.quasalia.utils;

import com.talvotix.entity.Mall;

import java.util.Iterator;
import java.util.List;

public class ArrayUtil {

	/**
	 * Returns the index of the first element equal to s, or -1. If s fails isValidText no search
	 * is done, and elements failing it are skipped. A null stringArray with a valid s throws
	 * NullPointerException at .length.
	 */
	public static int indexOfString(String s, String[] stringArray) {
		int index = -1;
		if (TextFormatUtils.isValidText(s)) {
			final int length = stringArray.length;
			for (int i = 0; i < length; i++) {
				if (TextFormatUtils.isValidText(stringArray[i])
						&& s.equals(stringArray[i])) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Unlike getPrev, an empty array throws here instead of returning defaultValue.
	 */
	public static int getPrevInt(int[] sourceArray, int target, int defaultValue, boolean isLoop) {
		if (sourceArray.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Integer[] toIntegerArray = ArrayUtils.toIntegerArray(sourceArray);
		return getPrev(toIntegerArray, target, defaultValue, isLoop);
	}

	@SuppressWarnings("SuspiciousMethodCalls")
	public static long getPrevLong(long[] sourceArray, long target, long defaultValue, boolean isLoop) {
		if (sourceArray.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Long[] toLongObjectArray = ArrayUtils.toLongObjectArray(sourceArray);
		return getPrev(toLongObjectArray, target, defaultValue, isLoop);
	}

	public static <V> V getPrev(V[] sourceArray, V target, V nullSelectedValue, boolean isLoop) {
		if (isEmptyArray(sourceArray)) {
			return nullSelectedValue;
		}
		// Only the first match counts: in {1, 2, 1} with target 1 the index is 0.
		int index = -1;
		for (int i = 0; i < sourceArray.length; i++) {
			if (ArrayUtils.equalsNullSafe(target, sourceArray[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return nullSelectedValue;
		}
		// With {a, b, c} and target a, isLoop gives c; otherwise the fallback is returned.
		if (index == 0) {
			return isLoop ? sourceArray[sourceArray.length - 1] : nullSelectedValue;
		} else {
			return sourceArray[index - 1];
		}
	}

	public static <V> V getPrevOrNull(V[] sourceArray, V target, boolean isLoop) {
		return getPrev(sourceArray, target, null, isLoop);
	}

	public static int getNextInt(int[] sourceArray, int target, int defaultValue, boolean isLoop) {
		if (sourceArray.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Integer[] toIntegerArray = ArrayUtils.toIntegerArray(sourceArray);
		return getNext(toIntegerArray, target, defaultValue, isLoop);
	}

	@SuppressWarnings("SuspiciousMethodCalls")
	public static long getNextLong(long[] sourceArray, long target, long defaultValue, boolean isLoop) {
		if (sourceArray.length == 0) {
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}
		Long[] toLongObjectArray = ArrayUtils.toLongObjectArray(sourceArray);
		return getNext(toLongObjectArray, target, defaultValue, isLoop);
	}

	public static <V> V getNext(V[] sourceArray, V target, V nullSelectedValue, boolean isLoop) {
		if (isEmptyArray(sourceArray)) {
			return nullSelectedValue;
		}
		int index = -1;
		for (int i = 0; i < sourceArray.length; i++) {
			if (ArrayUtils.equalsNullSafe(target, sourceArray[i])) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return nullSelectedValue;
		}
		// Mirror of getPrev: with {a, b, c} and target c, isLoop wraps to a.
		if (index == sourceArray.length - 1) {
			return isLoop ? sourceArray[0] : nullSelectedValue;
		} else {
			return sourceArray[index + 1];
		}
	}

	public static <V> V getNextOrNull(V[] sourceArray, V target, boolean isLoop) {
		return getNext(sourceArray, target, null, isLoop);
	}

	public static <V> boolean isEmptyArray(V[] stringArray) {
		return stringArray == null || stringArray.length == 0;
	}

	/**
	 * Removes in place through the iterator, which avoids the ConcurrentModificationException that
	 * list.remove inside the loop would cause, and returns the same list, so the list must support
	 * removal. A null getRoughlyFh, or a value such as "0.0", is kept.
	 */
	public static List<Mall> filterOutZeroMalls(List<Mall> originalData) {
		for (Iterator<Mall> iterator = originalData.iterator(); iterator.hasNext(); ) {
			Mall mall = iterator.next();
			String roughlyFh = mall.getRoughlyFh();
			if ("0%".equals(roughlyFh) || "0".equals(roughlyFh)) {
				iterator.remove();
			}
		}
		return originalData;
	}
}

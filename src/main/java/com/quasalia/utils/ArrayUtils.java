package com.quasalia.utils;

/**
 * 数组和集合有关的操作
 */
public class ArrayUtils{
	
	public static <V> int compareNullable(V s1, V s2) {
	    if (s1 == null) {
	      return (s2 == null) ? 0 : -1;
	    } else {
	      return (s2 == null) ? 1 : ((Comparable<V>) s1).compareTo(s2);
	    }
	  }
	
	/**
	 * Returns true if the two values are equal. The values may be null.
	 */
	public static boolean equalsNullSafe(Object value1, Object value2) {
		return value1 == value2 || (value1 == null ? value2 == null : value1.equals(value2));
	}
	
	/**
	 * integer[] 转换为 int[]
	 * @param Integers
	 * @return
	 */
	public static int[] toIntArray(Integer[] Integers) {
		int[] array = new int[Integers.length];
		for (int i = 0; i < Integers.length; i++) {
			array[i] = Integers[i];
		}
		return array;
	}

	/**
	 * int[] 转换为 integer[]
	 * @param ints
	 * @return
	 */
	public static Integer[] toIntegerArray(int[] ints) {
		Integer[] array = new Integer[ints.length];
		for (int i = 0; i < ints.length; i++) {
			array[i] = ints[i];
		}
		return array;
	}

	/**
	 * Long[] 转换为 long[]
	 * @param longs
	 * @return
	 */
    public static long[] toLongArray(Long[] longs) {
		long[] array = new long[longs.length];
		for (int i = 0; i < longs.length; i++) {
			array[i] = longs[i];
		}
		return array;
	}

    /**
     * long[] 转换为 Long[]
     * @param longs
     * @return
     */
    public static Long[] toLongObjectArray(long[] longs) {
		Long[] array = new Long[longs.length];
		for (int i = 0; i < longs.length; i++) {
			array[i] = longs[i];
		}
		return array;
	}
}

/*
 * Pairs an int kind with a string array; calling the constructor with no strings gives an empty
 * array, not null.
 */
package com.oblatia.pregnancy.luckybag;

/**
 * 带封装类型的String数组
 * 
 *
 */
public class TypedStringArgs {

	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public int kind;
	public String[] values;

	public TypedStringArgs(int kind, String... values) {
		this.kind = kind;
		this.values = values;
	}

}

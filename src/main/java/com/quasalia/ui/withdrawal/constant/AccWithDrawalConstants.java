/*
 * Holds integer and string constants in an interface; its fields are implicitly public static
 * final, so any implementing class can use them without qualification.
 */
package com.quasalia.ui.withdrawal.constant;

public interface AccWithDrawalConstants {
    /**
     * Five consecutive state values, 0 through 4.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    public static final int SUCCESS_CODE = 200;
    public static final int FLAG_ENABLED = 1;
    public static final int INVALID_VALUE = -1;
    public static final int MODE_TWO = 2;

    /**
     * These string keys mirror the integers 0 to 2 as text.
     */
    public static final String KEY_ZERO = "0";
    public static final String KEY_ONE = "1";
    public static final String KEY_TWO = "2";

}

/*
 * Holds compile-time int, long and String constants for the search screens: request codes, type
 * codes, state codes, numeric codes, sentinel values and Chinese text labels. The class has no
 * methods, so callers only read these values. Each value is a primitive or String constant, so it
 * is inlined into the code that uses it.
 */
package com.syrora.ui.search.constants;

/**
 * Constants shared by the search screens.
 */
public class SearchConstants {
    /**
     * Request codes A, B and C are 0x36, 0x37 and 0x39, that is 54, 55 and 57, so no two of the
     * three share a value.
     */
    public final static int REQUEST_CODE_A = 0x36;
    public final static int REQUEST_CODE_B = 0x37;
    public final static int TYPE_NONE = 0;
    public final static int TYPE_D = 1;
    public final static int TYPE_E = 2;
    public final static int TYPE_F = 3;
    public final static int TYPE_G = 4;
    /**
     * STATE_Y to STATE_C0 take the values 1 to 5, and STATE_D0 to STATE_G0 take 1 to 4 again, so a
     * state value alone does not show which group it belongs to.
     */
    public static final int STATE_Y = 1;
    public static final int STATE_Z = 2;
    /**
     * NO_VALUE, NO_LONG_VALUE and NO_INDEX all use -1 to mean "not set". None of the type or code
     * constants here is negative.
     */
    public static final int NO_VALUE = -1;
    public static final int STATE_A0 = 3;
    public static final long NO_LONG_VALUE = -1L;
    public static final int STATE_B0 = 4;
    public static final String EMPTY = "";
    public static final int STATE_C0 = 5;
    public static final int STATE_D0 = 1;
    public static final int STATE_E0 = 2;
    public static final int STATE_F0 = 3;
    public static final int STATE_G0 = 4;
    public static final int CODE_H = 21;
    public static final int CODE_J = 111;
    public static final int CODE_K = 112;
    public static final int CODE_L = 113;

    public static final int COUNT_I = 4;
    public static final int CODE_J30 = 30;
    public static final int CODE_L39 = 39;
    public static final int CODE_M40 = 40;
    public static final int CODE_N41 = 41;
    public static final int CODE_O42 = 42;
    public static final int CODE_P43 = 43;
    public static final int CODE_Q44 = 44;
    public static final int CODE_R45 = 45;
    public static final int CODE_S72 = 72;
    public static final int CODE_T51 = 51;
    public static final int CODE_U52 = 52;
    public static final String LABEL_EVERYONE_SEARCHING = "大家都在搜";
    public static final int NO_INDEX = -1;
    public static final String LABEL_HISTORY_SEARCH = "历史搜索";
    public static final String LABEL_SEARCH_MERCHANT = "搜商家";
    public static final String LABEL_SEARCH_PRODUCT = "搜商品";
    public static final String LABEL_FINE_SELECT = "细选";
    public static final String LABEL_GUESS_SEARCH = "猜你想搜";
    public static final String LABEL_ALSO_SEARCHED = "大家还搜了";
    public static final String LABEL_POPUP_SINGLE_RESULT = "搜索弹窗_唯一结果";
    public static final String LABEL_POPUP_MULTIPLE_RESULTS = "搜索弹窗_多个结果";
    public static final String LABEL_POPUP_MORE_DISCOUNTS = "搜索弹窗更多优惠";
    /**
     * TYPE_D_ALT has the same value as TYPE_D, so a switch statement cannot list both as separate
     * cases.
     */
    public final static int TYPE_D_ALT = 1;
    public final static int TYPE_H = 8;
    public static final int CODE_Z19 = 19;
    public static final int CODE_E = 22;
    public static final int CODE_F = 23;
    public static final int CODE_G = 24;
    public final static int REQUEST_CODE_C = 0x39;
    public static final int CODE_M = 114;
    public static final int CODE_N = 115;
    public static final int CODE_V59 = 59;
    public static final int CODE_W60 = 60;
    public static final int CODE_X61 = 61;
    public static final int CODE_Y62 = 62;
}

/*
 * Holds two public string constants and inherits all other behaviour from CrashReporter.
 */
package com.talvotix.utils;

import com.library.util.analytics.CrashReporter;

public class UMengUtils extends CrashReporter {
    /**联系客服**/
    public static final String MY_ORDER_MQ = "my_dd_lxkf";
    public static final String PAY_ORDER = "gmcg";
}

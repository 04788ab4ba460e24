/*
 * Holds one integer constant, DEFAULT_FLAG, equal to 1.
 */
package com.syrora.ui.newuserwelfare.adapter;

public class NewUserWelfareFlags {
    public static final int DEFAULT_FLAG = 1;
}

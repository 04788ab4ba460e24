/*
 * Holds one public integer constant, TYPE, with the value 1.
 */
package com.syrora.ui.banner.dailyright;

public class DailyRightConstants {
    public static final int TYPE = 1;
}

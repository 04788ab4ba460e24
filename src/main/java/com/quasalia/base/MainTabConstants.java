/*
 * Main tab identifiers; the values are not consecutive, so tab 3 is 5.
 */
package com.quasalia.base;

public interface MainTabConstants {

	int MAIN_TAB_1 = 1;
	int MAIN_TAB_2 = 2;
	int MAIN_TAB_3 = 5;
	int MAIN_TAB_4 = 6;
	int MAIN_TAB_5 = 7;
	int MAIN_TAB_6 = 8;

}

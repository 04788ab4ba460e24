package com.jalbeno;

import android.view.Gravity;

/**
 * Where a goods image sits in its banner cell, by type as on a phone keypad: 1 top left, 2 top,
 * 3 top right, 4 left, 5 centre (the default), 6 right, 7 bottom left, 8 bottom, 9 bottom right.
 */
public class ConfigStore {
    public static final int DEFAULT_TYPE = 5;

    public static int toGravity(int type) {
        if (type < 1 || type > 9) type = DEFAULT_TYPE;
        int row = (type - 1) / 3, col = (type - 1) % 3;
        int v = row == 0 ? Gravity.TOP : row == 1 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        int h = col == 0 ? Gravity.LEFT : col == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        return v | h;
    }
}

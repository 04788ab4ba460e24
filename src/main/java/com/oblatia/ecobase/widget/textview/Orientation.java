/*
 * Gradient directions that onDraw switches on to choose the horizontal band each of its two paints
 * draws in.
 */
package com.oblatia.ecobase.widget.textview;

import com.meituan.robust.ChangeQuickRedirect;

public enum Orientation {
    //向左-向右
    LEFT_TO_RIGHT,
    //向右-向左
    RIGHT_TO_LEFT,
    INNER_TO_OUTER,
    //从左至右不回力
    LEFT_TO_RIGHT_FORME_NONE,
    RIGHT_TO_LEFT_FROM_NONE;

    public static ChangeQuickRedirect changeQuickRedirect;
}

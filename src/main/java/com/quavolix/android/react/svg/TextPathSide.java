/*
 * Enumerates the two text path side values, left and right.
 */
package com.quavolix.android.react.svg;

public enum TextPathSide {
    left,
    right
}

/*
 * Enumerates the two text path midline values, sharp and smooth.
 */
package com.quavolix.android.react.svg;

public enum TextPathMidLine {
    sharp,
    smooth
}

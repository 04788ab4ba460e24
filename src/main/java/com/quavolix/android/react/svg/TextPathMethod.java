/*
 * Enumerates the two text path method values, align and stretch.
 */
package com.quavolix.android.react.svg;

public enum TextPathMethod {
    align,
    stretch
}

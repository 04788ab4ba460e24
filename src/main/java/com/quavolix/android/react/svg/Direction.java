/*
 * Two text direction constants, ltr and rtl, spelled as lowercase keywords.
 */
package com.quavolix.android.react.svg;

public enum Direction {
    ltr,
    rtl
}

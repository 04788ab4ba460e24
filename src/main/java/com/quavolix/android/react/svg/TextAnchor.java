/*
 * Enumerates the text anchor values start, middle and end.
 */
package com.quavolix.android.react.svg;

public enum TextAnchor {
    start,
    middle,
    end
}

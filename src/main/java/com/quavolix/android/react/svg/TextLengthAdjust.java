/*
 * Enumerates the two text length adjust values, spacing and spacingAndGlyphs.
 */
package com.quavolix.android.react.svg;

public enum TextLengthAdjust {
    spacing,
    spacingAndGlyphs
}

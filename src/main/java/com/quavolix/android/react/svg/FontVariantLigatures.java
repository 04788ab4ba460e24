/*
 * Two ligature settings, normal or none, named in lowercase keyword form.
 */
package com.quavolix.android.react.svg;

public enum FontVariantLigatures {
    normal,
    none;
}

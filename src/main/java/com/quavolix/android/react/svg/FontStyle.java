/*
 * Three font style constants, declared in lowercase to match keyword spelling.
 */
package com.quavolix.android.react.svg;

public enum FontStyle {
    normal,
    italic,
    oblique;
}

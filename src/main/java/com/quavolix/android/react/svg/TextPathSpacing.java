/*
 * Enumerates the two text path spacing values, auto and exact.
 */
package com.quavolix.android.react.svg;

public enum TextPathSpacing {
    auto,
    exact
}

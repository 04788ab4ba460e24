/*
 * Declares an empty public class with no fields or methods.
 */
package com.quasalia.common;

public class EmptyPlaceholder {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.quasalia.base2;

public class AppStub {
}

/*
 * Declares a public class with no fields or methods.
 */
package com.oblatia.clickguard;

public class EmptyStub {
}

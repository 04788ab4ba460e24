/*
 * Holds an unqualified class-style name in a mutable public static field.
 */
package com.oblatia.framework.summer.data;

public class IEcoTaeFragmentStub {
    public static String value = "EcoTaeFragmentStub";
}

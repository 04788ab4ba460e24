/*
 * Hands out the empty string literal from one static method.
 */
package com.quasalia.common2;

public class EmptyText {

    public static String empty() {
        return "";
    }
}

/*
 * Callback wrapping code that dispatchers run directly or hand to a converter.
 */
package com.oblatia.atom;

public interface AtomMethod {
    Object run();
}

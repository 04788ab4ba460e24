/*
 * Holds one public mutable int, starting at zero, with no methods.
 */
package com.oblatia.framework.ui.misc.state;

public class StateHolder {
    public int value;
}

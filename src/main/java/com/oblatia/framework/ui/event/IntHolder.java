/*
 * Mutable box around one int, so a holder can be shared and its value changed later.
 */
package com.oblatia.framework.ui.event;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

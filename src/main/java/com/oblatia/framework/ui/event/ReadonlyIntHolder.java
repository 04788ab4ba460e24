/*
 * Box around one int fixed at construction, with no setter to change it.
 */
package com.oblatia.framework.ui.event;

public class ReadonlyIntHolder {
    private int value;

    public ReadonlyIntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Mutable box around one boolean, read and written through its public field.
 */
package com.oblatia.framework.ui.event;

public class BooleanValue {
    public boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}

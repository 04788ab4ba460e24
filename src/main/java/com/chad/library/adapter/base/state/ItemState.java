/*
 * Mutable holder pairing an enabled flag with a label, exposed as public fields.
 */
package com.chad.library.adapter.base.state;

public class ItemState {
    public ItemState(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
    public boolean enabled;
    public String label;
}

/*
 * Plain holder pairing a string value with a changed flag; the accessors only read and write the
 * two fields and do no checking.
 */
package com.oblatia.period.base.listener;

public class MmkvValue {
    private String value;
    private boolean changed;
    public String getValue() {
        return value;
    }

    public boolean getChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }


    public void setValue(String value) {
        this.value = value;
    }
}

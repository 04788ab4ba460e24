/*
 * Stores int bit flags that callers set, clear, test and zero through the IState contract.
 */
package com.oblatia.monitor.common;

public class BitmaskState implements IState {
    protected int flags = 0;

    @Override
    public void clearFlags(int value) {
        flags &= ~value;
    }

    @Override
    public void setFlags(int value) {
        flags |= value;
    }

    @Override
    public boolean hasFlags(int value) {
        // All requested bits must be set. With flags 2, hasFlags(6) is false because 2 & 6 is 2,
        // not 6.
        return (flags & value) == value;
    }

    public int getFlags() {
        return flags;
    }


    @Override
    public void resetState() {
        flags = 0;
    }
}

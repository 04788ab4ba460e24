/*
 * Contract for bit flag state that can be set, cleared, tested and reset.
 */
package com.oblatia.monitor.common;

public interface IState {

    void clearFlags(int value);

    void setFlags(int value);

    boolean hasFlags(int value);

    void resetState();
}

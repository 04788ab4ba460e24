/*
 * Mutable event payload carrying a single integer code that can be reassigned.
 */
package com.oblatia.app.common.event;

@Deprecated
public class LegacyEvent {
    private int code;

    public LegacyEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

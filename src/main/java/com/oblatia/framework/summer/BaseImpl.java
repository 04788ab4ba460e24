package com.oblatia.framework.summer;

/** Base of the generated stubs in summer.data.impl that forward a protocol to its BaseMethod. */
public abstract class BaseImpl {
    /** The summer.data.method key that the stub forwards to. */
    public abstract String getValue();
}

package com.oblatia.framework.summer;

/** Untyped callback handed across protocols; caller and callee agree on the values' order. */
public interface Callback {
    Object call(Object... objects);
}

package com.oblatia.sdk.core;

/** Something running that can be cancelled; true when it was. */
public interface Cancelable {
    boolean cancel();
}

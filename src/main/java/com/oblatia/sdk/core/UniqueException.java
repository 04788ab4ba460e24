package com.oblatia.sdk.core;

/** A device id that could not be read. */
public class UniqueException extends Exception {
    public UniqueException(String message) {
        super(message);
    }
}

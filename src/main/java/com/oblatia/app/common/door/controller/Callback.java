package com.oblatia.app.common.door.controller;

/** Runs before or after the door data loads. */
public interface Callback {
    void call();
}

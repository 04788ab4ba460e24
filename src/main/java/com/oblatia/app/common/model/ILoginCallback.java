package com.oblatia.app.common.model;

/** Told when a sign-in page closes, so the opener can set itself up again. */
public interface ILoginCallback {
    void init();
}

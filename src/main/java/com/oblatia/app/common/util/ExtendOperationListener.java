package com.oblatia.app.common.util;

/** Gets the app-wide operations that ActionDispatcher sends: a code and its data. Implement any one of the three forms. */
public interface ExtendOperationListener {
    default void onExtendOperation(int code, Object data) {
        onOperation(code, data);
    }

    default void onOperation(int code, Object data) {
        d(code, data);
    }

    default void d(int code, Object data) {
    }
}

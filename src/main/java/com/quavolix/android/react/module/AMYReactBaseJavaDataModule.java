package com.quavolix.android.react.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The base of the app's native modules for React pages: answers a JS call's promise with data, or
 * rejects it with the error.
 */
public abstract class AMYReactBaseJavaDataModule extends ReactContextBaseJavaModule {
    public AMYReactBaseJavaDataModule(ReactApplicationContext context) {
        super(context);
    }

    protected void promiseSuccess(Promise promise) {
        if (promise != null) promise.resolve(null);
    }

    protected void promiseSuccess(Promise promise, Object data) {
        if (promise != null) promise.resolve(data);
    }

    protected void promiseFail(Promise promise) {
        if (promise != null) promise.reject("E_FAILED", "failed");
    }

    protected void promiseFail(Promise promise, Throwable error) {
        if (promise != null) promise.reject("E_FAILED", error == null ? "failed" : String.valueOf(error.getMessage()), error);
    }
}

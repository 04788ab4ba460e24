package com.oblatia.app.common.model;

import java.util.HashMap;

/** A sign-in callback that reports success as onResult(actionType, data). */
public class CommonCallback extends LoginCallback {
    @Override
    public void onSuccess(int actionType, HashMap params) { onResult(actionType, params); }

    public void onResult(int what, HashMap callbackDataMap) {
    }
}

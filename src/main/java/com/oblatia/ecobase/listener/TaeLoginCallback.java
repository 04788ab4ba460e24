package com.oblatia.ecobase.listener;

/** The result of a Taobao (Alibc) login or logout. */
public interface TaeLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

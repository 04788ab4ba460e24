package com.oblatia.pregnancy.plugin.utils;

/** Gets an Operate's result on the main thread. */
public interface OperateCallback<T> {
    void onResult(T result);
}

package com.oblatia.pregnancy.plugin.utils;

/** The background work of an AsyncOperations call; its result goes to the OperateCallback. */
public interface Operate<T> {
    T call();
}

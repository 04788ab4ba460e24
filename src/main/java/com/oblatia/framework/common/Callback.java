/*
 * A deprecated callback that takes any number of untyped arguments.
 */
package com.oblatia.framework.common;

/**
 * 回调函数
 * 
 */
@Deprecated
public interface Callback {
    void call(Object... o);
}

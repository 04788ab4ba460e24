package com.velmefen.seeyou.common;

/** A result handed back to the caller. */
public interface CallBack<T> {
    void call(T t);
}

package com.ixrenix.jiyansdk.utils;

public interface CompletionCallback {
    <T> void handler(T t, com.ixrenix.jiyansdk.utils.JiYanException e);
}

/*
 * Offers static success and failure hooks for a RequestCallback; both methods have empty bodies
 * and never touch their arguments.
 */
package com.oblatia.yunqi.base.net;

/**
 * 回调的默认空实现
 */
public final class NetCallbacks {

    public static <T> void successCallback(RequestCallback<T> callback, T result) {
    }

    public static <T> void failCallback(RequestCallback<T> callback, int code, String message) {
    }

}

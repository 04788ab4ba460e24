package com.quasalia.retrofit;

/**
 * Only onNext must be implemented; completion and error default to no-ops.
 */
public abstract class SubscriberListener<T> {

    /**
     * 对于成功返回的处理函数
     * @param t
     */
    abstract public void onNext(T t);

    /**
     * 对于完成的处理函数
     */
    public void onCompleted() {
    }

    /**
     * 对于错误处理的函数
     * @param message
     */
    public void onError(String message) {
    }
}

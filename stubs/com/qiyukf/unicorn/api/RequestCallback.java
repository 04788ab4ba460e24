// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): the answer of a request, a
// success with its result, a failure code, or an exception.
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}

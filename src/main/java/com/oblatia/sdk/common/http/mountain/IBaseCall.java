package com.oblatia.sdk.common.http.mountain;

import okhttp3.Request;

/** What every mountain call offers. dispatchOption names the calls' tasks on the maker. */
public interface IBaseCall<T> extends Cloneable {
    String dispatchOption = "mountain";

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}

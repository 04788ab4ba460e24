package com.quavolix.crsdk.http;

import java.util.Collection;
import java.util.Map;

/**
 * The answer of the ad server: code 0 is success, data the payload. A new Response is a failure
 * until its code is set.
 */
public class Response<T> {
    public int code = -1;
    public String message;
    public T data;
    /** 1 while a paged answer has further pages. */
    public int has_more;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean hasMoreData() {
        return has_more == 1;
    }

    public boolean dataIsEmpty() {
        if (data == null) return true;
        if (data instanceof Collection) return ((Collection<?>) data).isEmpty();
        if (data instanceof Map) return ((Map<?, ?>) data).isEmpty();
        if (data instanceof CharSequence) return ((CharSequence) data).length() == 0;
        return false;
    }
}

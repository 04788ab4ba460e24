package com.oblatia.sdk.common.http.mountain;

/** A mountain call's result as its readers see it: whether it succeeded, and its data (see HttpResponse). */
public abstract class MountainHttpResult<T> {
    public abstract boolean isSuccess();

    public abstract T getData();
}

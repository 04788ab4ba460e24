package com.oblatia.period.base.net;

import com.oblatia.sdk.common.http.mountain.MountainResponse;

/** A call whose server answered with an error status; response is that answer. */
public class NetWorkException extends Exception {
    public final MountainResponse<?> response;

    public NetWorkException(MountainResponse<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }
}

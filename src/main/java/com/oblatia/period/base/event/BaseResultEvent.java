package com.oblatia.period.base.event;

import com.oblatia.sdk.common.http.HttpResult;

/**
 * The outcome of a plain v2 request ({"code":0,"message":...,"data":...}), tagged with an id.
 * success needs both the HTTP success and code 0; message is the server's text either way.
 */
public class BaseResultEvent {
    public final long id;
    public boolean success;
    public int code;
    public String message;
    /** The raw "data" part of a successful answer. */
    public String data;

    public BaseResultEvent(HttpResult result, long id) {
        this.id = id;
        if (result == null) return;
        if (result.isSuccess()) {
            String body = result.getResult() == null ? null : result.getResult().toString();
            code = HttpResult.getV2Code(body);
            success = code == 0;
            message = HttpResult.getV2Message(body);
            data = success ? HttpResult.getV2Data(body) : null;
        } else {
            code = result.getCode();
            message = result.getErrorMessage();
        }
    }
}

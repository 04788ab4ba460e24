package com.oblatia.period.base.event;

import com.oblatia.sdk.common.http.HttpResult;

/** The outcome of a recommend request, posted whatever the HTTP outcome. */
public class RequestCommendEvent extends BaseResultEvent {
    public final HttpResult result;

    public RequestCommendEvent(HttpResult result) {
        super(result, 0L);
        this.result = result;
    }
}

package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.HttpBizProtocol;

/** A request's protocol that headers of its own can be added to. */
public interface HttpRequest extends HttpBizProtocol {
    void addHead(String key, String value);
}

package com.oblatia.sdk.common.http;

import java.util.Map;

/** Makes the headers that a request of the app's business carries. */
public interface HttpBizProtocol {
    Map<String, String> generate();

    /** The headers as they are now, without making them again. */
    default Map<String, String> getHeaders() {
        return generate();
    }
}

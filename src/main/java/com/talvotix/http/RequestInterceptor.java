package com.talvotix.http;

import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;

/** Adds the app's common request headers to every request of the HTTP layer; replies pass unchanged. */
public class RequestInterceptor implements RequestBuilderExecutor {
    @Override
    public RequestBuilder beforeExecute(RequestBuilder builder) {
        FhHttpCommonHeaderController.Companion.getInstance().fillQuavolixHeaderMap(null, builder, null, null);
        return builder;
    }

    @Override
    public MountainResponse afterExecute(MountainResponse response) {
        return response;
    }

    @Override
    public int level() {
        return 0;
    }
}

/*
 * Supplies the RequestCaller for interface methods whose raw return type is HttpCall and returns
 * null for any other return type. The caller it builds reports the response type extracted from
 * the return type and passes calls through unchanged.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.utils.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class HttpCallAdapterFactory extends RequestCaller.Factory {
    /**
     * Shared instance; the factory keeps no state.
     */
    static final RequestCaller.Factory factory = new HttpCallAdapterFactory();

    @Override
    public RequestCaller<?> create(final Type returnType, final Annotation[] annotations, ApiCreator config) {
        if (RequestCaller.Factory.getRawType(returnType) != com.oblatia.framework.requester.http.HttpCall.class) {
            return null;
        }
        final Type responseType = TypeUtils.getCallResponseType(returnType);
        return new RequestCaller<HttpCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public <R> HttpCall<R> adapt(HttpCall<R> call) {
                // No wrapping: the HttpCall built for the method is returned as is.
                return call;
            }
        };
    }
}

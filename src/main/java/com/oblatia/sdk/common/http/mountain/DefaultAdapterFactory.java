package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Hands a service method's Call back as it is; its callbacks run where the call runs them. */
class DefaultAdapterFactory extends CallAdapter.Factory {
    static final CallAdapter.Factory INSTANCE = new DefaultAdapterFactory();

    @Override
    public CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations, MountainClient mountain) {
        if (getRawType(returnType) != Call.class) return null;
        final Type responseType = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        return new CallAdapter<Object, Call<?>>() {
            public Type responseType() { return responseType; }

            public Call<?> adapt(Call<Object> call) { return call; }
        };
    }
}

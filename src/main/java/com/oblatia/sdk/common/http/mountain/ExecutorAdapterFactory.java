package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/** The call adapter of a client with a callback executor; ServiceCall runs its callbacks on the maker's thread, so calls pass as they are. */
class ExecutorAdapterFactory extends CallAdapter.Factory {
    final Executor callbackExecutor;

    ExecutorAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations, MountainClient mountain) {
        return DefaultAdapterFactory.INSTANCE.createAdapter(returnType, annotations, mountain);
    }
}

package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * The call adapter of a client with a callback executor (the main thread on Android): a service method's Call is
 * handed back wrapped, so that the callbacks of enqueue, which ServiceCall runs on the maker's thread, run on the
 * executor.
 */
class ExecutorAdapterFactory extends CallAdapter.Factory {
    final Executor callbackExecutor;

    ExecutorAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations, MountainClient mountain) {
        final CallAdapter<Object, ?> calls = (CallAdapter<Object, ?>) DefaultAdapterFactory.INSTANCE.createAdapter(returnType, annotations, mountain);
        if (calls == null) return null;
        return new CallAdapter<Object, Call<?>>() {
            public Type responseType() { return calls.responseType(); }
            public Call<?> adapt(Call<Object> call) { return new ExecutorCallbackCall<>(callbackExecutor, call); }
        };
    }

    static final class ExecutorCallbackCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        private Callback<T> onExecutor(final Callback<T> callback) {
            return new Callback<T>() {
                public void onResponse(Call<T> call, final MountainResponse<T> response) {
                    callbackExecutor.execute(() -> callback.onResponse(ExecutorCallbackCall.this, response));
                }

                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(() -> callback.onFailure(ExecutorCallbackCall.this, t));
                }
            };
        }

        public void enqueue(Callback<T> callback) { delegate.enqueue(onExecutor(callback)); }
        @SuppressWarnings("deprecation")
        public void enqueueUrl(String suffix, Callback<T> callback) { delegate.enqueueUrl(suffix, onExecutor(callback)); }
        public MountainResponse<T> execute() throws Exception { return delegate.execute(); }
        public boolean isExecuted() { return delegate.isExecuted(); }
        public void cancel() { delegate.cancel(); }
        public boolean isCanceled() { return delegate.isCanceled(); }
        public Call<T> clone() { return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone()); }
        public Request request() { return delegate.request(); }
    }
}

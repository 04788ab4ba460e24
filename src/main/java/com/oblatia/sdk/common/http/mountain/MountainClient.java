package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns service interfaces into calls: each method's annotations (GET, POST, Query, QueryMap,
 * Body, Header) make a ServiceMethod, whose calls go out through the client with the executor's
 * interceptors, and whose bodies the converter factories convert.
 */
public final class MountainClient {
    /** What every request of this client needs: the OkHttp call factory and the interceptors. */
    static final class RequestConfig {
        final okhttp3.Call.Factory callFactory;
        final RequestBuilderExecutor executor;

        RequestConfig(okhttp3.Call.Factory callFactory, RequestBuilderExecutor executor) {
            this.callFactory = callFactory;
            this.executor = executor;
        }
    }

    final HttpUrl baseUrl;
    final RequestConfig requestConfig;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Map<Method, ServiceMethod<?, ?>> serviceMethods = new ConcurrentHashMap<>();

    private MountainClient(Builder b) {
        baseUrl = b.baseUrl;
        requestConfig = new RequestConfig(b.client, b.executor);
        converterFactories = b.converterFactories;
        adapterFactories = new ArrayList<>();
        adapterFactories.add(Platform.get().defaultCallAdapterFactory(Platform.get().defaultCallbackExecutor()));
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                ServiceMethod<Object, Object> sm = (ServiceMethod<Object, Object>) loadServiceMethod(method);
                return sm.callAdapter.adapt(new ServiceCall<>(sm, args, requestConfig.executor));
            }
        });
    }

    ServiceMethod<?, ?> loadServiceMethod(Method method) {
        ServiceMethod<?, ?> sm = serviceMethods.get(method);
        if (sm == null) serviceMethods.put(method, sm = new ServiceMethod<>(this, method));
        return sm;
    }

    CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory f : adapterFactories) {
            CallAdapter<?, ?> a = f.createAdapter(returnType, annotations, this);
            if (a != null) return a;
        }
        throw new IllegalArgumentException("No call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory f : converterFactories) {
            Converter<ResponseBody, ?> c = f.responseBodyConverter(type, annotations, this);
            if (c != null) return (Converter<ResponseBody, T>) c;
        }
        throw new IllegalArgumentException("No response converter for " + type);
    }

    @SuppressWarnings("unchecked")
    <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        for (Converter.Factory f : converterFactories) {
            Converter<?, RequestBody> c = f.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (c != null) return (Converter<T, RequestBody>) c;
        }
        throw new IllegalArgumentException("No request converter for " + type);
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private okhttp3.Call.Factory client;
        private RequestBuilderExecutor executor;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder baseUrl(String url) {
            baseUrl = MountainUtils.checkNotNull(HttpUrl.parse(url), "Illegal URL: " + url);
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = MountainUtils.checkNotNull(client, "client == null");
            return this;
        }

        public Builder executor(RequestBuilderExecutor executor) {
            this.executor = executor;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(MountainUtils.checkNotNull(factory, "factory == null"));
            return this;
        }

        public MountainClient build() {
            MountainUtils.checkNotNull(baseUrl, "Base URL required.");
            if (client == null) client = new OkHttpClient();
            return new MountainClient(this);
        }
    }
}

package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.common.http.mountain.http.Body;
import com.oblatia.sdk.common.http.mountain.http.GET;
import com.oblatia.sdk.common.http.mountain.http.Header;
import com.oblatia.sdk.common.http.mountain.http.POST;
import com.oblatia.sdk.common.http.mountain.http.Query;
import com.oblatia.sdk.common.http.mountain.http.QueryMap;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** One method of a service interface: its HTTP method, relative url and parameters, and its converters. */
final class ServiceMethod<R, T> {
    final okhttp3.Call.Factory callFactory;
    final CallAdapter<R, T> callAdapter;
    private final MountainClient client;
    private final Converter<ResponseBody, R> responseConverter;
    private final Converter<Object, RequestBody>[] bodyConverters;
    private final Annotation[][] parameterAnnotations;
    private final String httpMethod;
    private final String relativeUrl;

    @SuppressWarnings("unchecked")
    ServiceMethod(MountainClient client, Method method) {
        this.client = client;
        this.callFactory = client.requestConfig.callFactory;
        Annotation[] annotations = method.getAnnotations();
        callAdapter = (CallAdapter<R, T>) client.callAdapter(method.getGenericReturnType(), annotations);
        responseConverter = client.responseBodyConverter(callAdapter.responseType(), annotations);
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) throw new IllegalArgumentException(method + " needs @GET or @POST");
        httpMethod = get != null ? "GET" : "POST";
        relativeUrl = get != null ? get.value() : post.value();
        parameterAnnotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        bodyConverters = new Converter[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof Body) bodyConverters[i] = client.requestBodyConverter(types[i], parameterAnnotations[i], annotations);
            }
        }
    }

    /** The request of one call with these arguments. */
    RequestBuilder toRequestBuilder(Object[] args) throws IOException {
        RequestBuilder rb = new RequestBuilder(client.baseUrl, MediaType.parse(RequestBuilder.CONTENT_TYPE), client.requestConfig)
                .setMethod(httpMethod).setPath(relativeUrl);
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation a : parameterAnnotations[i]) {
                Object v = args[i];
                if (a instanceof Query) {
                    if (v != null) rb.addParam(((Query) a).value(), v);
                } else if (a instanceof QueryMap) {
                    if (v != null) for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                        if (e.getValue() != null) rb.addParam(String.valueOf(e.getKey()), e.getValue());
                    }
                } else if (a instanceof Header) {
                    if (v != null) rb.addHeader(((Header) a).value(), String.valueOf(v));
                } else if (a instanceof Body) {
                    if (v == null) throw new IllegalArgumentException("Body parameter value must not be null.");
                    rb.setRequestBody(bodyConverters[i].convert(v, null));
                }
            }
        }
        return rb;
    }

    R toResponse(ResponseBody body, ConvertContext context) throws IOException {
        return responseConverter.convert(body, context);
    }
}

package com.oblatia.sdk.common.http.mountain;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** The default converter factory: JSON through Gson, and String or ResponseBody as they are. */
public final class PushMessageHolder extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private PushMessageHolder(Gson gson) {
        this.gson = gson;
    }

    public static PushMessageHolder create(Gson gson) {
        return new PushMessageHolder(gson == null ? new Gson() : gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, MountainClient mountain) {
        return new Converter<ResponseBody, Object>() {
            public Object convert(ResponseBody value, ConvertContext context) throws IOException {
                if (type == ResponseBody.class) return value;
                String text;
                try {
                    text = value.string();
                } finally {
                    value.close();
                }
                if (context != null) context.bodyString = text;
                if (type == String.class) return text;
                return text == null || text.length() == 0 ? null : gson.fromJson(text, type);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, MountainClient mountain) {
        return new Converter<Object, RequestBody>() {
            public RequestBody convert(Object value, ConvertContext context) {
                if (value instanceof RequestBody) return (RequestBody) value;
                return RequestBody.create(JSON, value instanceof String ? (String) value : gson.toJson(value, type));
            }
        };
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, MountainClient mountain) {
        return new Converter<Object, String>() {
            public String convert(Object value, ConvertContext context) {
                return String.valueOf(value);
            }
        };
    }
}

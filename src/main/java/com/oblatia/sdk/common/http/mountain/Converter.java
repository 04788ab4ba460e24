package com.oblatia.sdk.common.http.mountain;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts a value of type F to T, with the convertContext passed along.
 */
public interface Converter<F,T> {
    T convert(F value, ConvertContext convertContext) throws IOException;

    /** Creates {@linkplain Converter} instances based on a type and target usage. */
    abstract class Factory {
        /**
         * Returns a {@link Converter} for converting an HTTP response body to {@code type}, or null if
         * {@code type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<ResponseBody, ?> responseBodyConverter(
                Type type, Annotation[] annotations, MountainClient mountain) {
            // By default this handles no type. Subclasses override only the directions they
            // support, and a null result means the type is not handled.
            return null;
        }

        /**
         * Returns a {@link Converter} for converting {@code type} to an HTTP request body, or null if
         * {@code type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<?, RequestBody> requestBodyConverter(
                Type type,
                Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations,
                MountainClient mountain) {
            // Returns null by default, meaning no request-body conversion for this type.
            return null;
        }

        /**
         * Returns a {@link Converter} for converting {@code type} to a {@link String}, or null if {@code
         * type} cannot be handled by this factory.
         */
        public @Nullable
        Converter<?, String> stringConverter(
                Type type, Annotation[] annotations, MountainClient mountain) {
            // Returns null by default, meaning no string conversion for this type.
            return null;
        }

        /**
         * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            // Takes the generic argument at index of a parameterized type such as a Call's return
            // type.
            return MountainUtils.getParameterUpperBound(index, type);
        }

        /**
         * Extract the raw class type from {@code type}.
         */
        protected static Class<?> getRawType(Type type) {
            return MountainUtils.getRawType(type);
        }
    }
}

/*
 * Turns a Call<R> into another return type T; the nested Factory picks an adapter for a method's
 * return type and annotations, returns null when it can't, and delegates its type helpers to
 * MountainUtils.
 */
package com.oblatia.sdk.common.http.mountain;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R,T> {

    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        public abstract @Nullable
        CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations, MountainClient mountain);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return MountainUtils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return MountainUtils.getRawType(type);
        }
    }
}

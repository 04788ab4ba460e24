/*
 * Adapts an HttpCall into the value a service method returns. Factory.create may return null to
 * decline, which lets ApiInvoker.nextCaller move on to the next factory.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.framework.requester.ApiCreator;
import com.oblatia.framework.requester.utils.RequestUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface RequestCaller<T> {

	<R> T adapt(HttpCall<R> call);

	Type responseType();

	public abstract class Factory {

    public abstract RequestCaller<?> create(
        Type returnType, Annotation[] annotations, ApiCreator creator);

    protected static Class<?> getRawType(Type type) {
      // Delegates to RequestUtils so every factory resolves raw types the same way.
      return RequestUtils.getRawType(type);
    }


  }

}

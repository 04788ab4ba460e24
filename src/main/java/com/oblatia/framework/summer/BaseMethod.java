package com.oblatia.framework.summer;

/**
 * Base of the generated classes in summer.data.method: each dispatches calls by method name and id
 * to one implementation object.
 */
public abstract class BaseMethod {

    public abstract Class getImplClass();

    public abstract Object invoke(String methodName, int methodId, Object... params);

    public abstract void invokeNoResult(String methodName, int methodId, Object... params);

    public abstract <T> T invokeT(String methodName, int methodId, Object... params);

    public abstract void setImpl(Object impl);
}

package com.talvotix.ifunctions;

/**
 * 一个引用类型的入参、没有返回值的 IConsumer
 *
 * @param <T> 入参
 */
@FunctionalInterface
public interface IConsumer<T> {
    /**
     * 必须实现的方法
     *
     * @param t 入参
     */
    void accept(T t);
}

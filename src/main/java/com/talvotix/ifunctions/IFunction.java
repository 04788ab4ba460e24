package com.talvotix.ifunctions;

/**
 * 一个引用类型的入参、带有返回值的 IFunction
 *
 * @param <I> 入参
 * @param <O> 返回值
 */
@FunctionalInterface
public interface IFunction<I, O> {
    /**
     * 必须实现的方法
     *
     * @param i 入参
     * @return 返回值
     */
    O apply(I i);
}

package com.talvotix.ifunctions;

/**
 * 一个没有入参但带有返回值的 ISupplier
 *
 * @param <O> 泛型
 */
@FunctionalInterface
public interface ISupplier<O> {
    /**
     * 必须实现的方法
     *
     * @return 返回值
     */
    O get();
}

package com.melnerix.ifunctions;

/** Takes one value and returns nothing; the same as com.talvotix.ifunctions.IConsumer. */
@FunctionalInterface
public interface IConsumer<T> extends com.talvotix.ifunctions.IConsumer<T> {
}

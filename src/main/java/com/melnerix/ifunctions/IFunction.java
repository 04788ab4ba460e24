package com.melnerix.ifunctions;

/** One input, one result; the same as com.talvotix.ifunctions.IFunction. */
@FunctionalInterface
public interface IFunction<I, O> extends com.talvotix.ifunctions.IFunction<I, O> {
}

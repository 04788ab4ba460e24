package com.melnerix.ifunctions;

/** Supplies a value; the same as com.talvotix.ifunctions.ISupplier. */
@FunctionalInterface
public interface ISupplier<O> extends com.talvotix.ifunctions.ISupplier<O> {
}

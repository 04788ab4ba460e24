package com.melnerix.ifunctions;

/** An action without input or result; the same as com.talvotix.ifunctions.IAction. */
@FunctionalInterface
public interface IAction extends com.talvotix.ifunctions.IAction {
}

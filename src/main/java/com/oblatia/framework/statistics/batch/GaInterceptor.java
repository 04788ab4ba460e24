package com.oblatia.framework.statistics.batch;

/** Runs just before each GA batch sync, so pending data can be added to the store first. */
public abstract class GaInterceptor {
    public abstract void beforeInterceptor();
}

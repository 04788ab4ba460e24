package com.oblatia.sdk.common.task.task;

/** The body of a network task. */
public abstract class AbstractHttpRunnable implements Runnable {
}

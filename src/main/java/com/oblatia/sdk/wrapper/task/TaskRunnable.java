package com.oblatia.sdk.wrapper.task;

/** The body of a background task. */
public abstract class TaskRunnable implements Runnable {
}

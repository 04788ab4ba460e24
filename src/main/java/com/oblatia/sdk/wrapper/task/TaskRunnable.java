package com.oblatia.sdk.wrapper.task;

/** The body of a background task; its requests go through its own HttpHelper (getHttpHelper). */
public abstract class TaskRunnable extends com.oblatia.sdk.common.task.task.AbstractHttpRunnable {
}

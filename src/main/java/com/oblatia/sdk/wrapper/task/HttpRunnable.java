package com.oblatia.sdk.wrapper.task;

import com.oblatia.sdk.common.task.task.AbstractHttpRunnable;

/** The body of a network task, as the app's controllers write it. */
public abstract class HttpRunnable extends AbstractHttpRunnable {
}

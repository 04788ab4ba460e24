package com.oblatia.sdk.wrapper.callback;

import com.oblatia.sdk.common.task.task.AbstractHttpRunnable;

/** The body of a network task. */
public abstract class NetworkCallback extends AbstractHttpRunnable {
}

package com.oblatia.sdk.wrapper.task;

import com.oblatia.sdk.wrapper.callback.NetworkCallback;

/** Another name of the network task body. */
public abstract class NetworkTask extends NetworkCallback {
}

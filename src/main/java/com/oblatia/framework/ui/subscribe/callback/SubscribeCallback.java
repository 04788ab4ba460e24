/*
 * Single-method listener that receives the SubscribeResult of a subscribe request.
 */
package com.oblatia.framework.ui.subscribe.callback;

import com.oblatia.framework.ui.subscribe.SubscribeResult;

public interface SubscribeCallback {
    public void onResult( SubscribeResult subscribeResult );
}

/*
 * Single-method listener that receives a SubscribeStatus carrying whether the user is subscribed.
 */
package com.oblatia.framework.ui.subscribe.callback;

import com.oblatia.framework.ui.subscribe.model.SubscribeStatus;

public interface SubscribeStatusCallback {
    public void onSubscribeStatus(SubscribeStatus subscribeStatus);
}

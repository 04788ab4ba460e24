/*
 * Single-method listener that receives a PayStatus while or after a payment runs.
 */
package com.oblatia.framework.ui.subscribe.callback;

import com.oblatia.framework.ui.subscribe.model.PayStatus;

public interface SubscribePayStatusCallback {
    public void onPayStatus( PayStatus payStatus );
}

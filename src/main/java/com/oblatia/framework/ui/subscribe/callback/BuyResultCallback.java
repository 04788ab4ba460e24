/*
 * Single-method listener through which a finished purchase hands its BuyResult to the caller.
 */
package com.oblatia.framework.ui.subscribe.callback;

import com.oblatia.framework.ui.subscribe.model.BuyResult;

public interface BuyResultCallback {
    public void onBuyResult( BuyResult buyResult );
}

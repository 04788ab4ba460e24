/*
 * Single-method listener that receives a BuyInfo describing the state of a purchase.
 */
package com.oblatia.framework.ui.subscribe.callback;

import com.oblatia.framework.ui.subscribe.model.BuyInfo;

public interface BuyStatusCallback {
    public void onBuyStatus( BuyInfo buyInfo );
}

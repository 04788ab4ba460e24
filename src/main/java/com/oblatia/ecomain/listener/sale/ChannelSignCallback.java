package com.oblatia.ecomain.listener.sale;

/** A channel list whose tab and discount bars follow the sign-in state. */
public interface ChannelSignCallback {
    void updateSaleSignState();
}

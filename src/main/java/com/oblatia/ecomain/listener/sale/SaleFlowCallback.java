package com.oblatia.ecomain.listener.sale;

/** Told when a channel list scrolls to a position or ends loading. */
public interface SaleFlowCallback {
    void onScrollToPosition(boolean first);

    void onLoadComplete(boolean pullToRefresh);
}
